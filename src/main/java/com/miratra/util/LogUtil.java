package com.miratra.util;

import android.util.Log;

/**
 * Thin pass-through to android.util.Log with no level filtering; every call logs.
 */
public class LogUtil {

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
