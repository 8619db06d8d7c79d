/*
 * Date and duration helpers. They format timestamps and file modification dates, turn second
 * counts into Chinese day/hour/minute text, and compare two minute-precision timestamps. They also
 * build the Monday-to-Sunday list of WeekInfo entries for the current week. The week builder
 * parses today's date at midnight, steps back to Monday in whole 24-hour blocks, and labels each
 * day with a short or long weekday name depending on JarApplication.IsPhone.
 */
package com.melsatix.remotetea.ui.utils;

import android.util.Log;

import com.google.android.apps.brushes.JarApplication;
import com.miratra.util.DateUtil;
import com.melsatix.remotetea.newpage.model.WeekInfo;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 时间工具类
 */

public class TimeUtils {
    /**
     * Milliseconds in 24 hours: 86,400,000.
     */
    public final static long M24HOURMS = 24*60*60*1000;

    /**
     * 时间格式转换
     * @param format "yyyy-MM-dd HH:mm:ss"
     */
    public static String timeFormat(long timeStamp, String format){
        // Locale.CHINA fixes the month and day names for patterns that include them.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        Date date = new Date(timeStamp);
        return sdf.format(date);
    }

    public static String formatPhotoDate(long lastModified) {
        return timeFormat(lastModified,"yyyy-MM-dd");
    }
    /**
     * A missing file yields the epoch date string instead of a modification date.
     */
    public static String formatPhotoDate(String path) {
        File file = new File(path);
        if (file.exists()) {
            long lastModified = file.lastModified();
            return formatPhotoDate(lastModified);
        }
        return "1970-01-01";
    }
    /**
     * 把秒转分钟
     */
    public static String convert_between(long intTime) {
        if (intTime < 0) return "已过时";
        StringBuffer strBuff = new StringBuffer();

        if (intTime >= 3600 * 24) // 超过一天
        {
            int intDay = (int) (intTime / 3600 / 24);

            long intHours =  intTime % (3600 * 24);
            int intHour = (int) (intHours / 3600);
            int intMinute = (int) (intHours % 3600 / 60);

            strBuff.append(intDay);
            strBuff.append("天");
            strBuff.append(intHour);
            strBuff.append("小时");
            strBuff.append(intMinute);
            strBuff.append("分钟");
        } else if (intTime > 3600) {
            int intHour = (int) (intTime / 3600);
            int intMinute = (int) (intTime % 3600 / 60);
            strBuff.append(intHour);
            strBuff.append("小时");
            strBuff.append(intMinute);
            strBuff.append("分钟");
        } else if (intTime > 60) {
            int time = (int) (intTime / 60);
            strBuff.append(time);
            strBuff.append("分钟");
        }
        return strBuff.toString();
    }
    /**
     * 把秒转分钟
     */
    public static String convertSecond2DHMS(long intTime) {
        if(intTime < 60 || intTime == 60) return "1分钟";
        StringBuffer strBuff = new StringBuffer();

        if (intTime >= 3600 * 24) // 超过一天
        {
            int intDay = (int) (intTime / 3600 / 24);

            long intHours =  intTime % (3600 * 24);
            int intHour = (int) (intHours / 3600);
            int intMinute = (int) (intHours % 3600 / 60);

            strBuff.append(intDay);
            strBuff.append("天");
            strBuff.append(intHour);
            strBuff.append("小时");
            strBuff.append(intMinute);
            strBuff.append("分钟");
        } else if (intTime > 3600) {
            int intHour = (int) (intTime / 3600);
            int intMinute = (int) (intTime % 3600 / 60);
            strBuff.append(intHour);
            strBuff.append("小时");
            strBuff.append(intMinute);
            strBuff.append("分钟");
        } else if (intTime > 60) {
            int time = (int) (intTime / 60);
            strBuff.append(time);
            strBuff.append("分钟");
        }
        return strBuff.toString();
    }

    public static List<WeekInfo> getWeekInfo(){
        return getWeekDayList(DateUtil.formatDate(new Date(), "yyyy-MM-dd"), "yyyy-MM-dd");
    }
    /**
     * 参数为指定日期时间和指定日期时间的格式
     */
    private static List<WeekInfo> getWeekDayList(String dateTime, String formate) {
        List<WeekInfo> weekDayList = new ArrayList<>();
        // If parsing fails, time stays 0, so the list is built around the epoch.
        long time = 0;
        try {
            time = getMillis(dateTime, formate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        int weekDay = cal.get(Calendar.DAY_OF_WEEK);
        Log.e("本周第几天", weekDay + "");
        // 一周从周一开始，周日是本周的最后一天
        int daysFromMonday = weekDay == Calendar.SUNDAY ? 6 : weekDay - 2;
        time = time - daysFromMonday * M24HOURMS;
        for (int i = 0; i < 7; i++) {
            WeekInfo weekInfo = new WeekInfo();
            // Each entry is Monday plus i days. Its weekday is read back from a Calendar rather
            // than derived from i.
            long l = time + i * M24HOURMS;
            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(new Date(l));
            int week = cal1.get(Calendar.DAY_OF_WEEK);
            weekInfo.setWeekDate(TimeUtils.formatDate(l, "yyyy-MM-dd"));
            weekInfo.setTime(l);
            if (JarApplication.IsPhone){
                weekInfo.setWeekName(TimeUtils.getPhoneWeek(week));
            }else {
                weekInfo.setWeekName(TimeUtils.getWeek(week));
            }
            // Today is found by matching weekday numbers, which pick out one of the seven
            // consecutive days.
            if (weekDay == week) weekInfo.setToday(true);
            weekDayList.add(weekInfo);
        }
        return weekDayList;
    }

    /**
     * 得到时间的毫秒数
     */
    public static long getMillis(String datetime, String formate)
            throws ParseException {
        // Uses the default locale and time zone, so a date-only pattern yields local midnight.
        SimpleDateFormat sdf = new SimpleDateFormat(formate);
        Date curDate = sdf.parse(datetime);
        long curTime = curDate.getTime();
        return curTime;
    }

    /**
     * 格式化给定的时间
     */
    public static String formatDate(Long date, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(date);
    }

    /**
     * 描述：比较两个时间的先后
     *
     */
    public static int timeCompare(String publishTime, String currentTime){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        int flag = 0 ;
        try{
            Date dt1 = sdf.parse(publishTime);
            Date dt2 = sdf.parse(currentTime);

            if(dt2.getTime() < dt1.getTime()){
                flag = 1 ;
            }else if(dt2.getTime() == dt1.getTime()){
                flag = 2 ;
            }else if(dt2.getTime() > dt1.getTime()){
                flag = 3 ;
            }
        }catch(Exception e){
            e.printStackTrace();
            System.out.println("---- e = "+e);
        }
        return flag ;
    }

    /**
     * 获取星期几
     */
    public static String getPhoneWeek(int day) {
        String dateString = "";
        switch (day) {
            case 1:
                dateString = "日";
                break;
            case 2:
                dateString = "一";
                break;
            case 3:
                dateString = "二";
                break;
            case 4:
                dateString = "三";
                break;
            case 5:
                dateString = "四";
                break;
            case 6:
                dateString = "五";
                break;
            case 7:
                dateString = "六";
                break;
            default:
                break;
        }
        return dateString;
    }


    /**
     * 获取星期几
     */
    public static String getWeek(int day) {
        String dateString = "";
        switch (day) {
            case 1:
                dateString = "周日";
                break;
            case 2:
                dateString = "周一";
                break;
            case 3:
                dateString = "周二";
                break;
            case 4:
                dateString = "周三";
                break;
            case 5:
                dateString = "周四";
                break;
            case 6:
                dateString = "周五";
                break;
            case 7:
                dateString = "周六";
                break;
            default:
                break;
        }
        return dateString;
    }
}
