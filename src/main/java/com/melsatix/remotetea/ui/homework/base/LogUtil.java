package com.melsatix.remotetea.ui.homework.base;

import android.util.Log;

/**
 * 作业模块日志，不传tag时使用默认tag。
 */
public class LogUtil {

	/**
	 * The one-argument overloads use this tag, so the module's logs can be filtered under one tag.
	 */
	private static final String TAG = "HomeWork";

	public static void e(String msg) {
		Log.e(TAG, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
}
