/*
 * Base for the app's activities, giving them a shared loading dialog, network and version checks,
 * a ping-speed dialog and an APK update download. Each instance is added to CloseMe in onCreate
 * and removed in onDestroy, and the upgrade dialog's exit button calls CloseMe.close. Subclasses
 * that call registScreen get screen on, off and unlock broadcasts: screen-off launches
 * OnePxActivity, and screen-on broadcasts its finish action. The update path runs from
 * isLatestVersion to startDownloadApk. On Android 8 and later it may detour through the
 * install-permission screen and resume in onActivityResult with the saved url.
 */
package com.melsatix.remotetea.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.apps.brushes.JarApplication;
import com.miratra.util.CommonUtil;
import com.miratra.util.DialogUtil;
import com.miratra.util.NetworkUtil;
import com.miratra.util.PingUtils;
import com.miratra.util.StringUtil;
import com.miratra.widget.loading.CircleProgressBar;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.utils.PermissionUtils;
import com.melsatix.remotetea.newpage.utils.UploadApkUtils;
import com.melsatix.remotetea.ui.account.set.WifiSettingActivity;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.CloseMe;
import com.melsatix.remotetea.ui.utils.LoadingUtils;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.xmpp.utils.OnePxActivity;

public abstract class BaseActivity extends AppCompatActivity {

	public interface OnDialogListener {
		void OnShow();
	}

	/**
	 * The single loading dialog that every showDialog overload uses; a new one is built on each
	 * show.
	 */
	private LoadingUtils dialog;

	private CircleProgressBar loadingProgress;
	private RelativeLayout main_frame;

	protected String TAG = "BaseActivity";
	/**
	 * Outer activity reference for the anonymous inner classes and helpers that need a Context.
	 */
	public Context context = this;
	/**
	 * Request code for the unknown-sources install settings screen; onActivityResult matches it to
	 * resume the APK download.
	 */
	public static final int REQUEST_PERMISSION = 110;


	@Override
	public Resources getResources() {
		// Resets the configuration to defaults on every resource lookup, so values resolve against
		// defaults such as a font scale of 1.0 rather than the user's system settings.
		Resources res = super.getResources();
		Configuration config=new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config,res.getDisplayMetrics() );
		return res;
	}



	/**
	 * True from screen-off until the user unlocks; screen-on alone does not clear it.
	 */
	protected boolean isScreenOff = false;

	/**
	 * Must be paired with unRegistScreen; unregistering a receiver that was never registered
	 * throws IllegalArgumentException.
	 */
	protected void registScreen() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		this.registerReceiver(recScreen, filter);
	}

	protected void unRegistScreen() {
		this.unregisterReceiver(recScreen);
	}

	/**
	 * Routes each action registered in registScreen to its handler; any other action is ignored.
	 */
	BroadcastReceiver recScreen = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {// 屏幕点亮
				onScreenOn();
			} else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {// 屏幕熄灭
				onScreenOff();
			} else if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {// 屏幕解锁
				onUserPresent();
			}
		}
	};

	private void onScreenOn() {
		System.out.println(">>>onScreenOn");
		// Tells any running OnePxActivity to finish through its broadcast action.
		Intent exit = new Intent(OnePxActivity.OnePxFinishBro);
		context.sendBroadcast(exit);
	}

	private void onScreenOff() {
		System.out.println(">>>onScreenOff");
		isScreenOff = true;
		Intent intent = new Intent(context, OnePxActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private void onUserPresent() {
		System.out.println(">>>onUserPresent");
		isScreenOff = false;
	}

	@Override
	protected void onCreate(Bundle arg0) {

		CloseMe.add(this);
		super.onCreate(arg0);
	}

	@Override
	protected void onDestroy() {
		CloseMe.remove(this);
		super.onDestroy();
	}

	/**
	 * 取消进度对话框
	 */
	public void dismissDialog() {
		// Posted to the UI thread, so worker threads can call it, as checkPing does.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
	}

	public void showDialog() {
		showDialog("正在加载数据");
	}

	public void showDialog(String hint) {
		showDialog(hint,true);
	}

	public void showDialog(String hint,boolean flag) {
		showDialog(hint, flag, null);
	}


	/**
	 * Every showDialog overload ends here; it runs on the UI thread. The flag goes to
	 * LoadingUtils.show, and the listener fires right after the dialog is shown.
	 */
	public void showDialog(final String hint,final boolean flag, final OnDialogListener listener) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// Dismisses and drops any open dialog first, so at most one is visible.
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					dialog = null;
					dialog = new LoadingUtils(BaseActivity.this);
					// A null hint and an empty hint both become an empty string.
					if (!TextUtils.isEmpty(hint)) {
						dialog.setHint(hint);
					} else {
						dialog.setHint("");
					}

					dialog.show(flag);
					if (listener != null) {
						listener.OnShow();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * No hint and show(false); the listener runs once the dialog is up.
	 */
	public void showDialog2(OnDialogListener listener) {
		showDialog("",false,listener);
	}

	/**
	 * Returns at once: false when offline, after the settings prompt is shown (its answer comes
	 * later), and true otherwise.
	 */
	protected boolean hasNetWork() {
		if (!NetworkUtil.isConnected(context)) {
			DialogUtil.showConfirmCancleDialog(this, "提示", "当前网络未连接,确定去设置吗？",
					"去设置", "取消",new DialogUtil.OnDialogClickListener() {
						@Override
						public void onDialogResult(int i, Dialog dialog, int ix) {
							// Result 0 is the confirm button and 2 the cancel button; any other
							// value leaves the dialog open.
							switch (i) {
								case 0:
									// Phones open the system Wi-Fi settings; other devices open
									// the app's own WifiSettingActivity.
									if (MyApplication.IsPhone) {
										Intent intent = new Intent("android.settings.WIFI_SETTINGS");
										startActivity(intent);
										dialog.dismiss();
									}
									else {
										startActivity(new Intent(BaseActivity.this, WifiSettingActivity.class));
										dialog.dismiss();
									}
									break;
								case 2:
									dialog.dismiss();
									break;
							}

						}
					});
			return false;
		}
		return true;
	}

	protected boolean isLatestVersion(){
		//根据spf里面的版本信息,与当前版本比较,决定是否更新
		int appCode = PreferencesUtils.getInt("AppCode");

		int versionCode = CommonUtil.getAppVersionCode(context);
		// Example: stored AppCode 15 and installed 12 give 12 < 15, so the blocking dialog is
		// shown and false is returned; an equal or higher code returns true.
		if(versionCode<appCode){
			//弹框升级
			Dialog dialog = DialogUtil.showConfirmCancleDialog(context, "提示", "请升级到最新版本后,再进行操作", "升级",   "退出",new DialogUtil.OnDialogClickListener() {
				@Override
				public void onDialogResult(int i,Dialog dialog,int j) {
					switch (i) {
						case 0:
							String path = PreferencesUtils.getString("AppPath", "");
							// The download starts only for a path that AppUtils.legalPicAddress
							// accepts; otherwise the dialog stays open.
							if (AppUtils.legalPicAddress(path)) {
								startDownloadApk("" + path);
								dialog.dismiss();
							}
							break;
						case 2:
							dialog.dismiss();
							// Exit button: CloseMe.close runs before System.exit ends the process.
							CloseMe.close();
							System.exit(0);
							break;
					}
				}
			});
			// Non-cancelable, so the user must choose upgrade or exit.
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			return false;
		}
		return true;
	}

	/**
	 * 测试网速
	 */
	public void checkPing() {
		// Picks the pad or phone layout, then shows a dialog whose start button runs the ping off
		// the UI thread.
		View view = null;
		if (JarApplication.isPad(this)) {
			view = View.inflate(context, R.layout.common_check_ping, null);
		} else {
			view = View.inflate(context, R.layout.common_check_ping_s, null);
		}
		final TextView check_ping_result = (TextView) view.findViewById(R.id.check_ping_result);

		DialogUtil.showCustomViewDialog(context,"测试速度",view,"开始测速",new DialogUtil.OnDialogClickListener() {
			@Override
			public void onDialogResult(int mode, Dialog dialog, int view_id) {
				switch (mode) {
					case 0:
						showDialog();
						//开始测速
						new Thread(new Runnable() {
							@Override
							public void run() {
								PingUtils ping = new PingUtils();
								// ping() runs on the worker thread, and a null result is shown as
								// a failure message.
								final PingUtils.PingModel pingModel = ping.ping();
								// dismissDialog posts itself to the UI thread, so it can be called
								// here from the worker.
								dismissDialog();
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										String speed;
										if (pingModel == null) {
											speed = "网络测速失败";
										}else {
											speed = "当前访问速度:" + pingModel.getSpeed() + "kb/s 网络时延:" + pingModel.getDelay() + "ms";
										}

										check_ping_result.setText(StringUtil.isNull1(speed));
									}
								});
							}
						}).start();
						break;
					case 2:
						dialog.dismiss();

						break;
				}
			}
		});
	}

	/**
	 * Download link saved while the user grants install permission; onActivityResult reads it
	 * back.
	 */
	protected String url;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK return from the permission screen resumes the download; any other
		// result does nothing.
		if (requestCode == REQUEST_PERMISSION && resultCode == Activity.RESULT_OK) {
			UploadApkUtils apkUpload = new UploadApkUtils(context);
			apkUpload.startDownloadApk(url, MyApplication.ApkSDPath, MyApplication.ApkPathName, JarApplication.AppName + "新版本更新");
		}
	}

	/**
	 * Below Android 8 the download starts directly. From 8 on it needs canRequestPackageInstalls;
	 * otherwise the link is stored and the install-source settings screen is opened.
	 */
	public void startDownloadApk(String link) {// 下载apk
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			boolean b = getPackageManager().canRequestPackageInstalls();
			if (b) {
				UploadApkUtils apkUpload = new UploadApkUtils(context);
				apkUpload.startDownloadApk(link, MyApplication.ApkSDPath, MyApplication.ApkPathName, JarApplication.AppName + "新版本更新");
			} else {
				//请求安装未知应用来源的权限
				this.url = link;
				PermissionUtils.startInstallPermissionSettingActivity(this, REQUEST_PERMISSION);
			}
		} else {
			UploadApkUtils apkUpload = new UploadApkUtils(context);
			apkUpload.startDownloadApk(link, MyApplication.ApkSDPath, MyApplication.ApkPathName, JarApplication.AppName + "新版本更新");
		}


	}


}
