/*
 * Lets the user pick one date between two bounds supplied by the caller and returns it. onCreate
 * reads the lastTime and nextTime Calendar extras, limits the picker to that range in
 * single-selection mode and preselects lastTime. Picking a date stores a CalendarDto as the
 * result, shows a toast and finishes the activity.
 */
package com.melsatix.remotetea.ui.course.cla.offer;

import android.content.Intent;
import android.os.Bundle;

import com.miratra.util.DateUtil;
import com.miratra.util.ToastUtil;
import com.miratra.widget.calendar.CalendarPickerView;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.bean.CalendarDto;
import com.melsatix.remotetea.ui.utils.TitleUtils;

import java.util.Calendar;
import java.util.Date;

public class CalendarActivity extends BaseActivity {
    private CalendarPickerView dialogView;
    private Calendar lastTime;
    private Calendar nextTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_offer_course0_calendar);
        TitleUtils.initTitle(this, "选择日期");
        // Both extras must be present and hold Calendars. If the bundle or either value is
        // missing, getTime throws while the activity is being created.
        Bundle bundle =getIntent().getExtras();
        lastTime =(Calendar) bundle.getSerializable("lastTime");
        nextTime = (Calendar) bundle.getSerializable("nextTime");
        dialogView = (CalendarPickerView) findViewById(R.id.calendar_view);
        dialogView.init(lastTime.getTime(),nextTime.getTime())
                .inMode(CalendarPickerView.SelectionMode.SINGLE)
                .withSelectedDate(lastTime.getTime());
        dialogView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // The yyyy-MM-dd text and the EEEE weekday name go into both the result and the
                // toast.
                String time = DateUtil.formatDate(date,"yyyy-MM-dd");
                String time2 = DateUtil.formatDate(date,"EEEE");

                // Argument order is the Date, then the weekday name, then the date text.
                CalendarDto dto = new CalendarDto(date,time2,time);
                Intent intent = new Intent();
                intent.putExtra("CalendarDto",dto);
                setResult(RESULT_OK,intent);
                ToastUtil.showToast("你选择了日期:" + time + "-" + time2);
                finish();
            }

            @Override
            public void onDateUnselected(Date date) {
            }
        });
    }
}
