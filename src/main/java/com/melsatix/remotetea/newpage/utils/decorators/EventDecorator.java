/*
 * Puts a dot under chosen calendar days. The constructor copies the given days into a HashSet, and
 * shouldDecorate tests each day against that set. For matching days, decorate adds a DotSpan whose
 * radius depends on JarApplication.IsPhone.
 */
package com.melsatix.remotetea.newpage.utils.decorators;

import android.graphics.Color;

import com.google.android.apps.brushes.JarApplication;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;
import com.miratra.util.DeviceUtil;

import java.util.Collection;
import java.util.HashSet;

/**
 * <p>获取有计划的课时</p>
 */

public class EventDecorator implements DayViewDecorator {

    private HashSet<CalendarDay> dates;

    public EventDecorator(Collection<CalendarDay> dates) {
        // Copying into a HashSet collapses duplicates, gives constant-time lookups and separates
        // the set from later changes to the caller's collection; a null collection throws here.
        this.dates = new HashSet<>(dates);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Matching relies on CalendarDay's equals and hashCode.
        return dates.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {

        // The dot radius is dip2px(2) when IsPhone is true and dip2px(3) otherwise.
        if (JarApplication.IsPhone) {
            view.addSpan(new DotSpan(DeviceUtil.dip2px(2), Color.parseColor("#728be4")));
        } else {
            view.addSpan(new DotSpan(DeviceUtil.dip2px(3), Color.parseColor("#728be4")));
        }
    }
}
