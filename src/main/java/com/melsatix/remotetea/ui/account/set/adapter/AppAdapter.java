/*
 * Binds a list of AppBean entries to rows showing name, description, icon and an action label, and
 * lets that label open, install or download the app. The label is picked from three facts: whether
 * the package is installed, whether a file named after the app exists in the apk directory, and a
 * boolean preference keyed by the app name that becomes true once a download reports 100. Clicking
 * an uninstalled app with no file starts a download with a progress dialog. The download callbacks
 * and the dialog share a cancelled flag, so a cancelled download deletes its file whatever result
 * arrives later.
 */
package com.melsatix.remotetea.ui.account.set.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miratra.util.CommonUtil;
import com.miratra.util.NatureDialogUtils;
import com.miratra.util.ToastUtil;
import com.miratra.widget.view.HorizontalProgressBarWithNumber;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.bean.AppBean;
import com.melsatix.remotetea.ui.homework.base.AndroidFileUtil;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.FileUploadUtil;
import com.melsatix.remotetea.ui.utils.FileUtil;
import com.melsatix.remotetea.ui.utils.GlideUtils;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class AppAdapter extends BaseAdapter{
	private Context context;
	private List<AppBean> list;
	private Dialog dialog;
	/**
	 * Reassigned on every getView call to the holder of the row being bound.
	 */
	ViewHolder holder = null;
	/**
	 * Directory holding the downloaded files, each named applicationName plus ".apk"; getView,
	 * deleteApk and isInApkDir all build paths from it, so they always agree on where a given
	 * app's file lives.
	 */
	private String path = FileUtil.getDiskCacheDir()+"/apkList/";
	
	public AppAdapter(Context context,List<AppBean> list) {
		this.context = context;
		this.list = list;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		try{
		// A recycled row already carries its ViewHolder as its tag, so the child views are not
		// looked up again.
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_app, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_describe = (TextView) convertView.findViewById(R.id.tv_describe);
			holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.tv_action = (TextView) convertView.findViewById(R.id.tv_action);
			convertView.setTag(holder);
		}
		
		holder.tv_name.setText(list.get(pos).getApplicationName());
		holder.tv_describe.setText(list.get(pos).getApplicationDescribe());
		if (AppUtils.legalPicAddress(list.get(pos).getApplicationPicture())) {
			// The cast requires the adapter's context to be a FragmentActivity; otherwise the
			// ClassCastException is caught by the outer handler.
			GlideUtils.load((FragmentActivity) context, ""+list.get(pos).getApplicationPicture(), holder.iv_icon);
		}
		if(CommonUtil.isInstalled(context, list.get(pos).getApplicationNamespace())){
			holder.tv_action.setVisibility(View.VISIBLE);
			holder.tv_action.setText("打开");
		}else{
			// File present with the flag true means a finished download; file present with the
			// flag false means a download still writing it; no file means nothing has been
			// fetched.
			File apkFile = new File(path,list.get(pos).getApplicationName()+".apk");
			if(apkFile.exists()&&PreferencesUtils.getBoolean(list.get(pos).getApplicationName())){
				holder.tv_action.setText("安装");
				holder.tv_action.setVisibility(View.VISIBLE);
			}else if(apkFile.exists()&&!PreferencesUtils.getBoolean(list.get(pos).getApplicationName())){
				holder.tv_action.setText("正在下载");
				holder.tv_action.setVisibility(View.VISIBLE);
			}else if(!apkFile.exists()){
				holder.tv_action.setText("下载");
				holder.tv_action.setVisibility(View.VISIBLE);
			}
		}
		// the holder of this row, the field points at whichever row was bound last
		final ViewHolder itemHolder = holder;
		holder.tv_action.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// State is checked again at click time instead of trusting the bound label,
				// because an install or download may have finished since the row was drawn.
				if(CommonUtil.isInstalled(context, list.get(pos).getApplicationNamespace())){
					CommonUtil.startAPP(context, list.get(pos).getApplicationNamespace());
				}else {
					// Compares canonical paths, so an app name that resolves outside the apk
					// directory makes the click do nothing.
					if (!isInApkDir(list.get(pos).getApplicationName())) {
						return;
					}
					File apkFile = new File(path,list.get(pos).getApplicationName()+".apk");
					if(apkFile.exists()&&PreferencesUtils.getBoolean(list.get(pos).getApplicationName())){
						try {
							AndroidFileUtil.openFile(context, apkFile.getAbsolutePath());
						}catch (Exception e){
							ToastUtil.showToast("安装失败");
							// Deleting the file after a failed install makes the next bind show
							// the download label again.
							deleteApk(pos);
							e.printStackTrace();
							LogHelper.WriteErrLog("填写个人信息","",e);
						}
						notifyDataSetChanged();
					}else if(apkFile.exists()&&!PreferencesUtils.getBoolean(list.get(pos).getApplicationName())){
						ToastUtil.showToast("正在下载");
					}else{
						View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_item, null);
						final HorizontalProgressBarWithNumber progressbar = (HorizontalProgressBarWithNumber)inflate.findViewById(R.id.common_loading_progress);
						// A one-element array lets the download callbacks and the dialog listener
						// share a flag they can change; only the dialog's cancel button sets it.
						final boolean[] cancelled = {false};
						itemHolder.tv_action.setText("正在下载");
						if (!AppUtils.legalPicAddress(list.get(pos).getApplicationDownloadURL())) {
							return;
						}
						// The target directory and file name match the ones getView checks, so the
						// partial file is what makes other rows and later binds show the
						// downloading state.
						FileUploadUtil.downBigFile(context, "" + list.get(pos).getApplicationDownloadURL(), path, list.get(pos).getApplicationName()+".apk", new FileUploadUtil.onDownFileCallback() {
							@Override
							public void onLoading(int baifenbi) {
								if (cancelled[0]) {
									return;
								}
								// Setting the preference at 100 is what later lets getView show
								// the install label for this file.
								if(baifenbi==100){
									PreferencesUtils.putBoolean(list.get(pos).getApplicationName(),true);
									dialog.dismiss();
								}
								// Zero or negative values leave the bar where it was.
								if (baifenbi > 0){
									progressbar.setProgress(baifenbi);
								}
							}
							@Override
							public void onSuccess(String filePath) {
								// After a cancel, both success and failure only delete the file
								// and refresh the rows.
								if (cancelled[0]) {
									deleteApk(pos);
									notifyDataSetChanged();
									return;
								}
								notifyDataSetChanged();
								try {
									itemHolder.tv_action.setText("安装");
									dialog.dismiss();
									AndroidFileUtil.openFile(context, filePath);
								}catch (Exception e){
									ToastUtil.showToast("安装失败");
									deleteApk(pos);
									e.printStackTrace();
									LogHelper.WriteErrLog("填写个人信息","",e);
								}
							}

							@Override
							public void onFailure(String string) {
								if (cancelled[0]) {
									deleteApk(pos);
									notifyDataSetChanged();
									return;
								}
								ToastUtil.showToast("下载失败");
								dialog.dismiss();
								deleteApk(pos);
								itemHolder.tv_action.setText("重新下载");
								notifyDataSetChanged();
							}
						});
						// The dialog is stored in the single field so the callbacks can dismiss
						// it; a later download from another row replaces it.
						dialog = NatureDialogUtils.showOnlyCustomViewDialog(context, inflate, "取消", "正在下载"+list.get(pos).getApplicationName(), new NatureDialogUtils.OnDialogClickListener() {
							@Override
							public void onDialogResult(int result, DialogInterface dialog, int which) {
								cancelled[0] = true;
								ToastUtil.showToast("下载取消");
								deleteApk(pos);
								itemHolder.tv_action.setText("下载");
								notifyDataSetChanged();
							}
						});
					}
				}
			}
		});
		}catch (Exception e){
            // Any exception while binding or wiring the row is caught here, shown as a toast and
            // logged, and the row view is still returned.
            ToastUtil.showToast("系统数据有误，请稍后重试");
			e.printStackTrace();
			LogHelper.WriteErrLog("填写个人信息","",e);
		}
		return convertView;
	}
	
	/**
	 * Only the file is removed; the preference flag for the app name keeps whatever value it had.
	 */
	private void deleteApk(int pos) {
		File file = new File(path, list.get(pos).getApplicationName() + ".apk");
		if(file.exists()){
			file.delete();
		}
	}

	/**
	 * The separator appended to base stops a sibling directory such as apkList2 from matching by
	 * prefix. Example: name "../x" resolves to the cache directory's x.apk, which does not start
	 * with the apkList base, so the result is false; an IOException also gives false.
	 */
	private boolean isInApkDir(String name) {
		try {
			String base = new File(path).getCanonicalPath() + File.separator;
			String target = new File(path, name + ".apk").getCanonicalPath();
			return target.startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}
	
	/**
	 * Child views of one row, kept in the row's tag for reuse.
	 */
	public class ViewHolder {
		TextView tv_name;
		TextView tv_describe;
		ImageView iv_icon;
		TextView tv_action;
	}

}
