/*
 * Shows short toasts with the application context. A call made off the main thread is posted to a
 * main-looper handler and calls showToast again there, where the looper check passes and the toast
 * is shown directly.
 */
package com.miratra.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.android.apps.brushes.JarApplication;

/**
 * 短提示工具类，可在任意线程调用，提示总是在主线程显示。
 */
public class ToastUtil {

	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static void showToast(final String msg) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(JarApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
		} else {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					showToast(msg);
				}
			});
		}
	}

	public static void showToast(int resId) {
		showToast(JarApplication.getInstance().getString(resId));
	}
}
