/*
 * Shows one student question that was handed in through the launching intent, and lets the tutor
 * either refuse it with a reason or go on to answer it. onCreate binds the views and then calls
 * init. init reads the question from the "model" extra, starts an asynchronous request for
 * follow-up entries, fills the header and image list, and wires the refuse dialog and the answer
 * button. A confirmed refusal notifies the student through sendQHMsg and closes the screen. An
 * answer is started with request code 101, and onActivityResult passes RESULT_OK back up and
 * closes. All handlers read the questionInfo field, which init sets.
 */
package com.melsatix.remotetea.newpage.ui.activity.help;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.android.apps.brushes.JarApplication;
import com.miratra.util.DateConverterUtils;
import com.miratra.util.DeviceUtil;
import com.miratra.util.GsonHelper;
import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.welvelix.push.MessageDto;
import com.welvelix.push.QuestionPublishTeaF;
import com.welvelix.push.XmppType;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.bean.QuestionDetailMoreDto;
import com.melsatix.remotetea.ui.bean.QuestionMyListInfo;
import com.melsatix.remotetea.ui.online.QuestionAnswerActivity;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.GlideUtils;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.ShowGallaryActivity;
import com.melsatix.remotetea.ui.utils.VolleyClient;
import com.melsatix.remotetea.xmpp.utils.TIMManagerHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that is opened with a question model in its extras. It returns RESULT_OK to its caller
 * only after a successful answer flow.
 */
public class ActivityHelpQuestionDetail_re extends BaseActivity {

    /**
     * Container that loadQuestionMore fills with one card per follow-up entry from the server,
     * appended in response order.
     */
    LinearLayout    layout_question_more;

    /**
     * Set once in init. Every listener is attached only after init has passed its null checks, so
     * the handlers always see a non-null question.
     */
    private QuestionMyListInfo   questionInfo;

    private ImageView iv_student_avatar;
    private TextView  tv_student_name;
    private TextView  tv_student_city;
    private TextView  tv_ask_date;
    private ImageView iv_student_sex;
    private TextView  label_tag;
    private TextView  tv_question_title;
    private TextView  tv_question_desc;
    private TextView  tv_ask_cost;
    private TextView  tv_operate_refuse;
    private TextView  tv_operate_answer;
    private LinearLayout layout_question_image;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // IsPhone picks the compact layout. Both layouts must define every id looked up below,
        // because init writes into all of these views without checks.
        setContentView(JarApplication.IsPhone ? R.layout.activity_help_question_detail_s_re : R.layout.activity_help_question_detail_re);
        iv_student_avatar = findViewById(R.id.iv_student_avatar);
        iv_student_sex = findViewById(R.id.iv_student_sex);
        label_tag = findViewById(R.id.label_tag);
        tv_student_name = findViewById(R.id.tv_student_name);
        tv_student_city = findViewById(R.id.tv_student_city);
        tv_ask_date = findViewById(R.id.tv_ask_date);
        tv_question_title = findViewById(R.id.tv_question_title);
        tv_question_desc = findViewById(R.id.tv_question_desc);
        tv_ask_cost = findViewById(R.id.tv_ask_cost);
        tv_operate_refuse = findViewById(R.id.tv_operate_refuse);
        tv_operate_answer = findViewById(R.id.tv_operate_answer);
        layout_question_image = findViewById(R.id.layout_question_image);
        layout_question_more = findViewById(R.id.layout_question_more);
        findViewById(R.id.menu_back).setOnClickListener(view -> finish());
        // Must come after the view bindings, because init fills those views and attaches listeners
        // to them.
        init();
    }

    private void init(){
        // With no extras or no model, init returns early: the layout keeps its defaults, no
        // request is sent and the refuse and answer buttons get no listeners.
        Bundle extras = getIntent().getExtras();
        if (extras == null)
            return;

        questionInfo = extras.getParcelable("model");
        if (questionInfo == null)
            return;

        // Fired before the header is filled. Its response arrives later on a callback and only
        // appends to layout_question_more, so the order against the header code does not matter.
        loadQuestionMore();

        // Only the presence of the key counts, not its value. It hides the cost and the refuse
        // button, leaving only the answer action.
        if (extras.containsKey("fromClass")) {
            tv_ask_cost.setVisibility(View.GONE);
            tv_operate_refuse.setVisibility(View.GONE);
        }

        GlideUtils.load(this, StringUtil.isNull(questionInfo.getStuHeadImg()), iv_student_avatar, R.drawable.ic_head_default);
        tv_student_name.setText(StringUtil.isNull(questionInfo.getStuName()));
        // Only the value "2" selects the woman icon. Every other value, including an empty one,
        // shows the man icon.
        iv_student_sex.setImageResource(StringUtil.isNull(questionInfo.getStuSex()).equals("2")
                ? R.drawable.re_ic_common_sex_woman : R.drawable.re_ic_common_sex_man);
        // Joins city and stage with a hyphen, so city "X" and stage "Y" display as "X-Y".
        tv_student_city.setText(String.format("%s-%s",StringUtil.isNull(questionInfo.getStuCity()),StringUtil.isNull(questionInfo.getStuStage())));
        tv_ask_date.setText(DateConverterUtils.getDate4String(questionInfo.getCreateDate()));
        tv_question_title.setText(StringUtil.isNull(questionInfo.getTutorTitle()));
        label_tag.setText(StringUtil.isNull(questionInfo.getCourseInfoName()));
        String tutorDescription = StringUtil.isNull(questionInfo.getTutorDescription());
        tv_question_desc.setText(String.format("%s", tutorDescription));
        // The text is set even when empty, but the view is hidden then, so no blank gap is left.
        tv_question_desc.setVisibility(StringUtil.isNotNullOrEmpty(tutorDescription) ? View.VISIBLE : View.GONE);
        // The cost is shown with the fixed unit label appended to the number.
        tv_ask_cost.setText(StringUtil.isNull0(questionInfo.getTutorCost()) + "鱼丸");
        // Clears earlier image views so the list shows only the entries of the current
        // contentImage.
        layout_question_image.removeAllViews();
        String contentImage = StringUtil.isNull(questionInfo.getContentImage());
        if (StringUtil.isNotNullOrEmpty(contentImage)){
            // contentImage is a comma-separated list of URLs, so "a,b,c" gives three image views.
            // Trailing empty entries are dropped by String.split.
            String[] images = contentImage.split(",");

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // One LayoutParams object is shared by every image view built in this loop, so all of
            // them get the same 16dp top margin.
            params.topMargin = DeviceUtil.dip2px(this, 16);
            int padding = DeviceUtil.dip2px(this, 1);
            for (int j = 0; j < images.length; j++) {
                final String imageUrl = images[j];
                // Copies the loop index into a final local so the click lambda can capture it as
                // the tapped image's position in the unfiltered list.
                final int position = j;
                ImageView imageView = new ImageView(this);
                imageView.setLayoutParams(params);
                imageView.setAdjustViewBounds(true);
                imageView.setBackgroundResource(R.drawable.re_common_shape_gray_outline_round_inline);
                imageView.setPadding(padding, padding, padding, padding);
                layout_question_image.addView(imageView);
                GlideUtils.load(this, imageUrl, imageView, R.drawable.bg_img);
                imageView.setOnClickListener(v -> {
                    try {
                        Intent intent = new Intent(ActivityHelpQuestionDetail_re.this, ShowGallaryActivity.class);
                        ArrayList<String> mImageUrlList = new ArrayList<String>();
                        String ImageListURL = questionInfo.getContentImage();
                        // Re-splits the raw getContentImage value on each click rather than
                        // reusing the images array built above.
                        String[] imageUrls = ImageListURL.split(",");
                        int galleryPos = 0;
                        // Keeps only entries that pass legalPicAddress and are not "0". galleryPos
                        // counts the kept entries before the tapped one, which turns the raw index
                        // into an index in the filtered list. For "a,0,b" with b tapped at
                        // position 2, the kept list is [a,b] and galleryPos is 1, which points at
                        // b.
                        for (int i = 0; i < imageUrls.length; i++) {
                            if (AppUtils.legalPicAddress(imageUrls[i])
                                    && !imageUrls[i].equals("0")) {
                                mImageUrlList.add(imageUrls[i]);
                                if (i < position) {
                                    galleryPos++;
                                }
                            }
                        }
                        // When filtering leaves nothing, a "no pictures" toast appears instead of
                        // the gallery.
                        if (mImageUrlList.size() > 0) {
                            intent.putStringArrayListExtra("ImageUrlList", mImageUrlList);
                            intent.putExtra("POSITION", galleryPos);
                            startActivity(intent);
                        } else {
                            ToastUtil.showToast("没有图片");
                        }

                    } catch (Exception e) {
                        // Any exception in the click handler is only logged, and the user sees no
                        // feedback.
                        LogHelper.WriteErrLog("FragmentAskMe",
                                "FragmentAskMe", e);
                    }
                });
            }
        }

        // Each tap builds and shows a fresh refuse dialog. The reason choice, the custom text and
        // the submit all live inside it.
        tv_operate_refuse.setOnClickListener(v->{
            //展开拒绝理由弹窗
            @SuppressLint("InflateParams") View reasonView = LayoutInflater.from(context).inflate(R.layout.fragment_ask_me_refuse_dialog_re, null);
            AlertDialog dialog =new android.support.v7.app.AlertDialog.Builder(context).create();
            dialog.setView(reasonView);
            // Clearing the decor view background lets the inflated layout's own background and
            // shape show without the default dialog frame.
            dialog.getWindow().getDecorView().setBackgroundResource(0);
            dialog.show();
            RadioGroup radioGroup = reasonView.findViewById(R.id.rg_reason);
            final EditText et_reason5 = reasonView.findViewById(R.id.et_reason5);
            TextView tv_cancel = reasonView.findViewById(R.id.tv_cancel);
            TextView tv_ok = reasonView.findViewById(R.id.tv_ok);

            // Only rb_reason5 reveals the free-text field and opens the keyboard. Any other choice
            // hides the field and closes the keyboard if the input method is active.
            radioGroup.setOnCheckedChangeListener((radioGroup1, i) -> {
                if (i == R.id.rb_reason5) {
                    et_reason5.setVisibility(View.VISIBLE);
                    et_reason5.requestFocus();
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(et_reason5, 0);
                } else {
                    et_reason5.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(et_reason5.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            });

            tv_cancel.setOnClickListener(v1 -> {
                dialog.dismiss();
            });
            tv_ok.setOnClickListener(v1 -> {
                //判断认证
                if (AppUtils.valiteAuthPass(this))
                    return;

                int radioButtonId = radioGroup.getCheckedRadioButtonId();
                String refuseReson;
                // For the custom option, the typed text becomes the reason. An empty entry falls
                // back to "其他" ("other"), so the reason sent is never empty.
                if (radioButtonId == R.id.rb_reason5) {
                    refuseReson = et_reason5.getText().toString();
                    if (refuseReson.equals("")) {
                        refuseReson = "其他";
                    }
                } else {
                    RadioButton rbCurrent = radioGroup.findViewById(radioButtonId);
                    // For a preset option, the label text of the checked button is sent as the
                    // reason.
                    refuseReson = rbCurrent.getText().toString();
                }
                //拒绝请求
                refuse(questionInfo.getQuestionID(),refuseReson,questionInfo.getStudentVoipAccount());
                dialog.dismiss();
            });
        });

        tv_operate_answer.setOnClickListener(v -> {
            //点击回答
            try {
                //判断认证
                if (AppUtils.valiteAuthPass(this))
                    return;

                Intent intent = new Intent(ActivityHelpQuestionDetail_re.this, QuestionAnswerActivity.class);
                // Passes the question fields to the answer screen under the key names it reads,
                // with "comfrom" fixed to "0".
                intent.putExtra("comfrom", "0");
                intent.putExtra("QuestionID", questionInfo.getQuestionID());
                intent.putExtra("StudentVoipAccount", questionInfo.getStudentVoipAccount());
                intent.putExtra("TutorDescription", questionInfo.getTutorDescription());
                intent.putExtra("TutorTitle", questionInfo.getTutorTitle());
                intent.putExtra("ContentImage", questionInfo.getContentImage());
                // Request code 101 is the one onActivityResult checks for.
                startActivityForResult(intent, 101);
            } catch (Exception e) {
                LogHelper.WriteErrLog("FragmentAskMe",
                        "FragmentAskMe", e);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to code 101 with RESULT_OK. It forwards RESULT_OK to the activity that
        // opened this screen and closes it. Any other result leaves this screen open.
        if(requestCode == 101 &&  resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Builds the request body and posts it. A JSONException while building is only logged, and the
     * request is still sent with whatever fields were already put.
     */
    private void refuse(final String questionId, final String refuserReason, final String studentVoipAccount) {
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("QuestionID", questionId);
            // TutorCategory is always sent as the fixed value "2".
            requestObject.put("TutorCategory", "2");
            requestObject.put("RefuseReason", refuserReason);
        } catch (JSONException e) {
            LogHelper.WriteErrLog("FragmentAskMe",
                    "FragmentAskMe", e);
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://api.example:7001/QuestionService.svc/QuestionRefuse", requestObject,
                new VolleyClient.IProcessHttpResult() {

                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            int Code = response.getInt("Code");
                            // Only Code 1 counts as success. Any other code does nothing: no toast
                            // is shown and the screen stays open.
                            if (Code==1){
                                ToastUtil.showToast("已拒绝");
                                // The student is notified only after the server has confirmed the
                                // refusal, and the screen closes right after that.
                                sendQHMsg(questionId, refuserReason, studentVoipAccount);
                                finish();
                            }
                        } catch (JSONException e) {
                            LogHelper.WriteErrLog("FragmentAskMe",
                                    "FragmentAskMe", e);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        // Any transport failure shows a fixed "network error" toast. The screen
                        // stays open, so the tutor can refuse again.
                        ToastUtil.showToast("网络错误");
                    }
                });
    }


    /* 发送求助消息 */
    private void sendQHMsg(String questionID, String refuseReason, String studentVoipAccount) {
        // The notice text is the stored display name, a fixed phrase and the reason. A name N and
        // reason R give "N拒绝了你的问题:R".
        String msgStr2 = PreferencesUtils.getString(KeysPref.Name)
                + "拒绝了你的问题:" + refuseReason;
        // Carries the sender account, the question id, the built text and the fixed flag 1.
        QuestionPublishTeaF questionPublish = new QuestionPublishTeaF(
                PreferencesUtils.getString(KeysPref.AccountID),
                questionID, msgStr2, 1);
        // The payload is serialized twice. This object becomes a JSON string stored as the
        // MessageDto body, and the MessageDto is then serialized again, so a receiver must decode
        // both layers.
        String Body2 = GsonHelper.toStrJson(questionPublish);
        MessageDto msgDto2 = new MessageDto();
        // The member type is fixed at 2 for this notice.
        msgDto2.setMembertype(2);
        msgDto2.setBody(Body2);
        // The student's account is both the message's TxAccount and, below, the recipient passed
        // to sendCommonMsg.
        msgDto2.setTxAccount(studentVoipAccount);
        msgDto2.setType(XmppType.MessageType.MESSAGE_QUESTION_PUBLISH);
        msgDto2.setSendTime(DateConverterUtils.getCurrentDate());
        msgDto2.setFrom(PreferencesUtils.getString(KeysPref.AccountID));// 设置发送者
        String body = GsonHelper.toStrJson(msgDto2);
        // Sends the serialized MessageDto to the student's account. No result is checked here.
        TIMManagerHelper.sendCommonMsg(
                studentVoipAccount, body);
    }


    private void loadQuestionMore() {
        JSONObject requestObject = new JSONObject();
        try {

            // Reads questionInfo, which init has already checked for null before calling this
            // method.
            requestObject.put("QuestionID", questionInfo.getQuestionID());

        } catch (JSONException e) {
            LogHelper.WriteErrLog("FragmentAskMe",
                    "FragmentAskMe", e);
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://api.example:7001/QuestionService.svc/QuestionDetail", requestObject,
                new VolleyClient.IProcessHttpResult() {

                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            int Code = response.getInt("Code");
                            // Message is read before Code is checked. A missing field throws
                            // JSONException, which is caught below, so no cards are built even
                            // when Code is 1.
                            String Message = response.getString("Message");
                            if (Code == 1) {
                                // getJSONArray throws when the key is absent, so a success
                                // response without this array adds nothing and only logs.
                                String questionDetailMoreDtoStr = response.getJSONArray("QuestionDetailMoreDto").toString();
                                // Parses the JSON array text into a typed list of
                                // QuestionDetailMoreDto objects with fastjson.
                                ArrayList<QuestionDetailMoreDto> questionDetailMoreDtoList = (ArrayList<QuestionDetailMoreDto>) JSON.parseArray(
                                        questionDetailMoreDtoStr, QuestionDetailMoreDto.class);

                                if (questionDetailMoreDtoList == null)
                                    return;

                                for (QuestionDetailMoreDto item : questionDetailMoreDtoList) {
                                    // An IsTeacher value of "1" titles the card "我的回答" (my
                                    // answer). Any other value titles it "追问" (follow-up
                                    // question).
                                    boolean isTeacher = StringUtil.isNull(item.getIsTeacher()).equals("1");
                                    String description = StringUtil.isNull(item.getContentDescription());
                                    String contentImage = StringUtil.isNull(item.getContentImage());

                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT);
                                    // These card margins use the one-argument dip2px overload,
                                    // unlike the context-taking calls in init.
                                    params.leftMargin = DeviceUtil.dip2px(12);
                                    params.bottomMargin = DeviceUtil.dip2px(12);
                                    params.rightMargin = DeviceUtil.dip2px(12);

                                    LinearLayout layoutItem = new LinearLayout(context);
                                    // Elevation is set only on API 21 and above. Older devices
                                    // show just the card background.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        layoutItem.setElevation(1f);
                                    }
                                    layoutItem.setPadding(DeviceUtil.dip2px(16), DeviceUtil.dip2px(16),DeviceUtil.dip2px(16), DeviceUtil.dip2px(16));
                                    layoutItem.setBackgroundResource(R.drawable.re_common_card_bg);
                                    layoutItem.setLayoutParams(params);
                                    layoutItem.setOrientation(LinearLayout.VERTICAL);

                                    TextView tvTitle = new TextView(context);
                                    tvTitle.setTextSize(16);
                                    tvTitle.setTextColor(getResources().getColor(R.color.black));
                                    tvTitle.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                    tvTitle.setText(isTeacher ? "我的回答:" : "追问:");
                                    layoutItem.addView(tvTitle);

                                    // The description view is added only when the text is
                                    // non-empty, so cards with only images carry no blank line.
                                    if (!description.equals("")){
                                        LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(
                                                LinearLayout.LayoutParams.MATCH_PARENT,
                                                LinearLayout.LayoutParams.WRAP_CONTENT);
                                        parms.topMargin=DeviceUtil.dip2px(8);
                                        TextView tvDesc = new TextView(context);
                                        tvDesc.setLayoutParams(parms);
                                        tvDesc.setText(description);
                                        layoutItem.addView(tvDesc);
                                    }

                                    // Splitting an empty string gives [""], so the length check
                                    // always passes. The images[0] emptiness test is what actually
                                    // skips cards that have no images.
                                    final String[] images = contentImage.split(",");
                                    if (images.length > 0 ){
                                        if (!StringUtil.isEmpty(images[0])) {
                                            for (final String itemUrl : images){
                                                ImageView imageView = new ImageView(context);
                                                LinearLayout.LayoutParams iparams = new LinearLayout.LayoutParams(
                                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                                                iparams.topMargin = DeviceUtil.dip2px(4);
                                                imageView.setLayoutParams(iparams);
                                                imageView.setAdjustViewBounds(true);
                                                imageView.setPadding(DeviceUtil.dip2px(1),DeviceUtil.dip2px(1),DeviceUtil.dip2px(1),DeviceUtil.dip2px(1));
                                                imageView.setBackgroundResource(R.drawable.re_common_shape_gray_outline_round_inline);
                                                // Each image opens the gallery with a one-item list
                                                // holding just its own URL, so no position extra is
                                                // needed.
                                                imageView.setOnClickListener(v->{
                                                    ArrayList<String> list = new ArrayList<>();
                                                    list.add(itemUrl);
                                                    Intent intent = new Intent(ActivityHelpQuestionDetail_re.this, ShowGallaryActivity.class);
                                                    intent.putExtra("ImageUrlList", list);
                                                    startActivity(intent);
                                                });
                                                layoutItem.addView(imageView);
                                                // Loaded through the three-argument overload,
                                                // without the placeholder used for the header
                                                // images.
                                                GlideUtils.load(ActivityHelpQuestionDetail_re.this, itemUrl, imageView);
                                            }
                                        }
                                    }
                                    // Cards are appended and the container is never cleared here,
                                    // so calling this method again would duplicate the entries.
                                    layout_question_more.addView(layoutItem);
                                }

                            } else {
                                // A non-success code shows the server's own message as a toast.
                                ToastUtil.showToast(Message);
                            }

                        } catch (JSONException e) {
                            LogHelper.WriteErrLog("FragmentAskMe",
                                    "FragmentAskMe", e);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        // A transport failure shows the same fixed "network error" toast as refuse
                        // does, and no cards are added.
                        ToastUtil.showToast("网络错误");
                    }
                });
    }
}
