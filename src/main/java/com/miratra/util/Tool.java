package com.miratra.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Tool {

	private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

	/** 当前日期和星期，如 "5月8日 星期三" */
	public static String StringData() {
		Calendar calendar = Calendar.getInstance();
		return (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日 "
				+ WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/** 当前时间，如 "09:05" */
	public static String getDateHM() {
		return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
	}

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
