/*
 * Tutoring-appointment screen that picks a phone or tablet layout and sets a fixed preset on its
 * weekday buttons and hour labels. Only the back button gets a click handler here, and no
 * selection is read or stored.
 */
package com.melsatix.remotetea.ui.person;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.apps.brushes.JarApplication;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;

/**
 * <pre>
 *     desc   : 辅导预约
 * </pre>
 */
public class TutorFeeAppointmentActivity_re extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(JarApplication.IsPhone ? R.layout.activity_tutor_fee_appointment_s_re : R.layout.activity_tutor_fee_appointment_re);
        // 返回
        TutorFeeAppointmentActivity_re activity = this;
        findViewById(R.id.menu_back).setOnClickListener(view -> activity.finish());
        initWeekDay();
        initClock();
    }

    private void initWeekDay(){
        RadioButton rbMonday = findViewById(R.id.rb_monday);
        RadioButton rbTuesday = findViewById(R.id.rb_tuesday);
        RadioButton rbWednesday = findViewById(R.id.rb_wednesday);
        RadioButton rbThursday = findViewById(R.id.rb_thursday);
        RadioButton rbFriday = findViewById(R.id.rb_friday);
        RadioButton rbSaturday = findViewById(R.id.rb_saturday);
        RadioButton rbSunday = findViewById(R.id.rb_sunday);
        // 默认选中周三
        rbWednesday.setChecked(true);
        rbMonday.setSelected(true);
        rbTuesday.setSelected(true);
    }

    private void initClock(){
        TextView tvClockEight = findViewById(R.id.tv_clock_eight);
        TextView tvClockNine = findViewById(R.id.tv_clock_nine);
        TextView tvClockTen = findViewById(R.id.tv_clock_ten);
        TextView tvClockEleven = findViewById(R.id.tv_clock_eleven);
        // The eight and nine o'clock labels are fetched but left unselected; only ten and eleven
        // get the selected state.
        tvClockTen.setSelected(true);
        tvClockEleven.setSelected(true);
    }
}
