/*
 * Shows one answered question passed in through the "model" extra, then fetches and appends its
 * follow-up and answer records. onCreate binds the views and calls init, which fills the header
 * from QuestionYetListInfo, builds one tappable ImageView per comma-separated image URL, and wires
 * the answer button. loadQuestionMore posts the QuestionID and, on success, adds one card per
 * returned QuestionDetailMoreDto to layout_question_more. The answer button opens
 * QuestionAnswerActivity with request code 101. A RESULT_OK for that code is passed back to this
 * screen's caller, and this screen then closes.
 */
package com.melsatix.remotetea.newpage.ui.activity.help;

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
import com.melsatix.remotetea.ui.bean.QuestionYetListInfo;
import com.melsatix.remotetea.ui.online.QuestionAnswerActivity;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.GlideUtils;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.ShowGallaryActivity;
import com.melsatix.remotetea.ui.utils.VolleyClient;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问我的--已回答新版详情
 */
public class AnswerDetailActivity_re1 extends BaseActivity {
    private ImageView iv_student_avatar; //名字前头像
    private ImageView iv_student_sex; //性别
    private TextView tv_student_name; //用户昵称
    private TextView tv_student_city; //地区
    private TextView tv_ask_date; //提问时间
    private TextView tv_question_title; //问题标题
    /**
     * Set only in init from the "model" extra. If that extra is missing, this stays null and init
     * returns before any view is filled or the answer listener is attached.
     */
    private QuestionYetListInfo questionInfo; //提问内容，标题等
    private TextView tv_question_desc; //问题描述
    private TextView tv_ask_cost; //提问费用
    private LinearLayout layout_question_image; //问题图片

    private TextView tv_operate_refuse; //拒绝按钮
    private TextView tv_operate_answer; //回答按钮

    private View layout_operate; //拒绝回答与现在回答布局
    private TextView label_tag;
    /**
     * Receives one card view per follow-up record, appended inside the network callback rather
     * than during init.
     */
    LinearLayout layout_question_more; //追问布局

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // JarApplication.IsPhone picks the phone or the larger layout. Both must define every id
        // looked up below, or the casts and calls on the result fail.
        setContentView(JarApplication.IsPhone ? R.layout.activity_class_offline_ask_detail_s_re : R.layout.activity_class_offline_ask_detail_re);

        iv_student_avatar = (ImageView) findViewById(R.id.iv_student_avatar);
        iv_student_sex = (ImageView) findViewById(R.id.iv_student_sex);
        label_tag = (TextView) findViewById(R.id.label_tag);

        tv_student_name = (TextView) findViewById(R.id.tv_student_name);
        tv_student_city = (TextView) findViewById(R.id.tv_student_city);
        tv_ask_date = (TextView) findViewById(R.id.tv_ask_date);
        tv_question_title = (TextView) findViewById(R.id.tv_question_title);
        tv_question_desc = (TextView) findViewById(R.id.tv_question_desc);
        tv_ask_cost = (TextView) findViewById(R.id.tv_ask_cost);

        tv_operate_refuse = (TextView) findViewById(R.id.tv_operate_refuse);
        tv_operate_answer = (TextView) findViewById(R.id.tv_operate_answer);

        layout_question_image = (LinearLayout) findViewById(R.id.layout_question_image);
        layout_question_more = (LinearLayout) findViewById(R.id.layout_question_more);
        layout_operate = this.findViewById(R.id.layout_operate);
        // The cost label is always shown and the refuse button is always hidden here, so answering
        // is the only operation this screen offers.
        tv_ask_cost.setVisibility(View.VISIBLE);
        tv_operate_refuse.setVisibility(View.GONE);
        findViewById(R.id.menu_back).setOnClickListener(view -> {
            finish();
        });

        // init writes into the views bound above, so it must run after every findViewById call.
        init();

    }

    /**
     * Returns early on a missing Bundle or a null "model". In that case the header keeps its
     * layout defaults and tapping the answer button does nothing.
     */
    private void init() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        questionInfo = (QuestionYetListInfo) extras.getSerializable("model");
        if (questionInfo == null) {
            return;
        }
        //加载追问 回答详情
        loadQuestionMore();
        //显示提问人   头像  性别  城市  地区等信息
        GlideUtils.load(this, StringUtil.isNull(questionInfo.getStuHeadImage()), iv_student_avatar, R.drawable.ic_head_default);
        tv_student_name.setText(StringUtil.isNull(questionInfo.getStuName()));
        // Only the exact string "2" selects the woman icon. Any other value, including the empty
        // string that StringUtil.isNull yields for null, gets the man icon.
        iv_student_sex.setImageResource(StringUtil.isNull(questionInfo.getStuSex()).equals("2") ? R.drawable.re_ic_common_sex_woman : R.drawable.re_ic_common_sex_man);
        // Produces "province-city". With both parts empty the label still reads "-".
        tv_student_city.setText(String.format("%s-%s", StringUtil.isNull(questionInfo.getStuProvince()), StringUtil.isNull(questionInfo.getStuCity())));
        tv_ask_date.setText(DateConverterUtils.getDate4String(questionInfo.getCreateDate()));
        //问题标题
        tv_question_title.setText(StringUtil.isNull(questionInfo.getTutorTitle()));
        //标签名称
        label_tag.setText(StringUtil.isNull(questionInfo.getCourseInfoName()));
        //问题描述
        String questionDesc = StringUtil.isNull(questionInfo.getTutorDescription());
        // An empty description is hidden rather than left as a blank line. The text is still set
        // first, so the view never keeps an old value.
        tv_question_desc.setText(String.format("%s", questionDesc));
        tv_question_desc.setVisibility(StringUtil.isNotNullOrEmpty(questionDesc) ? View.VISIBLE : View.GONE);
        //提问费用
        tv_ask_cost.setText(StringUtil.isNull0(questionInfo.getTutorCost()) + "鱼丸");
        //问题图片
        layout_question_image.removeAllViews();
        // The field holds a comma-separated URL list. For example, "a,b" gives two ImageViews in
        // that order. String.split drops trailing empty parts, so "a," yields one view, while ",a"
        // yields an empty first entry.
        String url = StringUtil.isNull(questionInfo.getContentImage());
        if (StringUtil.isNotNullOrEmpty(url)) {
            String[] urlList = url.split(",");
            // One LayoutParams instance is shared by every image: full width, natural height, 16dp
            // top margin. The 1dp padding lets the outline background show as a border.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = DeviceUtil.dip2px(this, 16);
            int im1 = DeviceUtil.dip2px(this, 1);
            for (int i = 0; i < urlList.length; i++) {
                String mage1 = urlList[i];
                ImageView imageView = new ImageView(this);
                imageView.setLayoutParams(lp);
                imageView.setAdjustViewBounds(true);
                imageView.setBackgroundResource(R.drawable.re_common_shape_gray_outline_round_inline);
                imageView.setPadding(im1, im1, im1, im1);
                layout_question_image.addView(imageView);
                GlideUtils.load(this, mage1, imageView, R.drawable.bg_img);
                // The lambda needs an effectively final copy of the loop index to pass as the
                // gallery start position.
                int finalI = i;
                imageView.setOnClickListener(v -> {
                    try {
                        Intent intent = new Intent(this, ShowGallaryActivity.class);
                        ArrayList<String> list = new ArrayList<>();
                        // Re-splits the raw field at click time and keeps only entries that pass
                        // AppUtils.legalPicAddress and are not "0". POSITION is still the index in
                        // the unfiltered split.
                        String[] fileServerPath = this.questionInfo.getContentImage().split(",");
                        for (int j = 0; j < fileServerPath.length; j++) {
                            if (AppUtils.legalPicAddress(fileServerPath[j]) && !fileServerPath[j].equals("0")) {
                                list.add(fileServerPath[j]);
                            }
                        }
                        // If every entry was filtered out, a toast is shown and no gallery opens.
                        if (list.size() <= 0) {
                            ToastUtil.showToast("没有图片");
                            return;
                        }
                        intent.putStringArrayListExtra("ImageUrlList", list);
                        intent.putExtra("POSITION", finalI);
                        startActivity(intent);
                    } catch (Exception e) {
                        // Any exception while building the gallery intent is logged, and the click
                        // is otherwise ignored.
                        LogHelper.WriteErrLog("FragmentAskMe", "FragmentAskMe", e);
                    }

                });
            }
        }

        tv_operate_answer.setOnClickListener(v -> {
            try {
                // When AppUtils.valiteAuthPass returns true, the click stops here and
                // QuestionAnswerActivity is not opened.
                if (AppUtils.valiteAuthPass(this)) {
                    return;
                }
                Intent intent = new Intent(this, QuestionAnswerActivity.class);
                // Passes "0" under the "comfrom" key, plus the question's id, student voip
                // account, title, description and raw image list.
                intent.putExtra("comfrom", "0");
                intent.putExtra("QuestionID", questionInfo.getQuestionID());
                intent.putExtra("StudentVoipAccount", questionInfo.getStudentVoipAccount());
                intent.putExtra("TutorDescription", questionInfo.getTutorDescription());
                intent.putExtra("TutorTitle", questionInfo.getTutorTitle());
                intent.putExtra("ContentImage", questionInfo.getContentImage());
                // Request code 101 must match the check in onActivityResult for a completed answer
                // to close this screen.
                startActivityForResult(intent, 101);
            } catch (Exception e) {
                LogHelper.WriteErrLog("FragmentAskMe", "FragmentAskMe", e);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a result other than RESULT_OK, leaves this screen open and
        // unchanged.
        if (resultCode == RESULT_OK && requestCode == 101) {
            setResult(RESULT_OK);
            finish();
        }
    }

    //追问回答详情 json封装
    private void loadQuestionMore() {
        // 获取我可以回答详情
        JSONObject jsonObject = new JSONObject();
        try {
            // If building the body throws, the error is only logged, and the request is still sent
            // with whatever was put.
            jsonObject.put("QuestionID", questionInfo.getQuestionID());
        } catch (JSONException e) {
            LogHelper.WriteErrLog("FragmentAskMe", "FragmentAskMe", e);
        }
        // The request carries the token, and the callback receives the parsed response object. The
        // success path adds views and the failure path only shows a toast.
        VolleyClient.getInstance().sendHttpRequestWithToken("http://api.example:7001/QuestionService.svc/QuestionDetail", jsonObject, new VolleyClient.IProcessHttpResult() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // A Code of exactly 1 means success. Any other code shows the server's Message
                    // text, and no cards are added.
                    int code = response.getInt("Code");
                    String msg = response.getString("Message");
                    if (code == 1) {
                        // The QuestionDetailMoreDto array is turned back into a string so fastjson
                        // can map it straight onto the bean list.
                        String jsonObject = response.getJSONArray("QuestionDetailMoreDto").toString();
                        ArrayList<QuestionDetailMoreDto> questionDetailMoreDtoList = (ArrayList<QuestionDetailMoreDto>) JSON.parseArray(jsonObject, QuestionDetailMoreDto.class);
                        // A null parse result ends the callback without adding anything. An empty
                        // list adds nothing.
                        if (questionDetailMoreDtoList == null) {
                            return;
                        }
                        for (QuestionDetailMoreDto questionDetailMoreDto : questionDetailMoreDtoList) {
                            // An IsTeacher value of "1" labels the card "我的回答:". Anything else,
                            // including null, labels it "追问:".
                            final boolean isTeacher = StringUtil.isNull(questionDetailMoreDto.getIsTeacher()).equals("1");
                            String questionDesc = StringUtil.isNull(questionDetailMoreDto.getContentDescription());
                            String questionImage = StringUtil.isNull(questionDetailMoreDto.getContentImage());
                            // Each card is full width with 12dp margins on the left, right and
                            // bottom, so consecutive cards are separated by 12dp.
                            LinearLayout.LayoutParams lp11 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            lp11.leftMargin = DeviceUtil.dip2px(12);
                            lp11.bottomMargin = DeviceUtil.dip2px(12);
                            lp11.rightMargin = DeviceUtil.dip2px(12);

                            // 每一个
                            LinearLayout item = new LinearLayout(context);
                            // setElevation exists only from API 21, so older devices get a flat
                            // card with just the background drawable.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)    // 判断系统是否是5.0以上
                                item.setElevation(1f);
                            item.setPadding(DeviceUtil.dip2px(16), DeviceUtil.dip2px(16), DeviceUtil.dip2px(16), DeviceUtil.dip2px(16));
                            item.setBackgroundResource(R.drawable.re_common_card_bg);
                            item.setLayoutParams(lp11);
                            item.setOrientation(LinearLayout.VERTICAL);

                            TextView textViewTitle1 = new TextView(context);
                            textViewTitle1.setTextColor(getResources().getColor(R.color.black));
                            textViewTitle1.setTextSize(16);
                            textViewTitle1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            textViewTitle1.setText(isTeacher ? "我的回答:" : "追问:");
                            item.addView(textViewTitle1);

                            // The description TextView is created only when the text is non-empty,
                            // so a record with only images shows the title and then the pictures.
                            if (!questionDesc.equals("")) {
                                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                lp2.topMargin = DeviceUtil.dip2px(8);
                                TextView textViewValue = new TextView(context);
                                textViewValue.setLayoutParams(lp2);
                                textViewValue.setText(questionDesc);
                                item.addView(textViewValue);
                            }
                            // Splitting "" gives a one-element array holding "", which is why the
                            // first element is tested rather than the length alone.
                            String[] fileServerPath = questionImage.split(",");
                            if (fileServerPath.length > 0 && !StringUtil.isEmpty(fileServerPath[0])) {
                                for (String imageUrl : fileServerPath) {
                                    ImageView imageView = new ImageView(context);
                                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    lp.topMargin = DeviceUtil.dip2px(4);
                                    imageView.setLayoutParams(lp);
                                    imageView.setAdjustViewBounds(true);
                                    imageView.setPadding(DeviceUtil.dip2px(1), DeviceUtil.dip2px(1), DeviceUtil.dip2px(1), DeviceUtil.dip2px(1));
                                    imageView.setBackgroundResource(R.drawable.re_common_shape_gray_outline_round_inline);
                                    // Each follow-up image opens the gallery with a list
                                    // containing only its own URL and no POSITION extra.
                                    imageView.setOnClickListener(v -> {
                                        ArrayList<String> list = new ArrayList<>();
                                        list.add(imageUrl);
                                        Intent intent = new Intent(AnswerDetailActivity_re1.this, ShowGallaryActivity.class);
                                        intent.putExtra("ImageUrlList", list);
                                        startActivity(intent);
                                    });
                                    item.addView(imageView);
                                    // Unlike the header images, no placeholder resource is passed
                                    // here.
                                    GlideUtils.load(AnswerDetailActivity_re1.this, imageUrl, imageView);
                                }
                            }
                            // Cards are appended in the order the server returned them, after any
                            // earlier children of the container.
                            layout_question_more.addView(item);
                        }
                    } else {
                        ToastUtil.showToast(msg);
                    }
                } catch (JSONException e) {
                    LogHelper.WriteErrLog("FragmentAskMe", "FragmentAskMe", e);
                }

            }

            @Override
            public void onFailure(String error) {
                // Only a generic network-error toast is shown. The follow-up area stays as it was.
                ToastUtil.showToast("网络错误");
            }
        });
    }
}
