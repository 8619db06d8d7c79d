/*
 * Provides an abstract fragment base that inflates its layout once and then runs subclass setup
 * hooks, plus shared helpers for toasts, starting activities and one progress dialog. onCreateView
 * calls setContentView and, only on the first inflation, find, setListener and initData in that
 * order, so views exist before listeners and data are set. The inflated view is kept across view
 * recreation and is detached from its old parent in onDestroyView so it can be returned again. The
 * three- and four-argument showDialog forms dismiss the previous dialog first, and the other forms
 * delegate to them.
 */
package com.melsatix.remotetea.ui.homework.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.homework.base.CustomProgressDialog;

import java.io.Serializable;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
	/**
	 * The single progress dialog this fragment shows. Each showDialog call replaces it, and
	 * dismissDialog() hides it.
	 */
	private CustomProgressDialog dialog;
	/**
	 * Root view. It is inflated once and handed back on later onCreateView calls instead of being
	 * inflated again.
	 */
	protected View view;
	protected Context context;
	protected Button bt_next;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		int layoutId = setContentView();
		// A retained view means setup already ran, so skipping this block avoids finding views and
		// registering listeners twice.
		if (view == null) {
			view = inflater.inflate(layoutId, container, false);
			// Set before find() so subclass hooks can use it, as BrushesFragment.find does when it
			// reads its pen colour.
			context = getActivity();
			find();
			setListener();
			initData();
		}

		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {

		super.onResume();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The same view object is returned by the next onCreateView, so it must leave its old
		// parent here, because an Android view can belong to only one parent.
		if (view != null) {
			ViewGroup vg = (ViewGroup) view.getParent();
			if (vg != null) {
				vg.removeView(view);
			}
		}
	}

	protected abstract int setContentView();

	protected abstract void find();

	protected abstract void initData();

	@Override
	public abstract void onClick(View v);

	public abstract void setListener();

	public abstract void reFresh();

	public void showToast(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}

	public void showToastFailure() {
		Toast.makeText(getActivity(), "请求失败请重试", Toast.LENGTH_SHORT).show();
	}

	/**
	 * 跳转
	 * 
	 * 
	 * @param cls
	 */
	public void jump(Class<?> cls) {
		// Starts the target through the host activity and plays the left-push enter and exit
		// animations. getActivity() is used directly, so the fragment must be attached.
		Intent i = new Intent(getActivity(), cls);
		getActivity().startActivity(i);
		getActivity().overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}

	/**
	 * 携带数据跳转
	 * 
	 * @param cls
	 */
	public void jump(Class<?> cls, String key, Serializable data) {
		Intent i = new Intent(getActivity(), cls);
		i.putExtra(key, data);
		getActivity().startActivity(i);
		getActivity().overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}

	/**
	 * 跳转并等待结果
	 * 
	 * @param cls
	 */
	public void jumpForResult(Class<?> cls, int requestCode) {
		// Started through the activity, so the result goes to the host activity's
		// onActivityResult. No transition animation is set for this call.
		Intent i = new Intent(getActivity(), cls);
		getActivity().startActivityForResult(i, requestCode);
	}

	/**
	 * 携带数据跳转并等待结果
	 * 
	 * @param cls
	 */
	public void jumpForResult(Class<?> cls, int requestCode, String key,
			Serializable data) {
		Intent i = new Intent(getActivity(), cls);
		i.putExtra(key, data);
		getActivity().startActivityForResult(i, requestCode);
	}

	/**
	 * 携带数据跳转并等待结果
	 * 
	 * @param cls
	 */
	public void jumpForResult(Class<?> cls, int requestCode, String key, String data) {
		Intent i = new Intent(getActivity(), cls);
		i.putExtra(key, data);
		getActivity().startActivityForResult(i, requestCode);
	}
	/**
	 * 跳转，当activity已经在栈中时，将其移到前台
	 * 
	 * @param cls
	 */
	public void jumpBefore(Class<?> cls) {
		Intent i = new Intent(getActivity(), cls);
		// REORDER_TO_FRONT brings an existing instance of cls in the task forward instead of
		// creating a new one.
		i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		getActivity().startActivity(i);
		getActivity().overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}

	/**
	 * 销毁dialog
	 */
	public void dismissDialog() {
		// Does nothing when no dialog was created yet or it is already hidden.
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

	/**
	 * 销毁dialog
	 */
	public void dismissDialog(ProgressDialog dialog) {
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

	public void showDialog(final String title, final String msg) {
		// A fixed title is passed first, so this method's title and msg fill the msg and message
		// parameters of the three-argument form.
		showDialog("请稍等", title, msg);
	}

	public void showDialog() {
		showDialog("正在加载数据");
	}

	public void showDialog(String msg) {
		// message is null here, so no cancel listener is attached.
		showDialog("请稍等", msg,null);
	}

	public void showDialog(String msg,boolean cancelAble) {
		showDialog("请稍等", msg,null,cancelAble);
	}

	public void showDialog(final String title, final String msg,
			final String message) {
		dismissDialog();
		// The dialog is created with empty text. In this form, message only decides whether a
		// cancel listener is set.
		dialog = CustomProgressDialog.createDialog(getActivity(), "");
		dialog.setCancelable(true);
		if (message != null) {
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
				}
			});
		}
		dialog.show();
	}

	public void showDialog(final String title, final String msg,
			final String message,boolean cancelAble) {
		dismissDialog();
		// Unlike the three-argument form, this one shows msg as the dialog text and sets title.
		dialog = CustomProgressDialog.createDialog(getActivity(), msg);
		dialog.setTitle(title);
		dialog.setCancelable(true);
		// When cancelAble is false, only touches outside the dialog stop dismissing it. The back
		// key can still cancel, because cancelable stays true.
		if(cancelAble==false){
			dialog.setCanceledOnTouchOutside(cancelAble);
			dialog.setCancelable(true);
		}
		if (message != null) {
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
				}
			});
		}
		dialog.show();
	}

	/**
	 * Returns the trimmed displayed text, or null for views that are not text views.
	 */
	public String getText(View view) {
		if (view instanceof TextView)
			return ((TextView) view).getText().toString().trim();
		else if (view instanceof EditText)
			return ((EditText) view).getText().toString().trim();
		else
			return null;
	}

	public boolean isNull(String string) {
		// Returns true only for a non-null string that is neither empty nor the literal text null.
		// For example, "abc" gives true and "null" gives false.
		return string != null && !"".equals(string) && !"null".equals(string);

	}
}
