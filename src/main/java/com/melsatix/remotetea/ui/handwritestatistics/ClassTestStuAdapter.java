/*
 * Binds each student's answer record to a ranking row, showing name, submission time, an answer
 * label chosen by the question type, and an avatar. Outside details mode the list shows no more
 * than five rows.
 */
package com.melsatix.remotetea.ui.handwritestatistics;

import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.miratra.util.DateUtil;
import com.miratra.widget.view.CircleImageView;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.utils.GlideUtils;

import java.util.List;

/**
 * @description: 答题排行适配器
 */
public class ClassTestStuAdapter extends BaseQuickAdapter<ClassTestStuModel, BaseViewHolder> {

    /**
     * Question type code shared by every row; only "1" and "5" produce an answer label, and any
     * other value leaves the answer view untouched.
     */
    private String questionBasicTypeID;
    /**
     * When true, every record is shown; when false, the list is capped at five rows.
     */
    private boolean isDetails;

    public ClassTestStuAdapter(int layoutResId, @Nullable List<ClassTestStuModel> data, String questionBasicTypeID, boolean isDetails) {
        super(layoutResId, data);
        this.questionBasicTypeID = questionBasicTypeID;
        this.isDetails = isDetails;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassTestStuModel item) {
        TextView answerTv = helper.getView(R.id.adapter_class_test_stu_answer_tv);
        CircleImageView headIv = helper.getView(R.id.adapter_class_test_stu_head_iv);
        // The creation date is parsed and re-formatted with the same pattern, so it is shown in
        // that fixed format.
        helper.setText(R.id.adapter_class_test_stu_name_tv, item.getStuName())
                .setText(R.id.adapter_class_test_stu_time_tv, DateUtil.formatDate(DateUtil.parseDate(item.getCreateDate(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss"));
        //题目答案格式：A~D 和 对错题
        if ("1".equals(questionBasicTypeID)) {  //单选题
            // Codes 1 to 4 map to A to D, so an answer of 3 shows "C"; any other value shows a
            // dash.
            switch (String.valueOf(item.getStudentAnswer())) {
                case "1":
                    answerTv.setText("A");
                    break;
                case "2":
                    answerTv.setText("B");
                    break;
                case "3":
                    answerTv.setText("C");
                    break;
                case "4":
                    answerTv.setText("D");
                    break;
                default:
                    answerTv.setText("-");
            }
        } else if ("5".equals(questionBasicTypeID)) {  //判断题
            switch (String.valueOf(item.getStudentAnswer())) {
                case "1":
                    answerTv.setText("正确");
                    break;
                case "2":
                    answerTv.setText("错误");
                    break;
                default:
                    answerTv.setText("-");
            }
        }
        // The adapter's context is cast to FragmentActivity here, so the adapter must be attached
        // from one.
        GlideUtils.load((FragmentActivity) mContext, item.getStuHeadImage(), headIv, R.drawable.adapter_class_test_user_header_img);
    }

    @Override
    public int getItemCount() {
        // With 8 records and details off, the count is 5; with 3 records it stays 3.
        return isDetails || mData.size() <= 5 ? super.getItemCount() : 5;
    }
}
