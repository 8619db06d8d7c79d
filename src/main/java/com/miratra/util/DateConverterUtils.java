/*
 * Converts between date strings of fixed patterns, mostly by parsing with DateUtil.parseDate and
 * reformatting with a new SimpleDateFormat. It also has small helpers for day differences, weekday
 * labels, adding a day or hours, and zero-padded time strings. DateUtil.parseDate returns the
 * current time when its input is null or unparseable, so these converters then format the current
 * moment rather than fail.
 */
package com.miratra.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateConverterUtils {
    /**
     * Index 0 is Sunday through 6 for Saturday, which is Calendar.DAY_OF_WEEK minus one.
     */
    public static String[] WeekStr = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static String getCurrentDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = (Calendar.getInstance()).getTime();
        return formatter.format(curDate);
    }

    // 计算两个日期之间差几天(起始时间大于结束时间不计算)
    public static long daysBetween(Date d1, Date d2) {
        // A null argument gives 0.
        if (null == d1 || null == d2) {
            return 0;
        }
        long diff = d2.getTime() - d1.getTime();
        // Long division truncates, so 47 hours gives 1 day; the check below then returns 0 for
        // every value under 1, including when d2 is before d1.
        long days = diff / 1000 / 60 / 60 / 24;
        if (days < 0.9) {
            return 0;
        }
        return days;
    }

    /**
     * 把yyyy-MM-dd HH:mm日期字符串转化为yyyy-MM-dd日期字符串
     *
     * @param str
     * @return
     */
    public static String getDate1String(String str) {
        // Parsing needs both date and time; a date-only string fails and the current date is used.
        // The three-letter yyy output pattern still prints the full year, because SimpleDateFormat
        // shortens the year only for exactly two letters.
        Date d = DateUtil.parseDate(str, DateUtil.DateType.Type1);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        SimpleDateFormat sdf = new SimpleDateFormat("yyy-MM-dd");
        return sdf.format(calendar.getTime());
    }

    /**
     * 把yyyy-MM-dd日期字符串转化为添加时分秒,默认是00：00：00的yyyy-MM-dd HH:mm:ss日期字符串
     *
     * @param sourceTime
     * @return
     */
    public static String getDate2String(String sourceTime) {
        // Parsing stops after the date fields and ignores trailing text, so a full date-time input
        // also comes back as midnight, 00:00:00, of its day.
        Date d = DateUtil.parseDate(sourceTime, DateUtil.DateType.Type2);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        SimpleDateFormat sdf = new SimpleDateFormat(DateUtil.DateType.Type0);
        return sdf.format(calendar.getTime());
    }

    /**
     * 把yyyy-MM-dd HH:mm日期字符串转化为HH:mm日期字符串
     *
     * @param sourceTime
     * @return
     */
    public static String getDate3String(String sourceTime) {
        // Only the time of day is kept; an unparseable input yields the current time of day.
        Date d = DateUtil.parseDate(sourceTime, DateUtil.DateType.Type1);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        SimpleDateFormat sdf = new SimpleDateFormat(DateUtil.DateType.Type6);
        return sdf.format(calendar.getTime());
    }

    /**
     * 把yyyy-MM-dd HH:mm日期字符串转化为MM-dd HH:mm日期字符串
     *
     * @param sourceTime
     * @return
     */
    public static String getDate4String(String sourceTime) {
        Date d = DateUtil.parseDate(sourceTime, DateUtil.DateType.Type1);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        SimpleDateFormat sdf = new SimpleDateFormat(DateUtil.DateType.Type4);
        return sdf.format(calendar.getTime());
    }

    /**
     * yyyy-MM-dd HH:mm格式化
     */
    public static String getFormatStrDate(String date) {
        Date d = DateUtil.parseDate(date, DateUtil.DateType.Type1);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        // Parsing and reformatting with the same lenient pattern normalises the text; for example,
        // a time of 9:5 comes back as 09:05, and 14:75 rolls over to 15:15.
        SimpleDateFormat sdf = new SimpleDateFormat(DateUtil.DateType.Type1);
        return sdf.format(calendar.getTime());
    }

    /**
     * 取得当前的HH:mm:ss时间
     *
     * @return
     */
    public static String getCurrentMinAndSec() {
        try {
            Date date = new Date(System.currentTimeMillis());
            SimpleDateFormat sdf = new SimpleDateFormat(DateUtil.DateType.Type5);
            return sdf.format(date);
        } catch (Exception ex) {
            // Only reached if formatting throws; an empty string is returned instead.
            return "";
        }
    }

    public static Calendar getCalendar(String date) {
        // Returns a new Calendar in the default time zone, set to the parsed instant or to now
        // when parsing fails.
        Date d = DateUtil.parseDate(date, DateUtil.DateType.Type1);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        return calendar;
    }

    /**
     * 获取输入calendar时间的下一天
     *
     * @param startDay
     * @return
     */
    public static Calendar getAfterDay(Calendar startDay) {
        // Mutates and returns the same Calendar. Calendar is lenient by default, so setting day 31
        // + 1 = 32 normalises to the first day of the next month.
        startDay.set(Calendar.DAY_OF_MONTH, startDay.get(Calendar.DAY_OF_MONTH) + 1);
        return startDay;
    }

    /**
     * 识别处理HH:mm格式的时间（比如：输入参数是10：30然后加1小时就返回11：30）
     *
     * @param addHours 需要加的小时数
     * @param timeStr
     * @return
     */
    public static String getAfterHour(int addHours, String timeStr) {
        Calendar calendar = Calendar.getInstance();
        // Only HH:mm is parsed and printed, so the date part does not matter. Setting the hour
        // field past 23 wraps leniently; for example, 23:30 plus 2 hours gives 01:30. An
        // unparseable time starts from the current time.
        Date postDate = DateUtil.parseDate(timeStr, DateUtil.DateType.Type6);
        calendar.setTime(postDate);
        calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY) + addHours);
        return DateUtil.formatDate(calendar.getTime(), DateUtil.DateType.Type6);
    }

    /**
     * 把传入的时分秒转化为hh:mm:ss日期字符串样式 every number transferred into the format hh:mm:ss
     */
    public static CharSequence changeTime2Str(int... numbers) {
        // Each number except the last is padded to two digits and followed by a colon; for
        // example, (1, 5, 9) gives 01:05:09 and (125, 3) gives 125:03. At least one number is
        // required, since with none, numbers[-1] throws ArrayIndexOutOfBoundsException.
        String result = "";
        for (int i = 0; i < numbers.length - 1; i++) {
            result += String.format("%02d", numbers[i]) + ":";
        }
        result += String.format("%02d", numbers[numbers.length - 1]);
        return result;
    }

    public static String getWeek(Calendar calendar) {
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so each case picks WeekStr[week -
        // 1]; any other value leaves an empty string.
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        String s = "";
        switch (week) {
            case 1:
                s = WeekStr[0];
                break;
            case 2:
                s = WeekStr[1];
                break;
            case 3:
                s = WeekStr[2];
                break;
            case 4:
                s = WeekStr[3];
                break;
            case 5:
                s = WeekStr[4];
                break;
            case 6:
                s = WeekStr[5];
                break;
            case 7:
                s = WeekStr[6];
                break;
            default:
                break;
        }
        return s;
    }

    public static String printCalendar(Calendar calendar) {

        int year = calendar.get(Calendar.YEAR);
        /**
         * 这里要注意,如果是获取月份的话,返回的是实际的月份然后加上1,就是你要的值.
         * 例如现在是9月 他返回的值是8.
         */
        int month = calendar.get(Calendar.MONTH) + 1;
        // Month and day are not zero-padded, so month 3 prints as 3, unlike the padded yyyy-MM-dd
        // patterns.
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // Echoes the same text to standard output before returning it.
        System.out.println(">>>" + year + "-" + month + "-" + day);
        return year + "-" + month + "-" + day;
    }
}
