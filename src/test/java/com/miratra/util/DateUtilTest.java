package com.miratra.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;
import org.junit.Test;

public class DateUtilTest {

    @Test
    public void secToTimeNamesOnlyTheUnitsThatCount() {
        // Units that are zero are left out, except for 0 itself. A day or more shows only days and
        // hours: 90061 = 86400 + 3600 + 61 gives 1天1小时.
        assertEquals("00分00秒", DateUtil.secToTime(0));
        assertEquals("59秒", DateUtil.secToTime(59));
        assertEquals("2分5秒", DateUtil.secToTime(125));
        assertEquals("1时1分1秒", DateUtil.secToTime(3661));
        assertEquals("1天1小时", DateUtil.secToTime(90061));
    }

    @Test
    public void parseDateFallsBackToNowAndRoundTripsWithFormatDate() {
        long before = System.currentTimeMillis();
        // An unparsable or null string gives the current time, hence the comparison with the time
        // taken just before.
        assertTrue(DateUtil.parseDate("not a date", DateUtil.DateType.Type1).getTime() >= before);
        assertTrue(DateUtil.parseDate(null, DateUtil.DateType.Type1).getTime() >= before);

        Date date = DateUtil.parseDate("2024-02-29 08:05", DateUtil.DateType.Type1);
        // A leap day. Type1 has no seconds, so Type0 shows them as 00.
        assertEquals("2024-02-29 08:05:00", DateUtil.formatDate(date, DateUtil.DateType.Type0));
        assertEquals(null, DateUtil.formatDate(null, DateUtil.DateType.Type0));
    }

    @Test
    public void dateConverterCountsDaysAndCarriesOver() {
        Date start = DateUtil.parseDate("2024-02-28 10:00", DateUtil.DateType.Type1);
        Date end = DateUtil.parseDate("2024-03-01 12:00", DateUtil.DateType.Type1);
        // 28 Feb 10:00 to 1 Mar 12:00 across the leap day is 2 whole days. A reversed or null
        // range gives 0 rather than a negative.
        assertEquals(2, DateConverterUtils.daysBetween(start, end));
        assertEquals(0, DateConverterUtils.daysBetween(end, start));
        assertEquals(0, DateConverterUtils.daysBetween(null, end));

        Calendar last = DateConverterUtils.getCalendar("2024-02-29 09:00");
        // The month and day are printed unpadded: the day after 29 Feb 2024 is 2024-3-1.
        assertEquals("2024-3-1", DateConverterUtils.printCalendar(DateConverterUtils.getAfterDay(last)));
        assertEquals("周五", DateConverterUtils.getWeek(last));
        // Adding an hour wraps past midnight: 23:30 becomes 00:30.
        assertEquals("00:30", DateConverterUtils.getAfterHour(1, "23:30"));
        assertEquals("01:02:03", DateConverterUtils.changeTime2Str(1, 2, 3).toString());
        assertEquals("2024-02-29", DateConverterUtils.getDate1String("2024-02-29 09:00"));
    }
}
