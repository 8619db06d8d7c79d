package com.miratra.widget.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日期选择: a vertical list of months, from the month of the first date to the month of the
 * last one. Days from the first date up to, but not including, the last date can be tapped;
 * a tap selects that day and reports it to the OnDateSelectedListener.
 */
public class CalendarPickerView extends ListView {

	private static final String[] WEEK_DAYS = { "日", "一", "二", "三", "四", "五", "六" };
	private static final int COLOR_SELECTABLE = 0xFF333333;
	private static final int COLOR_DISABLED = 0xFFCCCCCC;
	private static final int COLOR_SELECTED = 0xFF1AAD19;

	public enum SelectionMode {
		SINGLE // 单选
	}

	public interface OnDateSelectedListener {
		void onDateSelected(Date date);

		void onDateUnselected(Date date);
	}

	// 每个月的1号
	private final List<Calendar> months = new ArrayList<Calendar>();
	private final MonthAdapter adapter = new MonthAdapter();
	private Calendar minDate;
	private Calendar maxDate;
	private Calendar selectedDate;
	private OnDateSelectedListener listener;

	public CalendarPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDivider(null);
	}

	/**
	 * Shows the months from minDate to maxDate; maxDate itself cannot be picked.
	 */
	public FluentInitializer init(Date minDate, Date maxDate) {
		this.minDate = dayOf(minDate);
		this.maxDate = dayOf(maxDate);
		selectedDate = null;
		months.clear();
		Calendar month = dayOf(minDate);
		month.set(Calendar.DAY_OF_MONTH, 1);
		while (month.before(this.maxDate)) {
			months.add((Calendar) month.clone());
			month.add(Calendar.MONTH, 1);
		}
		setAdapter(adapter);
		return new FluentInitializer();
	}

	public void setOnDateSelectedListener(OnDateSelectedListener listener) {
		this.listener = listener;
	}

	public class FluentInitializer {

		/**
		 * Only single selection is offered.
		 */
		public FluentInitializer inMode(SelectionMode mode) {
			return this;
		}

		/**
		 * Marks the date as selected, without calling the listener, and scrolls to its month.
		 */
		public FluentInitializer withSelectedDate(Date date) {
			selectedDate = dayOf(date);
			adapter.notifyDataSetChanged();
			for (int i = 0; i < months.size(); i++) {
				if (sameMonth(months.get(i), selectedDate)) {
					setSelection(i);
				}
			}
			return this;
		}
	}

	/**
	 * The day of the date, at 00:00.
	 */
	private static Calendar dayOf(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar;
	}

	private static boolean sameMonth(Calendar a, Calendar b) {
		return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.MONTH) == b.get(Calendar.MONTH);
	}

	private boolean isSelectable(Calendar day) {
		return !day.before(minDate) && day.before(maxDate);
	}

	private void selectDate(Calendar day) {
		Calendar oldDate = selectedDate;
		selectedDate = day;
		adapter.notifyDataSetChanged();
		if (listener != null) {
			if (oldDate != null && oldDate.getTimeInMillis() != day.getTimeInMillis()) {
				listener.onDateUnselected(oldDate.getTime());
			}
			listener.onDateSelected(day.getTime());
		}
	}

	/**
	 * One item per month: the title, the week day names and six rows of seven day cells.
	 */
	private class MonthAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return months.size();
		}

		@Override
		public Object getItem(int position) {
			return months.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout monthView = (LinearLayout) convertView;
			if (monthView == null) {
				monthView = createMonthView(parent.getContext());
			}
			Calendar month = months.get(position);
			((TextView) monthView.getChildAt(0)).setText(
					month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月");

			Calendar day = (Calendar) month.clone();
			// Goes back to the Sunday on or before the 1st.
			day.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
			for (int row = 0; row < 6; row++) {
				LinearLayout week = (LinearLayout) monthView.getChildAt(row + 2);
				for (int col = 0; col < 7; col++) {
					bindDay((TextView) week.getChildAt(col), (Calendar) day.clone(), month);
					day.add(Calendar.DAY_OF_MONTH, 1);
				}
			}
			return monthView;
		}

		private void bindDay(TextView cell, final Calendar day, Calendar month) {
			if (!sameMonth(day, month)) {
				// Days of the months before and after leave the cell empty.
				cell.setText("");
				cell.setBackgroundColor(Color.TRANSPARENT);
				cell.setOnClickListener(null);
				cell.setClickable(false);
				return;
			}
			cell.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
			boolean selected = selectedDate != null && selectedDate.getTimeInMillis() == day.getTimeInMillis();
			cell.setBackgroundColor(selected ? COLOR_SELECTED : Color.TRANSPARENT);
			if (isSelectable(day)) {
				cell.setTextColor(selected ? Color.WHITE : COLOR_SELECTABLE);
				cell.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						selectDate(day);
					}
				});
			} else {
				cell.setTextColor(COLOR_DISABLED);
				cell.setOnClickListener(null);
				cell.setClickable(false);
			}
		}

		private LinearLayout createMonthView(Context context) {
			int cellHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
					context.getResources().getDisplayMetrics());
			LinearLayout monthView = new LinearLayout(context);
			monthView.setOrientation(LinearLayout.VERTICAL);

			TextView title = new TextView(context);
			title.setGravity(Gravity.CENTER);
			title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			title.setTextColor(COLOR_SELECTABLE);
			monthView.addView(title, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, cellHeight));

			LinearLayout header = new LinearLayout(context);
			for (String weekDay : WEEK_DAYS) {
				TextView cell = createCell(context, header, cellHeight);
				cell.setText(weekDay);
				cell.setTextColor(COLOR_DISABLED);
			}
			monthView.addView(header);

			for (int row = 0; row < 6; row++) {
				LinearLayout week = new LinearLayout(context);
				for (int col = 0; col < 7; col++) {
					createCell(context, week, cellHeight);
				}
				monthView.addView(week);
			}
			return monthView;
		}

		private TextView createCell(Context context, LinearLayout parent, int height) {
			TextView cell = new TextView(context);
			cell.setGravity(Gravity.CENTER);
			cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			parent.addView(cell, new LinearLayout.LayoutParams(0, height, 1));
			return cell;
		}
	}
}
