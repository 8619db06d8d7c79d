package com.melsatix.remotetea.ui.homework.base;

import com.miratra.util.ToastUtil;

/**
 * 作业模块的短提示，可在任意线程调用。
 */
public class IToast {

	public static void showToast(String text) {
		// This only forwards to ToastUtil, so ToastUtil's threading rules apply.
		ToastUtil.showToast(text);
	}
}
