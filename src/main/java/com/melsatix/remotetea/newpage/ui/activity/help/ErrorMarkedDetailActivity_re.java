/*
 * Shows the details of one marked wrong question. onCreate picks a phone or tablet layout, binds
 * every view to a field and wires the back button. It then calls init, which fills the views from
 * a YetTaggingWrongQuestionInfoDto passed as the "model" intent extra. If there are no extras or
 * no "model" key, the views keep their layout defaults.
 */
package com.melsatix.remotetea.newpage.ui.activity.help;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.apps.brushes.JarApplication;
import com.miratra.util.DateConverterUtils;
import com.miratra.util.StringUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.bean.YetTaggingWrongQuestionInfoDto;
import com.melsatix.remotetea.ui.utils.GlideUtils;

/**
 * 错题标记详情
 */
public class ErrorMarkedDetailActivity_re extends BaseActivity {

    /**
     * Each view field is bound once in onCreate and only written later in init, so init must run
     * after binding.
     */
    private ImageView iv_student_avatar; //名字前头像
    private ImageView iv_student_sex; //性别
    private TextView tv_student_name; //用户昵称
    private TextView tv_student_city; //地区
    private TextView tv_ask_date; //提问时间
    private TextView tv_question_category; //问题类别
    private TextView tv_ask_cost; //标记费用
    private ImageView iv_question_image; //问题图片
    private ImageView iv_answer_image; //标记图片
    private TextView tv_error_reason; //错因
    private TextView tv_difficult; //难度
    private TextView tv_knowledge; //知识点

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // JarApplication.IsPhone chooses between the two layouts. Both layouts must contain every
        // id looked up below; otherwise findViewById returns null and the setText calls in init
        // throw a NullPointerException.
        setContentView(JarApplication.IsPhone ? R.layout.activity_error_marked_s_re : R.layout.activity_error_marked_re);
        iv_student_avatar = (ImageView) findViewById(R.id.iv_student_avatar);
        iv_student_sex = (ImageView) findViewById(R.id.iv_student_sex);
        iv_question_image = (ImageView) findViewById(R.id.iv_question_image);
        iv_answer_image = (ImageView) findViewById(R.id.iv_answer_image);

        tv_student_name = (TextView) findViewById(R.id.tv_student_name);
        tv_student_city = (TextView) findViewById(R.id.tv_student_city);
        tv_ask_date = (TextView) findViewById(R.id.tv_ask_date);
        tv_question_category = (TextView) findViewById(R.id.tv_question_category);
        tv_ask_cost = (TextView) findViewById(R.id.tv_ask_cost);
        tv_error_reason = (TextView) findViewById(R.id.tv_error_reason);
        tv_difficult = (TextView) findViewById(R.id.tv_difficult);
        tv_knowledge = (TextView) findViewById(R.id.tv_knowledge);

        // The back button only calls finish(), which closes this screen and returns to the one
        // that opened it.
        findViewById(R.id.menu_back).setOnClickListener(view -> {
            finish();
        });

        // This call comes last because init writes into the view fields bound above.
        init();


    }

    private void init() {
        Bundle extras = getIntent().getExtras();
        // Without extras, the method stops early and the screen shows the layout defaults.
        if (extras == null)
            return;
        if (!extras.containsKey("model"))
            return;
        // The caller must put a YetTaggingWrongQuestionInfoDto under "model". A value of another
        // type fails this cast, and a stored null makes every getter call below throw.
        YetTaggingWrongQuestionInfoDto questionInfo = (YetTaggingWrongQuestionInfoDto) extras.getSerializable("model");
        //显示提问人   头像  性别  城市  地区等信息
        GlideUtils.load(this, StringUtil.isNull(questionInfo.getStuHeadImage()), iv_student_avatar, R.drawable.ic_head_default);
        tv_student_name.setText(StringUtil.isNull(questionInfo.getStuName()));
        // Only the value "2" selects the woman icon; any other value selects the man icon.
        iv_student_sex.setImageResource(StringUtil.isNull(questionInfo.getStuSex()).equals("2") ? R.drawable.re_ic_common_sex_woman : R.drawable.re_ic_common_sex_man);
        // The city line joins province and city with a dash, for example province "A" and city "B"
        // give "A-B".
        tv_student_city.setText(String.format("%s-%s", StringUtil.isNull(questionInfo.getStuProvince()), StringUtil.isNull(questionInfo.getStuCity())));
        tv_ask_date.setText(DateConverterUtils.getDate4String(questionInfo.getCreateDate()));
        //问题类别
        tv_question_category.setText(questionInfo.getQuestionExtendTypeName());
        //标记费用
        tv_ask_cost.setText(StringUtil.isNull0(questionInfo.getTaggingCost()));
        //错误原因
        tv_error_reason.setText(StringUtil.isNull(questionInfo.getWrongReasonName()));
        //难度
        tv_difficult.setText(StringUtil.isNull(questionInfo.getDifficultyLevelName()));
        //知识点
        tv_knowledge.setText(StringUtil.isNull(questionInfo.getKnowledgeName()));
        //问题图片
        GlideUtils.load(this, StringUtil.isNull(questionInfo.getQuestionImage()), iv_question_image, 0);
        //标记图片
        GlideUtils.load(this, StringUtil.isNull(questionInfo.getAnswerImage()), iv_answer_image, 0);

    }

}
