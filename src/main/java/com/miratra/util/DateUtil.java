/*
 * Formats and parses dates through one shared map of SimpleDateFormat instances keyed by pattern
 * text. Each instance is created on first use with Locale.CHINA and reused afterwards, and every
 * use locks the instance. It also turns a second count into a duration label and compares two
 * dates with debug logging. DateType holds the pattern strings callers pass as keys.
 */
package com.miratra.util;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DateUtil {

	public static class DateType {
		public static final String Type0 = "yyyy-MM-dd HH:mm:ss";
		public static final String Type1 = "yyyy-MM-dd HH:mm";
		public static final String Type2 = "yyy-MM-dd";
		public static final String Type3 = "yyy-MM";
		public static final String Type4 = "MM-dd HH:mm";
		public static final String Type5 = "HH:mm:ss";
		public static final String Type6 = "HH:mm";
		public static final String Type7 = "mm:ss";
		public static final String Type8 = "yyyy-MM-dd HH:mm";
	}

	/**
	 * Keys are the exact pattern text, so Type1 and Type8, which hold the same pattern, share one
	 * cached instance.
	 */
	private static Map<String, SimpleDateFormat> formatMap = new HashMap<String, SimpleDateFormat>();

	/**
	 * 秒转换成时间
	 * 
	 * @param second
	 * @return
	 */
	public static String secToTime(long second) {
		// Zero or negative input gives a fixed zero-minutes, zero-seconds label.
		if (second <= 0)
			return "00分00秒";
		long d, h, m, s = 0;
		// For example, 3725 gives h=1, m=2, s=5 and prints hours, minutes and seconds; once a full
		// day is reached only days and hours appear, so 90000 gives d=1, h=1.
		s = second % 60;
		m = second / 60;
		h = m / 60;
		m = m % 60;
		d = h / 24;
		h = h % 24;
		String date = "";
		if (d == 0) {
			if (h == 0) {
				if (m == 0) {
					date = s + "秒";
				} else
					date = m + "分" + s + "秒";
			} else
				date = h + "时" + m + "分" + s + "秒";
		} else {
			date = d + "天" + h + "小时";
		}
		return date;
	}

	/**
	 * 将指定的日期转换成指定的时间格式
	 * 
	 * @param date
	 * @param format
	 * @return
	 */
	public static String formatDate(Date date, String format) {
		// A null date returns null rather than a string.
		if (date == null)
			return null;

		SimpleDateFormat sdf = formatMap.get(format);
		if (sdf == null) {
			sdf = new SimpleDateFormat(format, Locale.CHINA);
			formatMap.put(format, sdf);
		}
		// Locking the cached instance serialises callers that share a pattern, since a
		// SimpleDateFormat keeps mutable state while formatting or parsing.
		synchronized (sdf) {
			return sdf.format(date);
		}
	}

	/**
	 * 按指定的时间格式把字符串解析成日期
	 * 
	 * @param date
	 * @param format
	 * @return
	 */
	public static Date parseDate(String date, String format) {
		// Starts as the current time, which is what comes back for a null input or a
		// ParseException.
		Date outDate = new Date();
		if (date == null)
			return outDate;

		SimpleDateFormat sdf = formatMap.get(format);
		if (sdf == null) {
			sdf = new SimpleDateFormat(format, Locale.CHINA);
			formatMap.put(format, sdf);
		}

		synchronized (sdf) {
			try {
				outDate = sdf.parse(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return outDate;
	}

	/**
	 * 判断curDate是否在 minDate 之后
	 * 
	 * @param minDate
	 * @param curDate
	 * @return
	 */
	public static boolean isDateAfter(Date minDate, Date curDate) {
		Log.e(">>>isDateAfter curDate", "" + formatDate(curDate, "yyyy-MM-dd HH:mm"));
		Log.e(">>>isDateAfter minDate", "" + formatDate(minDate, "yyyy-MM-dd HH:mm"));
		// Strictly after: equal instants return false.
		return curDate.after(minDate);
	}

	/**
	 * 判断curDate是否在 maxDate之前
	 * 
	 * @param maxDate
	 * @param curDate
	 * @return
	 */
	public static boolean isDateBefore(Date maxDate, Date curDate) {
		Log.e(">>>isDateBefore curDate", "" + formatDate(curDate, "yyyy-MM-dd HH:mm"));
		Log.e(">>>isDateBefore maxDate", "" + formatDate(maxDate, "yyyy-MM-dd HH:mm"));
		// Strictly before: equal instants return false.
		return curDate.before(maxDate);
	}

	/**
	 * 获取系统时间
	 *
	 * @param type
	 * @return
	 */
	public static String getTimeStr(String type) {
		Date date = new Date();
		// Formats the current time with the given pattern through the shared cache.
		return formatDate(date, type);
	}

}
