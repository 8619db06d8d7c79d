/*
 * Abstract base activity that fixes the setup order for its subclasses and offers shared helpers.
 * loadView sets the content view and then runs init, which calls find, setListener and initData in
 * that order, so views looked up in find can be used in the later steps. It also offers toast
 * helpers, jump helpers that start another activity with one or two extras, with or without
 * waiting for a result, and one loading dialog that is created on first use, reused afterwards and
 * dismissed when the activity is destroyed.
 */
package com.melsatix.remotetea.ui.homework.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.ui.homework.base.CustomProgressDialog;

import java.io.Serializable;

public abstract class BaseActivityP extends AppCompatActivity implements View.OnClickListener {
	private Dialog loadingDialog;
	
	/**
	 * A shared listener that finishes the current activity, meant to be attached to back or close
	 * buttons.
	 */
	public View.OnClickListener finishlistener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}

	};
	/**
	 * 页面初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	protected void onDestroy()
	{
		super.onDestroy();
		dismissDialog();
	}

	public void loadView(int view_id) {

		this.setContentView(view_id);
		init();
	}

	public void loadView(View view) {

		this.setContentView(view);
		init();
	}

	protected void init() {

		// The order matters: listeners and data loading run only after find has looked up the
		// views they use.
		find();
		setListener();
		initData();
	}
	
	public void showToast(String content)
	{
		ToastUtil.showToast(content);
	}

	    public void showToastFailure()
	    {
	    	ToastUtil.showToast("请求失败，请重试");
	    }
	
	protected abstract void find();
	public abstract void setListener();
	protected abstract void initData();
	public abstract void onClick(View v);
	
	/**
	 * 获取当前类对象（因为getBaseContext()调用时有多个，需要那个直接com.***.this）
	 */
	public BaseActivityP getThis(){
		// Returns the activity itself, giving inner classes a way to reach the outer activity as a
		// context.
		return (BaseActivityP) this;
	}
	
	/**跳转到指定页面
	 * @param newClass
	 */
	public void jump(Class newClass){
		Intent newIntent = new Intent(getThis(),newClass);
		getThis().startActivity(newIntent);
	}
	/**跳转到指定页面
	 * @param newClass
	 * @param map 需要传递的数据
	 */
	public void jump(Class newClass,String key,Serializable map){
		Intent newIntent = new Intent(getThis(),newClass);
		// The Serializable value is stored under the caller's key for the target activity to read
		// back.
		newIntent.putExtra(key, map);
		getThis().startActivity(newIntent);
	}
	
	public void jump(Class newClass,String key1,String value1){
		Intent newIntent = new Intent(getThis(),newClass);
		newIntent.putExtra(key1, value1);
		getThis().startActivity(newIntent);
	}
	
	/**跳转到指定页面，传递两个字符串
	 * @param newClass
	 */
	public void jump(Class newClass,String key1,String value1,String key2,String value2){
		Intent newIntent = new Intent(getThis(),newClass);
		newIntent.putExtra(key1, value1);
		newIntent.putExtra(key2, value2);
		getThis().startActivity(newIntent);
	}
	
	/**跳转到指定页面并等待返回结果
	 * @param newClass
	 * @param map 需要传递的数据
	 */
	public void jumpForResult(Class newClass,int requestCode,String key,java.io.Serializable map){
		Intent newIntent = new Intent(getThis(),newClass);
		newIntent.putExtra(key, map);
		// The requestCode comes back to this activity's onActivityResult when the started activity
		// finishes.
		getThis().startActivityForResult(newIntent,requestCode);
	}
	
	/**跳转到指定页面并等待返回结果，传递两个字符串
	 * @param newClass
	 */
	public void jumpForResult(Class newClass,int requestCode,String key1,String value1,String key2,String value2){
		Intent newIntent = new Intent(getThis(),newClass);
		newIntent.putExtra(key1, value1);
		newIntent.putExtra(key2, value2);
		getThis().startActivityForResult(newIntent,requestCode);
	}
	/**跳转到指定页面并等待返回结果，传递一个字符串
	 * @param newClass
	 */
	public void jumpForResult(Class newClass,int requestCode,String key1,String value1){
		Intent newIntent = new Intent(getThis(),newClass);
		newIntent.putExtra(key1, value1);
		getThis().startActivityForResult(newIntent,requestCode);
	}
	public void dismissDialog() {
		// Does nothing while the activity is finishing, and any exception from dismiss is
		// swallowed.
		if (!this.isFinishing()) {
			try {
				if (loadingDialog != null && loadingDialog.isShowing())
					loadingDialog.dismiss();
			} catch (Exception e) {}
		}
	}
	
	public void showDialog() {
		if (!this.isFinishing()) {
			try {
				// The first call creates the dialog through CustomProgressDialog.createDialog;
				// later calls show the same instance again.
				if (loadingDialog == null) {
					loadingDialog = CustomProgressDialog.createDialog(this, null);
				} else {
					loadingDialog.show();
				}
			} catch (Exception e) {}
		}
	}
	
	/**
	 * Unlike showDialog(), this has no isFinishing check, and the text is used only when the
	 * dialog is first created, so a reused dialog keeps its first text.
	 */
	public void showDialog(String str) {
		try {
			if (loadingDialog == null) {
				loadingDialog = CustomProgressDialog.createDialog(this, str);
			} else {
				loadingDialog.show();
			}
		} catch (Exception e) {}
	}
}
