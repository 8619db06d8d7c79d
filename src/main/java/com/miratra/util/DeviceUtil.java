package com.miratra.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;

public class DeviceUtil {

	/** 手写板所在屏幕的宽高（像素），由 setHandWriteWH 记录 */
	public static int HandWriteW;
	public static int HandWriteH;

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel: 3dp at density 1.5 is 4.5, which becomes 5.
		return (int) (dpValue * scale + 0.5f);
	}

	/** 无 Context 时按系统屏幕密度换算 */
	public static int dip2px(float dpValue) {
		// Uses the system display density, so no Context or app configuration is involved.
		float scale = Resources.getSystem().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/** 手机厂商 */
	public static String getDeviceBrand() {
		return Build.BRAND;
	}

	/** 手机型号 */
	public static String getSystemModel() {
		return Build.MODEL;
	}

	/** 系统版本号 */
	public static String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}

	/** 记录屏幕分辨率 */
	public static void setHandWriteWH(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Values are pixels for the orientation at call time. They stay 0 until this runs and are
		// not updated on rotation.
		HandWriteW = dm.widthPixels;
		HandWriteH = dm.heightPixels;
	}

	/** hide 为 true 时隐藏状态栏和导航栏（沉浸式全屏），否则恢复显示 */
	public static void NavigationBarStatusBar(Activity activity, boolean hide) {
		View decorView = activity.getWindow().getDecorView();
		if (hide) {
			// The LAYOUT_* flags keep content from jumping as bars hide. IMMERSIVE_STICKY lets a
			// swipe show the bars briefly before they hide again.
			decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		} else {
			// VISIBLE clears every flag set in the hide branch.
			decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
		}
	}
}
