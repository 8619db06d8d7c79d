package com.melsatix.remotetea.ui.handwritestatistics;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.miratra.util.AttendtionListBean;
import com.miratra.util.AttentionFeedBack;
import com.miratra.util.AttentionFeedBackDetail;
import com.miratra.util.DialogUtil;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.base.activity.BaseActivity;
import com.melsatix.remotetea.ui.utils.TitleUtils;
import com.melsatix.remotetea.xmpp.utils.MeetUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 课堂询问（是否听懂）详情：列出本课时的每次询问，点开查看听懂、未听懂的人数和学生
 */
public class ClassInquiryActivity extends BaseActivity {

    private String ClassLessonID;
    private ListView mInquiryLv;
    private final List<AttendtionListBean> mInquiryList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_class_inquiry_statistics;
    }

    @Override
    public boolean useButterKnife() {
        return false;
    }

    @Override
    public void initView() {
        TitleUtils.initTitle(this, "询问详情");
        ClassLessonID = getIntent().getStringExtra("ClassLessonID");
        TextView numberTv = findViewById(R.id.class_inquiry_number_tv);
        // The extra is shown as passed; when it is missing the text reads "null".
        numberTv.setText("应到人数：" + getIntent().getStringExtra("signInNumber") + "人");
        mInquiryLv = findViewById(R.id.class_inquiry_lv);
    }

    @Override
    public void initData() {
        showDialog("请稍等，正在获取数据");
        MeetUtils.getConfirmList(ClassLessonID, new MeetUtils.onConfirmListListener() {
            @Override
            public void onSuccess(List<AttendtionListBean> frequencyList) {
                dismissDialog();
                if (frequencyList == null || frequencyList.size() == 0) {
                    ToastUtil.showToast("暂无数据");
                    return;
                }
                // Appended, not replaced, so a second initData call would list every inquiry
                // twice.
                mInquiryList.addAll(frequencyList);
                List<String> items = new ArrayList<>();
                for (AttendtionListBean bean : mInquiryList) {
                    // Rows keep the order of mInquiryList, so a clicked position indexes the same
                    // bean.
                    items.add(bean.getFeedBackSort());
                }
                mInquiryLv.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
            }

            @Override
            public void onFail(String message) {
                dismissDialog();
                ToastUtil.showToast(message);
            }
        });
    }

    @Override
    public void initListener() {
        mInquiryLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showInquiryDetail(mInquiryList.get(position).getFeedBackSort());
            }
        });
    }

    /**
     * 先取各反馈的人数，再取学生明细，两者都成功后弹出统计图和学生列表
     */
    private void showInquiryDetail(final String FeedBackSort) {
        // The loading dialog stays up across both requests and is dismissed by whichever callback
        // ends the chain.
        showDialog("请稍后，正在获取数据");
        MeetUtils.getAttentionFeedBack(ClassLessonID, FeedBackSort, new MeetUtils.onAttentionFeedBackListener() {
            @Override
            public void onSuccess(final List<AttentionFeedBack> feedBackList) {
                // Details are requested only after the counts succeed, never in parallel, so the
                // dialog always has both lists.
                MeetUtils.getAttentionFeedBackDetails(ClassLessonID, FeedBackSort, new MeetUtils.onAttentionFeedBackDetailListener() {
                    @Override
                    public void onSuccess(List<AttentionFeedBackDetail> detailList, String feedBackSort) {
                        dismissDialog();
                        // feedBackSort from the details callback titles the dialog, next to
                        // feedBackList from the first request.
                        DialogUtil.showConfirmUnderDialog(ClassInquiryActivity.this, feedBackSort, feedBackList, detailList, new DialogUtil.OnDialogClickListener() {
                            @Override
                            public void onDialogResult(int index, Dialog dialog, int result) {

                            }
                        });
                    }

                    @Override
                    public void onFail(String message) {
                        dismissDialog();
                        ToastUtil.showToast(message);
                    }
                });
            }

            @Override
            public void onFail(String message) {
                dismissDialog();
                ToastUtil.showToast(message);
            }
        });
    }
}
