/*
 * Base for homework activities: each instance is added to CloseMe on create and removed on
 * destroy, and find, setListener and initData run in that order once loadView sets a layout. It
 * carries the same toast, navigation, loading-dialog and text helpers as the homework fragments,
 * with getThis as the context. It also adds a double-press exit check and a shared listener that
 * finishes the activity. One private dialog field holds the current loading dialog, and
 * lastBackTime holds the time of the last press that showed the exit hint.
 */
package com.melsatix.remotetea.ui.homework.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.utils.CloseMe;

import java.io.Serializable;

/**
 * activity超类
 */
public abstract class BaseFragmentActivity extends BaseActivity implements View.OnClickListener {
	// 加载中
	private CustomProgressDialog dialog;
	//再按一次退出
	private long lastBackTime = 0L;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The activity is added to CloseMe before super.onCreate and removed in onDestroy, so each
		// registration is paired with its removal.
		CloseMe.add(this);
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void onStart() {
		super.onStart();

	}
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}
	@Override
	protected void onDestroy() {
		CloseMe.remove(this);
		super.onDestroy();

	}
	/**
	 * Subclasses set their layout through loadView so that widget lookup in find runs only after
	 * the layout exists.
	 */
	public void loadView(int layout) {
		setContentView(layout);
		init();
	}
	public void loadView(View view) {
		setContentView(view);
		init();
	}

	@SuppressLint("ResourceAsColor")
	protected void init() {

		// Order matters: listeners need the widgets found by find, and data setup may use both.
		find();
		setListener();
		initData();
	}


	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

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

	@Override
	public abstract void onClick(View view);

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Returning false keeps the options menu from being shown.
		return false;
	}

	public void showToast(String text) {
		Toast.makeText(this.getThis(), text, Toast.LENGTH_SHORT).show();
	}

	public void showToastFailure() {
		Toast.makeText(this.getThis(), "请求失败请重试", Toast.LENGTH_SHORT).show();
	}
    //跳转页面
	public void jump(Class clazz) {
		Intent in = new Intent(this.getThis(), clazz);
		// No transition override is applied here, so the system's default animation plays.
		this.getThis().startActivity(in);
	}

	public void jump(Class clazz, String key, Serializable value) {
		Intent in = new Intent(this.getThis(), clazz);
		in.putExtra(key, value);
		this.getThis().startActivity(in);
	}

	public void jump(Class clazz, String key, String value) {
		Intent in = new Intent(this.getThis(), clazz);
		in.putExtra(key, value);
		this.getThis().startActivity(in);
	}

	public void jump(Class clazz, String key, String value, String key2,
					 String value2) {
		Intent in = new Intent(this.getThis(), clazz);
		in.putExtra(key, value);
		in.putExtra(key2, value2);
		this.getThis().startActivity(in);
	}

	public void jumpForResult(Class clazz, int requstCode) {
		Intent in = new Intent(this.getThis(), clazz);
		this.getThis().startActivityForResult(in, requstCode);
	}

	public void jumpForResult(Class clazz, int requstCode, String key,
							  Serializable value) {
		Intent in = new Intent(this.getThis(), clazz);
		in.putExtra(key, value);
		this.getThis().startActivityForResult(in, requstCode);
	}

	public void jumpForResult(Class clazz, int requstCode, String key,
							  Serializable value, String key2, Serializable value2) {
		Intent in = new Intent(this.getThis(), clazz);
		in.putExtra(key, value);
		in.putExtra(key2, value2);
		this.getThis().startActivityForResult(in, requstCode);
	}

	public void jumpForResult(Class clazz, int requstCode, String key,
							  Serializable value, String key2, Serializable value2, String key3,
							  Serializable value3) {
		Intent in = new Intent(this.getThis(), clazz);
		in.putExtra(key, value);
		in.putExtra(key2, value2);
		in.putExtra(key3, value3);
		this.getThis().startActivityForResult(in, requstCode);
	}

	public void jumpForResult(Class clazz, int requstCode, String key,
							  String value) {
		Intent in = new Intent(this.getThis(), clazz);
		in.putExtra(key, value);
		this.getThis().startActivityForResult(in, requstCode);
	}

	/**
	 * 跳转，已存在的activity移到前台
	 */
	public void jumpBefore(Class clazz) {
		Intent in = new Intent(this.getThis(), clazz);
		// REORDER_TO_FRONT brings an existing instance of clazz forward instead of creating a new
		// one.
		in.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		this.getThis().startActivity(in);
	}

	/**
	 * 带参数跳转
	 */
	public void jumpBefore(Class clazz, String key, Serializable value) {
		// This overload sets no reorder flag; it starts clazz with one extra like a plain jump.
		Intent in = new Intent(this.getThis(), clazz);
		in.putExtra(key, value);
		this.getThis().startActivity(in);
	}

	/**
	 * Returns this as BaseFragmentActivity, the context every helper here uses for toasts and
	 * intents.
	 */
	public BaseFragmentActivity getThis() {
		return this;
	}

	//加载中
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

	@Override
	public void showDialog() {
		showDialog("正在加载数据");
	}

	@Override
	public void showDialog(final String msg) {
		showDialog("请稍等", msg, null);
	}

	@Override
	public void showDialog(String msg, boolean type) {
		showDialog("请稍等", msg, null, type);
	}

	public void showDialog(String title, final String msg, String cancel) {
		// Dismissing the previous dialog first keeps a single dialog on screen and in the field.
		dismissDialog();
		dialog = CustomProgressDialog.createDialog(this,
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

	public void showDialog(String title, final String msg, String cancel, boolean type) {
		dismissDialog();
		dialog = CustomProgressDialog.createDialog(this, msg);
		dialog.setTitle(title);
		dialog.setCancelable(true);
		// When type is false outside touches no longer close the dialog; back-key cancel stays
		// enabled.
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

	public String getText(View view) {
		String name = null;
		// Returns the trimmed text of a TextView or EditText; other views, or null, give null.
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
		// E.g. null, "" and "null" give false; " " gives true since no trimming is done.
		return value == null || "".equals(value) || "null".equals(value) ? false
				: true;
	}

	/**
	 * 双击退出程序
	 *
	 */
	public void doback() {
		long currentTime = System.currentTimeMillis();
		// A press more than 3000 ms after the last stored one saves its time and shows the hint; a
		// press within 3000 ms calls CloseMe.close(). E.g. presses at 10000 and 12500 ms: the
		// first stores 10000, and the second is 2500 ms later, so it closes. Because lastBackTime
		// starts at 0, the first press shows the hint.
		if (currentTime - lastBackTime > 3000) {
			lastBackTime = currentTime;
			showToast("再按一次退出程序");
		} else {
			CloseMe.close();
		}

	}

	/**
	 * 关闭当前页面的点击事件
	 */
	public View.OnClickListener finishlistener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Any view given this listener ends this activity on click, and onDestroy then removes
			// it from CloseMe.
			finish();
		}
	};

}
