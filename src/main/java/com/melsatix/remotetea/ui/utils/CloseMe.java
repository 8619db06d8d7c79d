/*
 * Keeps a static list of registered activities so close() can finish all those still in it; add
 * and remove log the list size, and closeAndKill() only calls close().
 */
package com.melsatix.remotetea.ui.utils;

import android.app.Activity;

import com.miratra.util.LogUtil;

import java.util.LinkedList;

/**
 * 统一销毁Activity
 *
 */
public class CloseMe {
	
	private static LinkedList<Activity> acys = new LinkedList<Activity>();

	public static void add(Activity acy) {
		acys.add(acy);
		LogUtil.e(CloseMe.class.getSimpleName(), "size = " + acys.size() + "  acy = " + acy);
	}
	
	public static void remove(Activity acy) {
		acys.remove(acy);
		LogUtil.e(CloseMe.class.getSimpleName(), "size = " + acys.size() + "  acy = " + acy);
	}

	public static void close() {
		// poll() removes each activity as it is finished, so the list is empty afterward and a
		// second call does nothing.
		while(acys.size() != 0) {
			Activity mActivity = acys.poll();
			if (!mActivity.isFinishing()) {
				mActivity.finish();
			}
		}
	}

	public static void closeAndKill() {
		close();
	}

}
