/*
 * Wraps a Dialog that shows a loading layout, with an optional hint line. The hint stays hidden
 * until setHint is called. After either dismiss method, the dialog reference is cleared and show
 * no longer does anything, so a new LoadingUtils is needed each time.
 */
package com.melsatix.remotetea.ui.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melsatix.remotetea.R;

/**
 * 写类说明 适用：dialog 显示加载中 ，增加提示文字
 */
public class LoadingUtils {

	private Dialog dialog;
	private Context context;
	private TextView loading_hint;

	public LoadingUtils(Context context) {
		this.context = context;
		// dialog is always null in a new instance, so the dialog is always built here.
		if (dialog == null) {
			dialog = new Dialog(context, R.style.dialog);
			 View view = View.inflate(context, R.layout.loading_dialog_kysj, null);
			 loading_hint = (TextView) view.findViewById(R.id.loading_hint);
			 if(loading_hint!=null){
			 loading_hint.setVisibility(View.GONE);
			 }
			dialog.setContentView(view);
		}
	}

	public void show(boolean isCancelable) {
		
		if (dialog != null && !dialog.isShowing()) {
			dialog.setCancelable(isCancelable);
			dialog.setCanceledOnTouchOutside(isCancelable);
			// The context must be an Activity, or this cast throws. The dialog is shown only while
			// that activity is neither finishing nor destroyed.
			Activity activity=(Activity) this.context;
			if (activity != null && !activity.isDestroyed()&& !activity.isFinishing()) {
				dialog.show();
			}
		}
	}
	
	/**
	 * 设置提示文字
	 * @param hintText
	 */
	public void setHint(String hintText){
		if(loading_hint!=null){
			loading_hint.setVisibility(View.VISIBLE);
			loading_hint.setText(hintText);
		}
	}

	public boolean isShowing() {
		return dialog != null && dialog.isShowing();
	}

	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// Clearing the reference makes later show and isShowing calls no-ops or false.
		dialog = null;
	}

	/**
	 * Does exactly what dismiss does.
	 */
	public void dismiss0() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
	}
}
