package com.melsatix.remotetea.ui.homework.base;

public class StrUtils {

	/**
	 * null、空字符串或只有空白时返回true
	 */
	public static boolean isEmpty(String str) {
		// trim drops every character up to a space, so " \n\t" counts as empty.
		return str == null || str.trim().length() == 0;
	}
}
