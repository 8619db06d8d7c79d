/*
 * Keeps an estimate of the server clock by storing a parsed server timestamp together with the
 * device's time since boot. When read, it adds the time elapsed since the save.
 */
package com.melsatix.remotetea.ui.utils;

import android.annotation.SuppressLint;
import android.os.SystemClock;

import com.miratra.util.StringUtil;

import java.text.SimpleDateFormat;

public class ServerTime {
	@SuppressLint("SimpleDateFormat")
	public static void saveServerTime(String onlinetime) {
		// Empty or unparseable input returns before anything is written, so earlier stored values
		// stay in place.
		try {
			if (StringUtil.isEmpty(onlinetime)) {
				return;
			}
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			long t;
			t = sdf.parse(onlinetime).getTime();
			PreferencesUtils.putLong("elapsedRealtime",
					SystemClock.elapsedRealtime());
			PreferencesUtils.putLong("ServerTime", t);
		} catch (Exception e) {

		}
	}

	public static long getServerTime() {
		long elapsedRealtime = PreferencesUtils.getLong("elapsedRealtime", 0);
		long ServerTime = PreferencesUtils.getLong("ServerTime", 0);
		// 0 means no usable server time: none saved yet, or saved before the device rebooted.
		if (elapsedRealtime == 0 || ServerTime == 0
				|| SystemClock.elapsedRealtime() < elapsedRealtime) {
			return 0;
		} else {
			// Example: server time T saved at elapsed 10,000 ms and read at elapsed 25,000 ms
			// gives T + 15,000.
			return ServerTime + SystemClock.elapsedRealtime()
					- elapsedRealtime;
		}
	}
}
