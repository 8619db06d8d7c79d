package com.melsatix.remotetea.ui.handwritestatistics;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.base.activity.BaseMvpActivity;
import com.melsatix.remotetea.ui.utils.TitleUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 课堂测试详情：各答案人数和学生作答排行
 */
public class ClassTestActivity extends BaseMvpActivity<ClassTestPresenter> implements ClassTestView {

    private TextView mSummaryTv;
    private RecyclerView mStuRv;

    @Override
    protected ClassTestPresenter createPresenter() {
        return new ClassTestPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_class_test_statistics;
    }

    @Override
    public boolean useButterKnife() {
        return false;
    }

    @Override
    public void initView() {
        TitleUtils.initTitle(this, "测试详情");
        mSummaryTv = findViewById(R.id.class_test_summary_tv);
        mStuRv = findViewById(R.id.class_test_stu_rv);
        mStuRv.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        mPresenter.getTestingQuestionStatistics(getIntent().getStringExtra("ClassLessonID"));
    }

    @Override
    public void getTestingQuestionStatisticsSuccess(ClassTestModel model) {
        // A null list counts as no answers, so the summary shows 0 people.
        List<ClassTestStuModel> stuList = model.getData() == null ? new ArrayList<ClassTestStuModel>() : model.getData();
        String typeID = model.getQuestionBasicTypeID();
        // 各答案人数：单选题 1~4 对应 A~D，判断题 1 正确、2 错误
        String[] labels;
        if ("1".equals(typeID)) {
            labels = new String[]{"A", "B", "C", "D"};
        } else if ("5".equals(typeID)) {
            labels = new String[]{"正确", "错误"};
        } else {
            // Other question types get only the total, with no per-answer counts.
            labels = new String[0];
        }
        int[] counts = new int[labels.length];
        for (ClassTestStuModel stu : stuList) {
            for (int i = 0; i < labels.length; i++) {
                // Compared as text: a single-choice set answered 1, 1, 3 gives
                // A（2人）B（0人）C（1人）D（0人）; other values count only in the total.
                if (String.valueOf(i + 1).equals(stu.getStudentAnswer())) {
                    counts[i]++;
                }
            }
        }
        StringBuilder summary = new StringBuilder();
        summary.append("1".equals(typeID) ? "单选题" : "5".equals(typeID) ? "判断题" : "测试题")
                .append("  共").append(stuList.size()).append("人作答");
        for (int i = 0; i < labels.length; i++) {
            summary.append("  ").append(labels[i]).append("（").append(counts[i]).append("人）");
        }
        mSummaryTv.setText(summary.toString());
        mStuRv.setAdapter(new ClassTestStuAdapter(R.layout.adapter_class_test_stu, stuList, typeID, true));
    }
}
