package com.melsatix.remotetea.ui.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * A date picked in the calendar screen, passed back as the "CalendarDto" extra: the date itself,
 * its weekday name and its "yyyy-MM-dd" text.
 */
public class CalendarDto implements Serializable {

	private Date date;
	private String week;
	private String time;

	/**
	 * Fields are not checked, so the caller keeps date, week and time text consistent with each
	 * other.
	 */
	public CalendarDto(Date date, String week, String time) {
		this.date = date;
		this.week = week;
		this.time = time;
	}

	public Date getDate() {
		return date;
	}

	public String getTime() {
		return time;
	}
}
