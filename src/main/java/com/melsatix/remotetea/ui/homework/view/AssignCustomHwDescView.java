/*
 * Builds the form for assigning a custom homework: a name label, start, end and answer-release
 * times, a check-type radio group, and a description and score that appear only when the homework
 * is not flagged as outside. The constructor stores the flag, and initView inflates the layout and
 * shows or hides the description and score rows from it. handData must then run to fill in today's
 * date and the current time and to attach the click and radio listeners; tapping a time field
 * opens a date-time picker that writes back into that field. sendRequest checks the fields in a
 * fixed order, shows a toast through the owning activity and returns false at the first failure;
 * otherwise it fills the given JSON object, with times turned from the Chinese pattern into dash
 * form, and returns true.
 */
package com.melsatix.remotetea.ui.homework.view;

import android.app.Activity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.homework.base.BaseFragmentActivity;
import com.melsatix.remotetea.ui.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 自定义作业内容view
 *
 */
public class AssignCustomHwDescView extends LinearLayout implements View.OnClickListener {
    private TextView name_tv;
    private TextView start_tv;
    private TextView end_tv;
    
    /**批改方式布控件*/
    private RadioGroup checkType_rg;//第一个选项为1，其余为2，默认为1
    /**
     * Only the listener set in handData updates this, so it stays 1 until handData has run and the
     * user changes the selection.
     */
    public int checkType = 1;
    /**答案发布*/
    private TextView tv_answer_pulish;
    
    
    private EditText score_et;
    private EditText content_et;
    
    private RelativeLayout rl_score; //分数
    private RelativeLayout rl_desc;
    /**
     * Read by initView and sendRequest to decide whether the description and score rows exist for
     * this homework.
     */
    private boolean isOutSideHomeWork = false; 
    
    private BaseFragmentActivity activity;
    
    public AssignCustomHwDescView(BaseFragmentActivity activity, AttributeSet attrs,boolean isOutSideHomeWork) {
        super(activity, attrs);
        this.activity = activity;
        // Must be assigned before initView, which reads the flag to set the visibility of the
        // description and score rows.
        this.isOutSideHomeWork = isOutSideHomeWork;
        initView(activity);
    }
    
    public AssignCustomHwDescView(BaseFragmentActivity activity,boolean isOutSideHomeWork) {
        this(activity, null,isOutSideHomeWork);
    }

    private void initView(Activity activity) {
        LayoutInflater.from(activity).inflate(R.layout.view_assign_custom_hw, this);
        name_tv = (TextView) findViewById(R.id.name_tv);
        start_tv = (TextView) findViewById(R.id.start_tv);
        end_tv = (TextView) findViewById(R.id.end_tv);
        tv_answer_pulish = (TextView) findViewById(R.id.tv_answer_pulish);
        
        checkType_rg = (RadioGroup) findViewById(R.id.first_rg);
        score_et = (EditText) findViewById(R.id.score_et);
        content_et = (EditText) findViewById(R.id.content_et);
        
        rl_score = (RelativeLayout) findViewById(R.id.rl_score);
        rl_desc = (RelativeLayout) findViewById(R.id.rl_desc);
        if(isOutSideHomeWork){//隐藏描述和分数
        	rl_desc.setVisibility(View.GONE);
        	rl_score.setVisibility(View.GONE);
        }else{
        	rl_desc.setVisibility(View.VISIBLE);
        	rl_score.setVisibility(View.VISIBLE);
        }
        
    }

    public void handData() {
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1: in March get returns 2 and the label shows
        // 3.
        name_tv.setText("" + cal.get(Calendar.YEAR) + "年" + (cal.get(Calendar.MONTH) + 1) + "月"
                + cal.get(Calendar.DAY_OF_MONTH) + "日  ");
        // The pattern "yyyy年MM月dd日 HH:mm" is the one sendRequest later rewrites: removing 日 and
        // turning 年 and 月 into dashes gives "yyyy-MM-dd HH:mm".
        SimpleDateFormat sim_date = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);
        start_tv.setText(sim_date.format(cal.getTime()));
        
        start_tv.setOnClickListener(this);
        end_tv.setOnClickListener(this);
        tv_answer_pulish.setOnClickListener(this);
        checkType_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any button other than first_rb_0 maps to 2, so every further option in the group
                // counts as the same check type.
                if (checkedId == R.id.first_rb_0) {
                    checkType = 1;
                } else {
                    checkType = 2;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_tv:
                // The picker is seeded with the field's current text and writes the chosen value
                // back into the TextView it is given.
                DateTimePickDialogUtil start_dime_dialog = new DateTimePickDialogUtil(activity, start_tv.getText().toString());
                start_dime_dialog.dateTimePicKDialog(start_tv);
                break;
            case R.id.end_tv:
                DateTimePickDialogUtil end_dime_dialog = new DateTimePickDialogUtil(activity, end_tv.getText().toString());
                end_dime_dialog.dateTimePicKDialog(end_tv);
                break;
            case R.id.tv_answer_pulish:
            	// The answer-release picker starts from the end time's text but writes its result
            	// into the answer-release field.
            	DateTimePickDialogUtil answer_dime_dialog = new DateTimePickDialogUtil(activity, end_tv.getText().toString());
            	answer_dime_dialog.dateTimePicKDialog(tv_answer_pulish);
            	break;
        }
    }

    /**
     * Returns false with a toast at the first empty or invalid field, and writes into params only
     * after every check has passed.
     */
    public boolean sendRequest(JSONObject params,String className,String courseName) {
        // Only the name is trimmed before the empty check; the time fields are tested on their raw
        // length.
        if (name_tv.getText().toString().trim().length() == 0) {
            activity.showToast("请填写作业名字");
            return false;
        }
        if (TextUtils.isEmpty(className)) {
        	activity.showToast("请选择作业布置班级");
        	return false;
        }
        if (TextUtils.isEmpty(courseName)) {
        	activity.showToast("请选择作业布置课程");
        	return false;
        }
        if (start_tv.getText().toString().length() == 0) {
            activity.showToast("请选择作业开始时间");
            return false;
        }
        if (end_tv.getText().toString().length() == 0 ) {
            activity.showToast("请选择作业结束时间");
            return false;
        }
        if(tv_answer_pulish.getText().toString().length() == 0){
        	activity.showToast("请选择答案发布时间");
        	return false;
        }
        // Both times are converted to dash form before comparing, and only a result of 3 from
        // TimeUtils.timeCompare is accepted; every other value is reported as the end time not
        // being later than the start.
        int time = TimeUtils.timeCompare(start_tv.getText().toString().replace("年","-").replace("月","-").replace("日", ""),
                end_tv.getText().toString().replace("年","-").replace("月","-").replace("日", ""));
        if (time != 3) {
            activity.showToast("作业结束时间必须大于开始时间");
            return false;
        }
        // Outside homework puts five keys and leaves out Describe and Score, matching the rows
        // that initView hid.
        if(isOutSideHomeWork){//不需要描述和分数
        	 try {
                 params.put("CustomHomeworkName", name_tv.getText().toString());
                 params.put("CheckType", checkType + "");
                 params.put("AssignTime", start_tv.getText().toString().replace("年","-").replace("月","-").replace("日", ""));
                 params.put("FinishTime", end_tv.getText().toString().replace("年","-").replace("月","-").replace("日", ""));
                 params.put("PublicTime", tv_answer_pulish.getText().toString().replace("年","-").replace("月","-").replace("日", ""));
             } catch (Exception e) {
                 // A failure in put is only printed, and true is still returned.
                 e.printStackTrace();
             }
             return true;
        }else{
        	//作业描述不能为空
        	if (TextUtils.isEmpty(content_et.getText().toString().trim())) {
        		activity.showToast("请对布置的作业进行描述");
        		return false;
        	}
        	//作业分数不能为空
        	if (TextUtils.isEmpty(score_et.getText().toString().trim())) {
        		activity.showToast("请设置作业得分");
        		return false;
        	}
        	// Score is passed on as the raw text the user typed; it is not parsed as a number
        	// here.
        	try {
        		params.put("CustomHomeworkName", name_tv.getText().toString());
        		params.put("Describe", content_et.getText().toString());
        		params.put("CheckType", checkType + "");
        		params.put("AssignTime", start_tv.getText().toString().replace("年","-").replace("月","-").replace("日", ""));
        		params.put("FinishTime", end_tv.getText().toString().replace("年","-").replace("月","-").replace("日", ""));
        		params.put("PublicTime", tv_answer_pulish.getText().toString().replace("年","-").replace("月","-").replace("日", ""));
        		params.put("Score", score_et.getText().toString());
        	} catch (Exception e) {
        	}
        	return true;
        }
	}

}
