/*
 * Shows a year-to-minute picker dialog, starting at a given date-time text, and writes the chosen
 * time back into a TextView in the same text shape. dateTimePicKDialog calls init and then shows
 * the picker. init builds the starting Calendar either from the clock or by parsing initDateTime.
 * Parsing goes through getCalendarByInintData, which cuts the text at the 年, 月, 日 and : markers
 * with spliteString. The selection callback reuses the same calendar field to format the picked
 * Date, and each dialog call builds a new picker.
 */
package com.melsatix.remotetea.ui.homework.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.melsatix.remotetea.R;

import java.util.Calendar;
import java.util.Date;

@SuppressWarnings("deprecation")
public class DateTimePickDialogUtil {
	private Activity activity;
	private String initDateTime;
	private TimePickerView pvTime;
	private Calendar calendar;
	public DateTimePickDialogUtil(Activity activity, String initDateTime) {
		this.activity = activity;
		this.initDateTime = initDateTime;
	}

	public void init(final TextView inputDate) {
		calendar = Calendar.getInstance();

		if (initDateTime==null||"".equals(initDateTime)) {
			// The formatted current time is stored back in initDateTime, so later init calls parse
			// this fixed value rather than reading the clock again.
			initDateTime = calendar.get(Calendar.YEAR) + "年"
					+ (calendar.get(Calendar.MONTH)+1) + "月"
					+ calendar.get(Calendar.DAY_OF_MONTH) + "日 "
					+ calendar.get(Calendar.HOUR_OF_DAY) + ":"
					+ calendar.get(Calendar.MINUTE);
		}
		else {
			// For "2012年7月2日 16:45" this yields year 2012, Calendar month 6, day 2, hour 16 and
			// minute 45.
			calendar=getCalendarByInintData(initDateTime);
		}
		
		pvTime = new TimePickerBuilder(activity, new OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {//选中事件回调
				// This overwrites the shared calendar field, so it always holds the last picked
				// time.
				calendar.setTime(date);
				// Minutes are not zero-padded, so 9:05 is shown as "9:5"; parsing this back still
				// gives minute 5.
				String string = calendar.get(Calendar.YEAR) + "年"
						+ (calendar.get(Calendar.MONTH)+1) + "月"
						+ calendar.get(Calendar.DAY_OF_MONTH) + "日 "
						+ calendar.get(Calendar.HOUR_OF_DAY) + ":"
						+ calendar.get(Calendar.MINUTE);
				inputDate.setText(string);
			}
		}).setType(new boolean[]{true, true, true, true, true, false})// 分别对应年月日时分秒，秒不显示
				.isDialog(true)// 是否显示为对话框样式
				.isCyclic(true).setDate(calendar)
				.setSubmitColor(activity.getResources().getColor(R.color.re_colorPrimary))//确定按钮文字颜色
				.setCancelColor(activity.getResources().getColor(R.color.re_colorPrimary))//取消按钮文字颜色
				.build();
		// The window settings apply only when the picker has a dialog with a window; otherwise the
		// picker shows with its defaults.
		Dialog mDialog = pvTime.getDialog();
		if ( mDialog!= null) {
			Window dialogWindow = mDialog.getWindow();
			if (dialogWindow != null) {
				dialogWindow.setWindowAnimations(R.style.picker_view_scale_anim);//修改动画样式
				dialogWindow.setGravity(Gravity.CENTER);//居中显示
				dialogWindow.setDimAmount(0.7f);//设置灰色背景颜色深度
			}
		}
	}
	public void dateTimePicKDialog(TextView inputDate) {
		init(inputDate);
		// init must run first because it creates pvTime.
		pvTime.show(inputDate);
	}

	/**
	 * 实现将初始日期时间（如 2012年07月02日 16:45）拆分成年 月 日 时 分,并赋值给calendar
	 * 
	 * @param initDateTime
	 *            初始日期时间值 字符串型
	 * @return Calendar
	 */
	private Calendar getCalendarByInintData(String initDateTime) {
		// Seconds and milliseconds are not set below, so they keep the values of the current time.
		Calendar calendar = Calendar.getInstance();

		// The time part keeps its leading space, for example " 16:45"; the trim calls below remove
		// it.
		String date = DateTimePickDialogUtil.spliteString(initDateTime, "日",
				"index", "front"); // 日期
		String time = DateTimePickDialogUtil.spliteString(initDateTime, "日",
				"index", "back"); // 时间

		String yearStr = DateTimePickDialogUtil.spliteString(date, "年", "index",
				"front"); // 年份
		String monthDay = DateTimePickDialogUtil.spliteString(date, "年",
				"index", "back"); // 月日

		String monthStr = DateTimePickDialogUtil.spliteString(monthDay, "月",
				"index", "front"); // 月
		String dayStr = DateTimePickDialogUtil.spliteString(monthDay, "月",
				"index", "back"); // 日

		String hourStr = DateTimePickDialogUtil.spliteString(time, ":", "index",
				"front"); // 时
		String minuteStr = DateTimePickDialogUtil.spliteString(time, ":",
				"index", "back"); // 分

		// If a marker is missing, spliteString returns an empty piece, and Integer.valueOf then
		// throws NumberFormatException.
		int currentYear = Integer.valueOf(yearStr.trim()).intValue();
		// Calendar months start at zero, so a text month of 7 becomes 6.
		int currentMonth = Integer.valueOf(monthStr.trim()).intValue() - 1;
		int currentDay = Integer.valueOf(dayStr.trim()).intValue();
		int currentHour = Integer.valueOf(hourStr.trim()).intValue();
		int currentMinute = Integer.valueOf(minuteStr.trim()).intValue();

		calendar.set(currentYear, currentMonth, currentDay, currentHour,
				currentMinute);
		return calendar;
	}
	/**
	 * 截取子串
	 * 
	 * @param srcStr
	 *            源串
	 * @param pattern
	 *            匹配模式
	 * @param indexOrLast
	 *            "index" 取第一次出现的位置，否则取最后一次
	 * @param frontOrBack
	 *            "front" 取匹配位置之前的部分，否则取之后的部分
	 * @return 截取的子串，未匹配时为空串
	 */
	public static String spliteString(String srcStr, String pattern,
			String indexOrLast, String frontOrBack) {
		// When the pattern is not found, the result stays empty whichever side is asked for.
		String result = "";
		int loc = -1;
		// Any value other than "index" selects the last occurrence.
		if (indexOrLast.equalsIgnoreCase("index")) {
			loc = srcStr.indexOf(pattern); // 取得字符串第一次出现的位置
		} else {
			loc = srcStr.lastIndexOf(pattern); // 最后一个匹配串的位置
		}
		if (frontOrBack.equalsIgnoreCase("front")) {
			if (loc != -1)
				result = srcStr.substring(0, loc); // 截取子串
		} else {
			if (loc != -1)
				result = srcStr.substring(loc + 1, srcStr.length()); // 截取子串
		}
		return result;
	}
}
