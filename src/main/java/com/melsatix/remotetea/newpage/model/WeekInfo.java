package com.melsatix.remotetea.newpage.model;

/**
 * One day of a week, built by TimeUtils.getWeekInfo.
 */
public class WeekInfo {

    private String weekDate;//日期，yyyy-MM-dd
    private long time;//当天零点的毫秒数
    private String weekName;//星期几
    private boolean today;//是否为传入的那一天

    /**
     * No checks; null and any format are stored as given.
     */
    public void setWeekDate(String weekDate) {
        this.weekDate = weekDate;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setWeekName(String weekName) {
        this.weekName = weekName;
    }

    public void setToday(boolean today) {
        this.today = today;
    }
}
