/*
 * Shows one wrong question passed in the "model" extra (student details, question and answer
 * images, cost and type) and lets the user tag it with an error reason, a difficulty rating and
 * knowledge points, then posts the tagging to the question service. onCreate binds the views and
 * then calls init, initWrongReason and initKnowledge: init fills the screen from the extra, and
 * the other two load choices asynchronously. The choices live in the views themselves, in the
 * knowledge label's tag, the checked radio button's tag and the rating bar, and submit reads them
 * back from there. Both ways of leaving, the back arrow and the system back, go through
 * onBackPressed, which sends an unlock request for the same mark ID. Submit and back both read
 * questionInfo, which only init sets.
 */
package com.melsatix.remotetea.newpage.ui.activity.help;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.android.apps.brushes.JarApplication;
import com.miratra.util.DateConverterUtils;
import com.miratra.util.DeviceUtil;
import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.miratra.widget.timepicker.treeleaf.LeafDao;
import com.miratra.widget.timepicker.treeleaf.SelLeafDao;
import com.miratra.widget.timepicker.treeleaf.TreeLeafMenu;
import com.miratra.widget.timepicker.treeleaf.TreeLeafMenu1;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.bean.PublicTaggingWrongQuestionInfoDto;
import com.melsatix.remotetea.ui.bean.WrongCategoryBean;
import com.melsatix.remotetea.ui.utils.FiltNetUtils;
import com.melsatix.remotetea.ui.utils.GlideUtils;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.LoadingUtils;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;

import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.json.JSONException;
import org.json.JSONObject;

public class MarkKnowLedgePublicActivity_re extends BaseActivity {

    /**
     * View references bound once in onCreate; the layout file chosen there must define every one
     * of these ids.
     */
    private ImageView iv_student_avatar, iv_student_sex, iv_question_image, iv_answer_image;
    private TextView tv_student_name, tv_student_city, tv_ask_date, tv_question_category, tv_ask_cost, tv_knowledge, tv_operate_submit;
    private RadioGroup layout_error_reason;
    private MaterialRatingBar rating_difficult;
    //知识点
    private TreeLeafMenu1 optionsPop_knowledge;

    /**
     * Set only by init from the "model" extra; stays null when the intent carries no such extra.
     */
    private PublicTaggingWrongQuestionInfoDto questionInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Phone and tablet layouts differ, but both are expected to share the same view ids bound
        // below.
        setContentView(JarApplication.IsPhone ? R.layout.activity_mark_knowledge_s_re : R.layout.activity_mark_knowledge_re);

        iv_student_avatar = findViewById(R.id.iv_student_avatar);
        iv_student_sex = findViewById(R.id.iv_student_sex);
        iv_question_image = findViewById(R.id.iv_question_image);
        iv_answer_image = findViewById(R.id.iv_answer_image);
        tv_student_name = findViewById(R.id.tv_student_name);
        tv_student_city = findViewById(R.id.tv_student_city);
        tv_ask_date = findViewById(R.id.tv_ask_date);
        tv_question_category = findViewById(R.id.tv_question_category);
        tv_ask_cost = findViewById(R.id.tv_ask_cost);
        layout_error_reason = findViewById(R.id.layout_error_reason);
        rating_difficult = findViewById(R.id.rating_difficult);
        tv_knowledge = findViewById(R.id.tv_knowledge);
        tv_operate_submit = findViewById(R.id.tv_operate_submit);

        // Routed through onBackPressed rather than finish, so the unlock request is sent on this
        // path too.
        findViewById(R.id.menu_back).setOnClickListener(v -> this.onBackPressed());

        // init runs first so questionInfo exists before the user can submit; the two loaders after
        // it only fill choices.
        init();
        initWrongReason();
        initKnowledge();
    }

    /**
     * Copies the serialized question into the header views. StringUtil.isNull is applied to text
     * fields before use, so missing values reach the views through that helper rather than
     * directly.
     */
    private void init() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle == null || !bundle.containsKey("model")) {
            return;
        }
        questionInfo = (PublicTaggingWrongQuestionInfoDto) bundle.getSerializable("model");
        GlideUtils.load(this, StringUtil.isNull(questionInfo.getStuHeadImg()), iv_student_avatar, R.drawable.ic_head_default);
        tv_student_name.setText(StringUtil.isNull(questionInfo.getStuName()));
        // Sex code "2" picks the woman icon; any other value, including a missing one, shows the
        // man icon.
        iv_student_sex.setImageResource(StringUtil.isNull(questionInfo.getStuSex()).equals("2") ? R.drawable.re_ic_common_sex_woman : R.drawable.re_ic_common_sex_man);
        // Province and city are joined with a dash, e.g. "Hebei" and "Baoding" become
        // "Hebei-Baoding".
        tv_student_city.setText(String.format("%s-%s", StringUtil.isNull(questionInfo.getStuProvince()), StringUtil.isNull(questionInfo.getStuCity())));
        tv_ask_date.setText(DateConverterUtils.getDate4String(questionInfo.getCreateDate()));
        tv_question_category.setText(getQuestionCategory(questionInfo.getQuestionExtendTypeID()));
        tv_ask_cost.setText(StringUtil.isNull0(questionInfo.getTaggingCost()));
        GlideUtils.load(this, StringUtil.isNull(questionInfo.getQuestionImage()), iv_question_image, 0);
        GlideUtils.load(this, StringUtil.isNull(questionInfo.getAnswerImage()), iv_answer_image, 0);

        tv_operate_submit.setOnClickListener(view -> {
            submit();
        });
    }

    /**
     * Builds the tagging request from the current view state, shows a loading dialog that cannot
     * be cancelled, and dismisses it on every outcome.
     */
    private void submit() {
        LoadingUtils loading = new LoadingUtils(this);
        loading.setHint("正在处理");
        loading.show(false);
        JSONObject param = new JSONObject();
        try {
            param.put("WrongOutsideQuestionMarkID", questionInfo.getWrongOutsideQuestionMarkID());
            // The tag is the knowledge ID string set by the popup, or "" after "all" was chosen;
            // no selection at all also sends "".
            param.put("KnowledgeID", tv_knowledge.getTag() == null ? "" : tv_knowledge.getTag().toString());
            // getCheckedRadioButtonId is -1 when no reason is checked, for example if the reasons
            // never loaded; otherwise the checked button's tag holds the reason ID set in
            // initWrongReason.
            param.put("WrongReasonID", layout_error_reason.getCheckedRadioButtonId() == -1 ? "" : layout_error_reason.findViewById(layout_error_reason.getCheckedRadioButtonId()).getTag().toString());
            // The float rating is truncated, so a rating of 2.5 is sent as "2".
            param.put("DifficultyLevelID", String.valueOf((int) rating_difficult.getRating()));
        } catch (JSONException e) {
            loading.dismiss();
            LogHelper.WriteErrLog("FragmentPublicErrorMark", "markQuestion", e);
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://service.example:7001/QuestionService.svc/TaggingWrongOutsideQuestion", param, new VolleyClient.IProcessHttpResult() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    int code = jsonObject.getInt("Code");
                    String message = jsonObject.getString("Message");
                    // Code 1 means success. Only then does the activity return RESULT_OK to its
                    // caller and close; any other code shows the server message and keeps the
                    // screen open for another try.
                    if (code == 1) {
                        loading.dismiss();
                        ToastUtil.showToast(message);
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        loading.dismiss();
                        ToastUtil.showToast(message);
                    }
                } catch (JSONException e) {
                    LogHelper.WriteErrLog("FragmentPublicErrorMark", "markQuestion", e);
                    loading.dismiss();
                    ToastUtil.showToast("系统错误");
                }
            }

            @Override
            public void onFailure(String errMsg) {
                loading.dismiss();
                ToastUtil.showToast(errMsg);
            }
        });
    }

    /**
     * 初始化错误原因
     */
    private void initWrongReason() {
        // Fetches the list of error reasons and turns each into a styled radio button inside
        // layout_error_reason, replacing any placeholder children.
        VolleyClient.getInstance().sendHttpRequestWithToken("http://service.example:7001/QuestionService.svc/GetWrongReason", new JSONObject(), new VolleyClient.IProcessHttpResult() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    int code = jsonObject.getInt("Code");
                    String message = jsonObject.getString("Message");
                    if (code == 1) {
                        // The array under WrongReasonInfoDto is parsed with fastjson into beans.
                        // An empty or null list leaves the existing children untouched and shows
                        // no message.
                        List<WrongCategoryBean> list = JSON.parseArray(jsonObject.getString("WrongReasonInfoDto").toString(), WrongCategoryBean.class);
                        if (list != null && list.size() > 0) {
                            layout_error_reason.removeAllViews();
                            int padding = DeviceUtil.dip2px(MarkKnowLedgePublicActivity_re.this, 12f);
                            RadioGroup.LayoutParams p = new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                            p.weight = 1;
                            // At most six reasons are shown, e.g. eight returned reasons give six
                            // buttons and the rest are dropped.
                            int minSize = list.size() < 6 ? list.size() : 6;
                            for (int i = 0; i < minSize; i++) {
                                // The first button gets no start margin so the row starts flush;
                                // later ones are spaced 24dp apart.
                                p.setMarginStart(i == 0 ? 0 : DeviceUtil.dip2px(MarkKnowLedgePublicActivity_re.this, 24f));
                                WrongCategoryBean bean = list.get(i);
                                RadioButton btn = new RadioButton(MarkKnowLedgePublicActivity_re.this);
                                btn.setLayoutParams(p);
                                btn.setBackgroundResource(R.drawable.re_error_mark_error_reason_item_bg);
                                btn.setButtonDrawable(null);
                                btn.setGravity(Gravity.CENTER);
                                btn.setPadding(0, padding, 0, padding);
                                btn.setTextColor(ColorStateList.valueOf(getResources().getColor(R.color.re_error_mark_error_reason_item_text_color)));
                                btn.setText(StringUtil.isNull(bean.getWrongReasonName()));
                                // The reason ID is stored as the button's tag so submit can read
                                // it from the checked button.
                                btn.setTag(String.valueOf(bean.getWrongReasonID()));
                                layout_error_reason.addView(btn);
                            }
                            // With two or more buttons the second one starts checked; with a
                            // single button that one is checked, so a reason is always selected
                            // once the list loads.
                            int selectPos = minSize > 1 ? 1 : 0;
                            ((RadioButton) layout_error_reason.getChildAt(selectPos)).setChecked(true);
                        }
                        // A successful code returns here without a toast; only a failing code
                        // reaches the message toast below.
                        return;
                    }
                    ToastUtil.showToast(message);
                } catch (Exception e) {
                    ToastUtil.showToast("系统数据错误");
                    LogHelper.WriteErrLog("MarkKnowLedgePublicActivity", "initWrongReason", e);
                }
            }

            @Override
            public void onFailure(String errMsg) {
                ToastUtil.showToast(errMsg);
            }
        });
    }

    /**
     * Reads stage, grade and course from preferences, loads the matching knowledge tree and fills
     * the popup; the label stays disabled until loading finishes, either way.
     */
    private void initKnowledge() {
        String StageID = PreferencesUtils.getString(KeysPref.StageID);
        String GradeID = PreferencesUtils.getString(KeysPref.GradeID);
        String CourseInfoID = PreferencesUtils.getString(KeysPref.CourseInfoID);
        try {
            tv_knowledge.setEnabled(false);
            optionsPop_knowledge = new TreeLeafMenu1(MarkKnowLedgePublicActivity_re.this, false);
            FiltNetUtils.getInstance().initKnowledgeAllNodes(StageID, GradeID, CourseInfoID, new FiltNetUtils.CommonLeafDaoResultLister() {
                @Override
                public void commonLeafDaoResult(List<LeafDao> allLeafDaoList, List<LeafDao> dayNumLeafDaoList) {
                    // The popup is initialised with depth argument 3 and both node lists from the
                    // loader, plus the listener that writes the choice back into tv_knowledge.
                    optionsPop_knowledge.init(3, allLeafDaoList, dayNumLeafDaoList, new TreeLeafMenu.TreeLeafMenuListener() {
                        @Override
                        public void isAll() {
                            tv_knowledge.setText("全部");
                            tv_knowledge.setTag("");
                            // Choosing "all" stores an empty tag and then reruns the whole loader,
                            // building a fresh popup and fetching the tree again.
                            initKnowledge();
                        }

                        @Override
                        public void getSelectionLeafDao(SelLeafDao selLeafDao) {
                            tv_knowledge.setText(selLeafDao.getKnowledges());
                            // The tag carries the selected knowledge IDs that submit sends as
                            // KnowledgeID, while the text shows their names.
                            tv_knowledge.setTag(selLeafDao.getKnowledgeIDs());
                        }
                    });
                    tv_knowledge.setEnabled(true);
                }

                @Override
                public void commonLeafDaoResultFail(String ErrMsg) {
                    // On failure the label is still enabled, but the popup was never initialised
                    // with any nodes.
                    tv_knowledge.setEnabled(true);
                }
            });
            // The click handler is set right away, before the asynchronous load returns; the
            // disabled state is what keeps it from firing early.
            tv_knowledge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    optionsPop_knowledge.showTreeLeafMenuAtLocation(tv_knowledge);
                }
            });
        } catch (Exception e) {
            LogHelper.WriteErrLog("FragmentPublicErrorMark", "initKnowledge", e);
        }
    }

    /**
     * Releases the server-side lock on this question before the normal back handling closes the
     * screen. The request is not waited on.
     */
    @Override
    public void onBackPressed() {
        unLocked(questionInfo.getWrongOutsideQuestionMarkID());
        super.onBackPressed();
    }

    /**
     * Sends the mark ID with Type "2" to the lock and unlock endpoint. The response code and
     * message are read but not acted on, so only a malformed reply or a network failure produces a
     * toast.
     */
    private void unLocked(String wrongOutsideQuestionMarkID) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("WrongOutsideQuestionMarkID", wrongOutsideQuestionMarkID);
            obj.put("Type", "2");
        } catch (JSONException e) {
            LogHelper.WriteErrLog("FragmentPublicErrorMark", "FragmentPublicErrorMark", e);
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://service.example:7001/QuestionService.svc/WrongOutsideQuestionLockAndUnLock", obj, new VolleyClient.IProcessHttpResult() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    jsonObject.getInt("Code");
                    jsonObject.getString("Message");
                } catch (JSONException e) {
                    ToastUtil.showToast("系统数据异常");
                    LogHelper.WriteErrLog("FragmentPublicErrorMark", "FragmentPublicErrorMark", e);
                }
            }

            @Override
            public void onFailure(String errMsg) {
                ToastUtil.showToast(errMsg);
            }
        });
    }

    /**
     * Maps the question type ID to its display label. IDs 1 to 6 each have a label, and any other
     * value keeps the default "未知".
     */
    private String getQuestionCategory(String questionExtendTypeID) {
        String category = "未知";
        switch (questionExtendTypeID) {
            case "1":
                category = "单选";
                break;
            case "2":
                category = "多选";
                break;
            case "3":
                category = "问答";
                break;
            case "4":
                category = "填空";
                break;
            case "6":
                category = "完型填空";
                break;
            case "5":
                category = "判断";
                break;
        }
        return category;
    }
}
