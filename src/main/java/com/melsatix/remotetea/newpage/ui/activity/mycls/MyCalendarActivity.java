package com.melsatix.remotetea.newpage.ui.activity.mycls;

import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.base.activity.BaseActivity;
import com.melsatix.remotetea.newpage.ui.fragment.mycls.FragmentCourseCalendar_re;
import com.melsatix.remotetea.ui.utils.TitleUtils;

/**
 * 上课日历：月历上标出有课的日子，下方列出所选日期的课程（FragmentCourseCalendar_re）。
 */
public class MyCalendarActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_calendar;
    }

    @Override
    public void initView() {
        super.initView();
        TitleUtils.initTitle(this, "上课日历");

        FragmentCourseCalendar_re fragment = new FragmentCourseCalendar_re();
        // The fragment initialises itself only once it has been marked visible (as a ViewPager
        // does); hosted directly, it is marked here. replace() also drops a copy restored after
        // recreation, which would never be marked visible.
        fragment.setUserVisibleHint(true);
        // commit runs later on the main thread, so the fragment has no view yet when initView
        // returns.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.my_calendar_container, fragment)
                .commit();
    }

    @Override
    public boolean useButterKnife() {
        // Nothing here is bound by annotation.
        return false;
    }
}
