package com.miratra.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

	private static NetworkInfo activeInfo(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// If the service is missing, both checks below report false.
		return manager == null ? null : manager.getActiveNetworkInfo();
	}

	/** 当前网络是否已连接 */
	public static boolean isConnected(Context context) {
		NetworkInfo info = activeInfo(context);
		return info != null && info.isConnected();
	}

	/** 当前网络是否可用 */
	public static boolean isAvailable(Context context) {
		NetworkInfo info = activeInfo(context);
		// Available does not imply connected; the two checks can differ.
		return info != null && info.isAvailable();
	}
}
