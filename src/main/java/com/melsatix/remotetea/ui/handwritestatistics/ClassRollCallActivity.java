package com.melsatix.remotetea.ui.handwritestatistics;

import android.text.TextUtils;
import android.widget.TextView;

import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.base.activity.BaseActivity;
import com.melsatix.remotetea.ui.bean.ThreeTermsStatisticsModel;
import com.melsatix.remotetea.ui.utils.TitleUtils;
import com.melsatix.remotetea.xmpp.utils.MeetUtils;

/**
 * @description: 课堂点名详情：应到人数、听课人数和到课率
 */
public class ClassRollCallActivity extends BaseActivity {

    private TextView mExpectedTv;
    private TextView mActualTv;
    private TextView mRateTv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_class_roll_call_statistics;
    }

    @Override
    public boolean useButterKnife() {
        return false;
    }

    @Override
    public void initView() {
        TitleUtils.initTitle(this, "签到详情");
        mExpectedTv = findViewById(R.id.class_roll_call_expected_tv);
        mActualTv = findViewById(R.id.class_roll_call_actual_tv);
        mRateTv = findViewById(R.id.class_roll_call_rate_tv);
    }

    @Override
    public void initData() {
        final String signInNumber = getIntent().getStringExtra("signInNumber");
        MeetUtils.GetthreeTermsStatistics(getIntent().getStringExtra("ClassLessonID"), new MeetUtils.getThreeTermsStatisticsListener() {
            @Override
            public void onSuccess(ThreeTermsStatisticsModel model) {
                ThreeTermsStatisticsModel.RollcallDtoEntity rollcall = model.getRollcallDto();
                // Without a roll-call block only the toast appears and the three lines keep their
                // layout text.
                if (rollcall == null) {
                    ToastUtil.showToast("暂无签到数据");
                    return;
                }
                // 应到人数取统计里的报名人数，没有时用课时的报名人数
                int expected = toInt(TextUtils.isEmpty(rollcall.getSignUpCount()) ? signInNumber : rollcall.getSignUpCount());
                int actual = toInt(rollcall.getStudentCount());
                mExpectedTv.setText("应到人数：" + expected + "人");
                mActualTv.setText("听课人数：" + actual + "人");
                // Integer percent rounded down, e.g. 23 of 30 gives 76%; zero expected shows 0%
                // instead of dividing by zero.
                mRateTv.setText("到课率：" + (expected > 0 ? actual * 100 / expected : 0) + "%");
            }

            @Override
            public void onFail(String message) {
                ToastUtil.showToast(message);
            }
        });
    }

    /**
     * Null, blank or non-numeric text counts as 0, so a bad count never stops the page.
     */
    private int toInt(String number) {
        try {
            return Integer.parseInt(number.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
