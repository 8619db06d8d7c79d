package com.melsatix.remotetea.ui.homework.base;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class Tool {

	/**
	 * 作业时间的显示格式，例如"2019-03-08 14:30"。SimpleDateFormat is not thread safe, so each
	 * thread gets its own instance.
	 */
	public final static ThreadLocal<SimpleDateFormat> dateFormater4 = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
		}
	};

	/**
	 * 保留两位小数，例如33.333为"33.33"
	 */
	public static String getDouble(double value) {
		// A new formatter on every call, since DecimalFormat is not thread safe. Rounding is
		// half-even, so 0.125 becomes "0.12".
		return new DecimalFormat("0.00").format(value);
	}

	/**
	 * 去掉扩展名的文件名，例如"a.b.jpg"为"a.b"；没有扩展名时原样返回
	 */
	public static String getFileNameNoEx(String fileName) {
		// A name that starts with its only dot, such as ".jpg", gives "".
		int dot = fileName.lastIndexOf('.');
		return dot < 0 ? fileName : fileName.substring(0, dot);
	}
}
