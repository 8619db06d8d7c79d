/*
 * Hides or toggles the Android soft keyboard for an Activity through the InputMethodManager system
 * service. The three static helpers share no state and differ mainly in which window token they
 * pass.
 */
package com.miratra.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputMethodUtils {
	
	
	 /** 显示或隐藏输入法 */
    public static void showOrHide(Activity activity){
        InputMethodManager m = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive decides between hiding and showing; with no focused view the decor view
        // token is used for the hide call.
        View focus = activity.getCurrentFocus();
        if (m.isActive())
            m.hideSoftInputFromWindow((focus != null ? focus : activity.getWindow().getDecorView()).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        else
            m.showSoftInput(activity.getWindow().getDecorView(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

	/***
	 * 隐藏输入法
	 * 
	 * @param activity 上下文activity
	 * 
	 */
	public static void hideInputMethod(Activity activity) {
		View view = activity.getCurrentFocus();
		if (view == null) {// 不得为空,防止程序异常终止
			return;
		}
		InputMethodManager inputMethodManager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The focused view's window token identifies the window whose keyboard should be hidden.
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	
	/***
	 * 隐藏输入法
	 * 
	 * @param activity 
	 * 
	 *            上下文activity
	 */
	public static void closeAllKeyNBoard(Activity activity) {

		InputMethodManager imm = (InputMethodManager) activity.getSystemService(
				Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			// The decor view's token does not depend on any view having focus, so this hides the
			// keyboard even when getCurrentFocus would return null.
			imm.hideSoftInputFromWindow(
					activity.getWindow().getDecorView().getWindowToken(), 0);
		}
	}
}
