/*
 * Read-only detail of an answered class question. The question arrives as a parcelable "model"
 * extra. showQuestion fills the asker's details and question images from it. loadQuestionMore then
 * requests the answer thread and builds one card per entry with createMoreItem and addImage. Image
 * taps go to ShowGallaryActivity through openGallery.
 */
package com.melsatix.remotetea.ui.course.cla.ask;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.android.apps.brushes.JarApplication;
import com.miratra.util.DateConverterUtils;
import com.miratra.util.DeviceUtil;
import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.bean.QuestionDetailMoreDto;
import com.melsatix.remotetea.ui.bean.QuestionYetListInfoDto;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.GlideUtils;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.ShowGallaryActivity;
import com.melsatix.remotetea.ui.utils.VolleyClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 班级离线答疑--解答详情：学生的提问，以及老师的回答和学生的追问
 */
public class AnswerDetailActivity_re extends BaseActivity {

    /**
     * Set once from the intent in onCreate; later methods assume it is not null.
     */
    private QuestionYetListInfoDto questionInfo;
    private LinearLayout layout_question_image;
    private LinearLayout layout_question_more;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Phones and larger screens use different layouts; every view id looked up here must exist
        // in both.
        setContentView(JarApplication.IsPhone ? R.layout.activity_class_offline_ask_detail_s_re : R.layout.activity_class_offline_ask_detail_re);
        layout_question_image = findViewById(R.id.layout_question_image);
        layout_question_more = findViewById(R.id.layout_question_more);
        // 班级答疑不收费，问题已解答，不再提供回答/拒绝操作
        findViewById(R.id.tv_ask_cost).setVisibility(View.GONE);
        findViewById(R.id.layout_operate).setVisibility(View.GONE);
        findViewById(R.id.menu_back).setOnClickListener(v -> finish());

        Bundle extras = getIntent().getExtras();
        // Without extras or a model, the static layout is shown empty and no request is made.
        if (extras == null) {
            return;
        }
        questionInfo = extras.getParcelable("model");
        if (questionInfo == null) {
            return;
        }
        // The question is drawn from local data first; the answer thread fills in later when the
        // request returns.
        showQuestion();
        loadQuestionMore();
    }

    /** 显示提问人和问题内容 */
    private void showQuestion() {
        ImageView iv_student_avatar = findViewById(R.id.iv_student_avatar);
        ImageView iv_student_sex = findViewById(R.id.iv_student_sex);
        TextView tv_student_name = findViewById(R.id.tv_student_name);
        TextView tv_student_city = findViewById(R.id.tv_student_city);
        TextView tv_ask_date = findViewById(R.id.tv_ask_date);
        TextView label_tag = findViewById(R.id.label_tag);
        TextView tv_question_title = findViewById(R.id.tv_question_title);
        TextView tv_question_desc = findViewById(R.id.tv_question_desc);

        GlideUtils.load(this, StringUtil.isNull(questionInfo.getStuHeadImg()), iv_student_avatar, R.drawable.ic_head_default);
        tv_student_name.setText(StringUtil.isNull(questionInfo.getStuName()));
        // Only "2" selects the female icon; empty or any other value shows the male icon.
        iv_student_sex.setImageResource(StringUtil.isNull(questionInfo.getStuSex()).equals("2") ? R.drawable.re_ic_common_sex_woman : R.drawable.re_ic_common_sex_man);
        // Missing values become empty strings, so a city with no stage shows, for example,
        // "City-".
        tv_student_city.setText(String.format("%s-%s", StringUtil.isNull(questionInfo.getStuCity()), StringUtil.isNull(questionInfo.getStuStage())));
        tv_ask_date.setText(DateConverterUtils.getDate4String(questionInfo.getCreateDate()));
        label_tag.setText(StringUtil.isNull(questionInfo.getCourseInfoName()));
        tv_question_title.setText(StringUtil.isNull(questionInfo.getTutorTitle()));
        String questionDesc = StringUtil.isNull(questionInfo.getTutorDescription());
        tv_question_desc.setText(questionDesc);
        // The description view is hidden when the text is empty, rather than leaving a blank line.
        tv_question_desc.setVisibility(StringUtil.isNotNullOrEmpty(questionDesc) ? View.VISIBLE : View.GONE);

        // 问题图片，点击从该图片开始浏览全部图片
        layout_question_image.removeAllViews();
        String contentImage = StringUtil.isNull(questionInfo.getContentImage());
        if (StringUtil.isNotNullOrEmpty(contentImage)) {
            String[] urls = contentImage.split(",");
            ArrayList<String> galleryList = new ArrayList<>();
            for (String url : urls) {
                // "0" and addresses that AppUtils.legalPicAddress rejects are left out of the
                // gallery.
                if (AppUtils.legalPicAddress(url) && !url.equals("0")) {
                    galleryList.add(url);
                }
            }
            // Every entry still gets a view; for "a.jpg,0,b.jpg" the gallery is [a.jpg, b.jpg],
            // tapping b.jpg opens at 1, and the "0" view's indexOf gives -1, which openGallery
            // clamps to 0.
            for (String url : urls) {
                ImageView imageView = addImage(layout_question_image, url, 16);
                imageView.setOnClickListener(v -> openGallery(galleryList, galleryList.indexOf(url)));
            }
        }
    }

    /** 加载老师的回答和学生的追问 */
    private void loadQuestionMore() {
        JSONObject params = new JSONObject();
        try {
            // Only QuestionID is sent; the request carries the login token.
            params.put("QuestionID", questionInfo.getQuestionID());
        } catch (JSONException e) {
            LogHelper.WriteErrLog("AnswerDetailActivity_re", "loadQuestionMore", e);
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://api.example:7001/QuestionService.svc/QuestionDetail", params, new VolleyClient.IProcessHttpResult() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    int code = response.getInt("Code");
                    // Any Code other than 1 shows the server's Message and leaves the thread
                    // empty.
                    if (code != 1) {
                        ToastUtil.showToast(response.getString("Message"));
                        return;
                    }
                    // fastjson maps the "QuestionDetailMoreDto" array to a list; a missing key
                    // throws a JSONException, which is only logged.
                    List<QuestionDetailMoreDto> moreList = JSON.parseArray(response.getJSONArray("QuestionDetailMoreDto").toString(), QuestionDetailMoreDto.class);
                    if (moreList == null) {
                        return;
                    }
                    // Clearing before adding keeps a second response from duplicating cards.
                    layout_question_more.removeAllViews();
                    for (QuestionDetailMoreDto more : moreList) {
                        layout_question_more.addView(createMoreItem(more));
                    }
                } catch (JSONException e) {
                    LogHelper.WriteErrLog("AnswerDetailActivity_re", "loadQuestionMore", e);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // The client's error text is replaced with a fixed toast.
                ToastUtil.showToast("网络错误");
            }
        });
    }

    /** 一条回答或追问：标题、文字和图片 */
    private View createMoreItem(QuestionDetailMoreDto more) {
        LinearLayout item = new LinearLayout(this);
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Horizontal and bottom margins of 12dp separate the stacked cards.
        int margin = DeviceUtil.dip2px(this, 12);
        itemParams.setMargins(margin, 0, margin, margin);
        item.setLayoutParams(itemParams);
        int padding = DeviceUtil.dip2px(this, 16);
        item.setPadding(padding, padding, padding, padding);
        item.setBackgroundResource(R.drawable.re_common_card_bg);
        item.setOrientation(LinearLayout.VERTICAL);

        TextView tvTitle = new TextView(this);
        tvTitle.setTextColor(getResources().getColor(R.color.black));
        tvTitle.setTextSize(16);
        // IsTeacher "1" marks the teacher's own reply; anything else, including empty, is labelled
        // as a follow-up.
        tvTitle.setText(StringUtil.isNull(more.getIsTeacher()).equals("1") ? "我的回答:" : "追问:");
        item.addView(tvTitle);

        String desc = StringUtil.isNull(more.getContentDescription());
        // The text view is created only for non-empty content, so image-only entries have no blank
        // gap.
        if (!desc.equals("")) {
            TextView tvDesc = new TextView(this);
            LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            descParams.topMargin = DeviceUtil.dip2px(this, 8);
            tvDesc.setLayoutParams(descParams);
            tvDesc.setText(desc);
            item.addView(tvDesc);
        }

        String images = StringUtil.isNull(more.getContentImage());
        if (!images.equals("")) {
            // Each image opens alone in the gallery, unlike question images, which open the whole
            // set.
            for (String url : images.split(",")) {
                ImageView imageView = addImage(item, url, 4);
                ArrayList<String> single = new ArrayList<>();
                single.add(url);
                imageView.setOnClickListener(v -> openGallery(single, 0));
            }
        }
        return item;
    }

    /** 往容器里加一张整宽的图片 */
    private ImageView addImage(LinearLayout parent, String url, int topMarginDp) {
        ImageView imageView = new ImageView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = DeviceUtil.dip2px(this, topMarginDp);
        imageView.setLayoutParams(params);
        // With wrap_content height, adjustViewBounds lets the full-width image keep its aspect
        // ratio.
        imageView.setAdjustViewBounds(true);
        int padding = DeviceUtil.dip2px(this, 1);
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setBackgroundResource(R.drawable.re_common_shape_gray_outline_round_inline);
        // The view is attached before Glide starts loading, and bg_img shows until the image
        // arrives.
        parent.addView(imageView);
        GlideUtils.load(this, url, imageView, R.drawable.bg_img);
        return imageView;
    }

    private void openGallery(ArrayList<String> urls, int position) {
        // An empty list toasts instead of opening the gallery; this happens when every question
        // image was filtered out.
        if (urls.isEmpty()) {
            ToastUtil.showToast("没有图片");
            return;
        }
        Intent intent = new Intent(this, ShowGallaryActivity.class);
        intent.putStringArrayListExtra("ImageUrlList", urls);
        // Negative positions, such as -1 from indexOf, become 0 so the gallery starts at the first
        // image.
        intent.putExtra("POSITION", Math.max(position, 0));
        startActivity(intent);
    }
}
