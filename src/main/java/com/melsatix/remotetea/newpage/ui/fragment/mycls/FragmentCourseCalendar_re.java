/*
 * Shows a month calendar above a list of pending lessons, using a presenter for the list and a
 * static ApiModel call for the days that have lessons. On setup the calendar selects today and the
 * presenter loads today's list, and picking a date reloads the list for that date. After the first
 * list reply, success or error, the lesson days for today's month are fetched once and marked with
 * an EventDecorator. Each later month change fetches and marks that month's days.
 */
package com.melsatix.remotetea.newpage.ui.fragment.mycls;

import android.annotation.TargetApi;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.apps.brushes.JarApplication;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.prolificinteractive.materialcalendarview.format.TitleFormatter;
import com.pulltorefresh.Page;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.adapter.PendingCourseAdapter;
import com.melsatix.remotetea.newpage.base.fragment.BaseMvpFragment;
import com.melsatix.remotetea.newpage.model.LessonDayInfoDto;
import com.melsatix.remotetea.newpage.model.ToadyClassLessonInfoDto;
import com.melsatix.remotetea.newpage.presenter.PendingCoursePresenter;
import com.melsatix.remotetea.newpage.utils.ApiModel;
import com.melsatix.remotetea.newpage.utils.decorators.EventDecorator;
import com.melsatix.remotetea.newpage.view.PendingCourseView;

import java.util.ArrayList;
import java.util.List;

public class FragmentCourseCalendar_re extends BaseMvpFragment<PendingCoursePresenter> implements PendingCourseView, OnDateSelectedListener, OnMonthChangedListener {

    @BindView(R.id.calendarView)
    MaterialCalendarView calendarView;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private PendingCourseAdapter adapter;
    /**
     * One page object is passed to every lesson-day request rather than a new one per call.
     */
    Page<LessonDayInfoDto> daysPage = new Page<>(0, 1000);

    @Override
    protected PendingCoursePresenter createPresenter() {
        return new PendingCoursePresenter();
    }

    @Override
    public void initView() {
        // Builds the list and calendar widgets; listeners are attached separately in initListener.
        initRecyclerviewView();
        initCalendarView();
    }

    @Override
    public void initData() {
        super.initData();
        // Loads today's list, matching the date preselected in initCalendarView.
        mPresenter.getPendingList(CalendarDay.today());
    }

    @Override
    public void initListener() {
        super.initListener();
        calendarView.setOnDateChangedListener(this);
        calendarView.setOnMonthChangedListener(this);
    }

    private void initCalendarView() {

        CalendarDay instance = CalendarDay.today();
        calendarView.setSelectedDate(instance);
        calendarView.setCurrentDate(instance);
        calendarView.setSelectionColor(getResources().getColor(R.color.re_colorPrimary));
        // Seven fixed weekday labels, one per column.
        calendarView.setWeekDayLabels(new String[]{"一", "二", "三", "四", "五", "六", "日"});
        calendarView.setTitleFormatter(new TitleFormatter() {
            @Override
            public CharSequence format(CalendarDay day) {
                StringBuffer buffer = new StringBuffer();
                int year = day.getYear();
                // The calendar month is zero-based, so 1 is added: month 0 is shown as 1 between
                // the year and month characters.
                int month = day.getMonth() + 1;

                return buffer.append(year).append("年").append(month).append("月");
            }
        });

        calendarView.setTileWidth(-1);
        // Tiles are 25dp tall on phones and 45dp otherwise.
        if (JarApplication.IsPhone) {
            calendarView.setTileHeightDp(25);
        } else {
            calendarView.setTileHeightDp(45);
        }

    }

    private void initRecyclerviewView() {
        adapter = new PendingCourseAdapter();
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recyclerview.setAdapter(adapter);
    }

    @Override
    public void onPendingList(List<ToadyClassLessonInfoDto> list) {
        adapter.setNewData(list);
        // The flag makes the current month's lesson days load only after the first list reply,
        // whether it succeeded or failed; later replies skip this step.
        if (isFirst) {
            isFirst = false;
            getHaveLessonDays(CalendarDay.today());
        }
    }

    @Override
    public void loadError() {
        super.loadError();
        // Empties the list so lessons from a previously selected date are not left on screen.
        adapter.setNewData(null);
        if (isFirst) {
            isFirst = false;
            getHaveLessonDays(CalendarDay.today());
        }

    }

    /**
     * True until the first list reply arrives; it is read and cleared in onPendingList and
     * loadError.
     */
    boolean isFirst = true;

    /**
     * Fetches the days that have lessons for the month of the given day and marks them on the
     * calendar; an error reply does nothing.
     */
    private void getHaveLessonDays(CalendarDay day) {
        ApiModel.getHaveLessonDays(day, daysPage, new ApiModel.ApiCallBack<LessonDayInfoDto>() {
            @Override
            @TargetApi(26)
            public void onSuccess(Page<LessonDayInfoDto> page) {
                List<LessonDayInfoDto> dataList = page.getDataList();
                // With no data list, nothing is decorated.
                if (dataList == null) {
                    return;
                }
                List<CalendarDay> dayList = new ArrayList<>();
                for (LessonDayInfoDto infoDto : dataList) {
                    try {
                        // Only the text before the first space is used, split on dashes into year,
                        // month and day; the month is reduced by one for the zero-based
                        // CalendarDay, so a month of 3 gives month 2.
                        String[] after = infoDto.getShortDay().split(" ");
                        String[] fs = after[0].split("-");
                        dayList.add(CalendarDay.from(Integer.parseInt(fs[0]), Integer.parseInt(fs[1]) - 1, Integer.parseInt(fs[2])));
                    } catch (Exception e) {
                    }
                }

                // A new decorator is added on each successful fetch, alongside any earlier ones.
                calendarView.addDecorators(new EventDecorator(dayList));
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        // Runs on each selection; the presenter's reply arrives in onPendingList or loadError.
        mPresenter.getPendingList(date);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pending_course_re;
    }

    @Override
    public boolean useButterKnife() {
        return true;
    }

    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        // Fetches lesson days for the month now shown, so the marks follow the calendar's paging.
        getHaveLessonDays(date);
    }
}
