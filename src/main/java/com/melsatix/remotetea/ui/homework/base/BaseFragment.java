/*
 * Gives homework fragments a fixed creation sequence and shared helpers for toasts, activity
 * navigation, a loading dialog and reading text. onCreateView inflates the subclass's layout once,
 * caches it in view, and then calls find, setListener and initData in that order, so listeners can
 * rely on found widgets and data setup on both. A single private field holds the loading dialog,
 * and each showDialog variant dismisses the current one before creating the next. The navigation
 * helpers go through getActivity, so they need the fragment to be attached.
 */
package com.melsatix.remotetea.ui.homework.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melsatix.remotetea.R;

import java.io.Serializable;

/**
 * Fragment超类
 */
public abstract class BaseFragment extends com.melsatix.remotetea.ui.BaseFragment implements View.OnClickListener {
	protected Context context;
	protected View view;
	protected Button bt_next;
	// 加载中
	private CustomProgressDialog dialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// setContentView is asked for the layout on every call, but the layout is only inflated
		// while no view is cached.
		int layout = setContentView();
		// When the fragment's view is created again, the cached view is returned as it is and the
		// setup methods do not run a second time.
		if (view == null) {
			view = inflater.inflate(layout, container, false);
			context = this.getActivity();
			find();
			setListener();
			initData();
		}
		return view;
	}

	/**
	 * 绑定布局
	 * 
	 * @return 布局ID
	 */
	protected abstract int setContentView();

	/**
	 * 查找元素
	 */
	protected abstract void find();

	/**
	 * 绑定事件机制
	 */
	public abstract void setListener();

	/**
	 * 初始化数据
	 */
	protected abstract void initData();

	/**
	 * 更新数据
	 */
	public abstract void reFresh();

	@Override
	public abstract void onClick(View view);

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
		// The cached view is handed back on the next onCreateView, so it is detached from its old
		// container here; a view that still had a parent could not be added to a new one.
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			parent.removeView(view);
		}
	}

	/**
	 * 吐司信息
	 * 
	 * @param text
	 */
	public void showToast(String text) {
		Toast.makeText(this.getActivity(), text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 请求失败吐司
	 */
	public void showToastFailure() {
		Toast.makeText(this.getActivity(), "请求失败请重试", Toast.LENGTH_SHORT).show();
	}
    //跳转activity
	public void jump(Class clazz) {
		Intent in = new Intent(this.getActivity(), clazz);
		this.getActivity().startActivity(in);
		// The slide animation replaces the default transition and has to follow startActivity
		// straight away.
		this.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	public void jump(Class clazz, String key, Serializable value) {
		Intent in = new Intent(this.getActivity(), clazz);
		in.putExtra(key, value);
		this.getActivity().startActivity(in);
this.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	public void jumpForResult(Class clazz, int requstCode) {
		Intent in = new Intent(this.getActivity(), clazz);
		// The activity starts the target, so the result goes to the host activity's
		// onActivityResult.
		this.getActivity().startActivityForResult(in, requstCode);
	}

	public void jumpForResult(Class clazz, int requstCode, String key,
							  Serializable value) {
		Intent in = new Intent(this.getActivity(), clazz);
		in.putExtra(key, value);
		this.getActivity().startActivityForResult(in, requstCode);
	}

	public void jumpForResult(Class clazz, int requstCode, String key, String value) {
		Intent in = new Intent(this.getActivity(), clazz);
		in.putExtra(key, value);
		this.getActivity().startActivityForResult(in, requstCode);
	}

	/**
	 * 跳转，已存在的activity移到前台
	 */
	public void jumpBefore(Class clazz) {
		Intent in = new Intent(this.getActivity(), clazz);
		// REORDER_TO_FRONT brings an existing instance of clazz to the top of the task instead of
		// creating another.
		in.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		this.getActivity().startActivity(in);
		this.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	public void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public void dismissDialog(ProgressDialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public void showDialog(String msg, String msg2) {
		showDialog("请稍等", msg, msg2);
	}

	public void showDialog() {
		showDialog("正在加载数据");
	}

	public void showDialog(final String msg) {
		showDialog("请稍等", msg, null);
	}

	public void showDialog(String msg, boolean type) {
		showDialog("请稍等", msg, null, type);
	}

	/**
	 * 加载中
	 */
	public void showDialog(String title, final String msg, String cancel) {
		// Dismissing first means only one loading dialog is referenced, so a repeated call does
		// not leave an earlier dialog on screen.
		dismissDialog();
		dialog = CustomProgressDialog.createDialog(this.getActivity(),
				"");
		dialog.setCancelable(true);
		if(cancel!=null){
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface arg0) {
				}
			});
		}
		dialog.show();
	}
	/**
	 * 设置加载窗口
	 * @param title
	 * @param msg
	 * @param cancel
	 * @param type
	 */
	public void showDialog(String title, final String msg, String cancel, boolean type) {
		dismissDialog();
		dialog = CustomProgressDialog.createDialog(this.getActivity(), msg);
		dialog.setTitle(title);
		dialog.setCancelable(true);
		// When type is false the dialog stops closing on outside touches; the back key can still
		// cancel it either way.
		if (!type) {
			dialog.setCanceledOnTouchOutside(type);
			dialog.setCancelable(true);
		}
		if(cancel!=null){
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface arg0) {
				}
			});
		}
		dialog.show();
	}
    //取值
	public String getText(View view) {
		String name = null;
		// Returns the trimmed text of a TextView or EditText; any other view, or null, gives null.
		if (view instanceof TextView) {
			TextView tv = (TextView) view;
			name = tv.getText().toString().trim();
		} else if (view instanceof EditText) {
			EditText et = (EditText) view;
			name = et.getText().toString().trim();
		} else {
			name = null;
		}
		return name;

	}

	/**
	 * 判断一个字符串是否非空
	 * 
	 * @param value
	 * @return 不为null、""或"null"时返回true
	 */
	public boolean isNull(String value) {
		// E.g. null, "" and "null" give false, while " " gives true because the value is not
		// trimmed.
		return value == null || "".equals(value) || "null".equals(value) ? false
				: true;
	}
	
}
