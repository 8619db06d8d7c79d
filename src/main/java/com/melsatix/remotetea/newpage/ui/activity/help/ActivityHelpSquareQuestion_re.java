package com.melsatix.remotetea.newpage.ui.activity.help;

import android.os.Bundle;
import android.view.View;

import com.melsatix.remotetea.R;

/**
 * 问题广场--问题详情
 * 与"求助我的"问题详情相同(同样接收 Parcelable "model" = QuestionMyListInfo)，
 * 只是广场上的问题不是向我提的，不能拒绝，只能解答。
 */
public class ActivityHelpSquareQuestion_re extends ActivityHelpQuestionDetail_re {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate has set the layout; square questions can only be answered, so
        // refuse is hidden.
        findViewById(R.id.tv_operate_refuse).setVisibility(View.GONE);
    }
}
