/*
 * Shows how many class-join, class-quit and leave requests are waiting for the user's
 * organization, and opens the matching list screen when a row is tapped. initData shows a loading
 * hint, posts the OrganizationID stored in preferences to the count service, and on success stores
 * the three counts in fields that setNumber copies into the badge views. Both onCreate and
 * onResume call initData, so the counts reload whenever the screen comes back to the foreground.
 * This includes returning from the list screens that onClick starts.
 */
package com.melsatix.remotetea.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.LoadingUtils;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.TitleUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的消息页面
 */
public class ActivityMyMessage extends BaseActivity implements View.OnClickListener {

    /**
     * Counts start at 0, so setNumber would hide every badge until the first successful response
     * replaces them.
     */
    private int number_arrange = 0;
    private int number_quit = 0;
    private int number_leave = 0;

    /**
     * Badges in row order: tv_1 for join, tv_2 for quit and tv_3 for leave; setNumber pairs each
     * with its count.
     */
    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_my_message);

        /** title */
        TitleUtils.initTitle(this, "我的消息");
        findViewById(R.id.ll_fragment_my_message_arrange).setOnClickListener(this);
        findViewById(R.id.ll_fragment_my_message_quit).setOnClickListener(this);
        findViewById(R.id.ll_fragment_my_message_ask_for_leave).setOnClickListener(this);
        tv_1 = (TextView) findViewById(R.id.tv_fragment_my_message_arrange_class);
        tv_2 = (TextView) findViewById(R.id.tv_fragment_my_message_quit_class);
        tv_3 = (TextView) findViewById(R.id.tv_fragment_my_message_for_leave);

        initData();
    }

    @Override
    protected void onResume () {
        super.onResume();
        initData();
    }

    private void initData() {
        final LoadingUtils loading = new LoadingUtils(this);
        loading.setHint("正在加载");
        loading. show(true);

        JSONObject object = new JSONObject();
        try {
            // If put throws, the exception is only printed and the request below is still sent
            // with an empty body.
            object.put("OrganizationID", PreferencesUtils.getString(KeysPref.OrganizationID));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VolleyClient.getInstance() .sendHttpRequestWithToken("http://service.example:7001/MyClassService.svc/GetStudentApplyCount",
                object, new VolleyClient.IProcessHttpResult() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        try {
                            int Code = object.getInt("Code");
                            // Only Code 1 updates the counts; any other code keeps the previous
                            // numbers and badges and only shows a toast.
                            if (Code == 1) {
                                // Each count string goes through StringUtil.isNull0 before
                                // Integer.parseInt; for example, a ClassInCount of "3" sets
                                // number_arrange to 3 and shows "3" on tv_1.
                                number_arrange = Integer.parseInt(StringUtil.isNull0(object.getString("ClassInCount")));
                                number_quit = Integer.parseInt(StringUtil.isNull0(object.getString("ClassOutCount")));
                                number_leave = Integer.parseInt(StringUtil.isNull0(object.getString("ClassLeaveCount")));
                                setNumber();
                                loading.dismiss();
                            } else {
                                loading.dismiss();
                                ToastUtil.showToast("没有数据");
                            }
                        } catch (JSONException e) {
                            loading.dismiss();
                            ToastUtil.showToast("数据故障");
                            LogHelper.WriteErrLog("", "", e);
                        }
                    }

                    @Override
                    public void onFailure(String E) {
                        loading. dismiss();
                        ToastUtil.showToast(E);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The request codes 21, 22 and 23 tell the three screens apart; the counts refresh through
        // onResume once any of them closes.
        switch (v. getId()) {
            case R.id. ll_fragment_my_message_arrange:
                Intent intent = new Intent(this, MessageArrangeClassActivity.class);
                startActivityForResult(intent, 21);
                break;
            case R.id.ll_fragment_my_message_quit:
                startActivityForResult(new Intent(this, MessageQuitClassActivity.class), 22);
                break;
            case R. id.ll_fragment_my_message_ask_for_leave:
                startActivityForResult(new Intent(this, MessageAskForLeaveActivity.class), 23);
                break;
        }
    }

    /**
     * 数字拼装
     */
    private void setNumber() {
        try {
            // A count of 0 or less uses INVISIBLE rather than GONE, so the badge keeps its space
            // and the row layout does not shift.
            if (number_arrange > 0) {
                tv_1.setText(number_arrange+"");
                tv_1.setVisibility(View.VISIBLE);
            } else {
                tv_1.setVisibility(View.INVISIBLE);
            }
            if (number_quit > 0) {
                tv_2.setText(number_quit+"");
                tv_2.setVisibility(View.VISIBLE);
            } else {
                tv_2.setVisibility(View.INVISIBLE);
            }
            if (number_leave > 0) {
                tv_3.setText(number_leave+"");
                tv_3.setVisibility(View.VISIBLE);
            } else {
                tv_3.setVisibility(View.INVISIBLE);
            }
        }catch (Exception e ){
            LogHelper.WriteErrLog("","",e);
        }
    }
}
