/*
 * Collects feedback text and posts it to the server. initV binds the edit box and submit button,
 * and a click trims the text and rejects an empty result. uploadMsg sends the text with an empty
 * Remark through VolleyClient. A reply Code of 1 shows a success toast and closes the screen, any
 * other code shows the server's message, and a request failure shows a fixed retry prompt.
 */
package com.melsatix.remotetea.ui.person.set;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.utils.TitleUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalMyMsgActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info_mymsg);
        TitleUtils.initTitle(this, "意见反馈");
        initV();
    }

    /**
     * 初始化控件，更新控件UI
     */
    private void initV() {
        // Declared final so the click listener can read it. The text is read on each click, not at
        // setup.
        final EditText editcontent = findViewById(R.id.mymsg_editcontent);
        Button btn_submit = findViewById(R.id.mymsg_btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 提交用户的反馈信息
                String content = editcontent.getText().toString().trim();
                // Trimming first means input of only spaces counts as empty and is never sent.
                if (StringUtil.isEmpty(content)) {
                    ToastUtil.showToast("请输入你的意见");
                    return;
                }
                uploadMsg(content);
            }
        });
    }

    /**
     * 提交用户的反馈信息
     *
     * @param content 内容
     */
    private void uploadMsg(String content) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Remark is always sent as an empty string; only Content carries the user's text.
            jsonObject.put("Remark", "");
            jsonObject.put("Content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VolleyClient.getInstance().sendHttpRequestWithToken(
                "http://api.example:7001/CommonService.svc/FeedBack", jsonObject, new VolleyClient.IProcessHttpResult() {

                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            int code = response.getInt("Code");
                            String message = response.getString("Message");
                            // Only Code 1 closes the screen. On any other code the text stays in
                            // the box, so the user can submit again.
                            if (code == 1) {
                                ToastUtil.showToast("反馈成功");
                                finish();
                            } else {
                                ToastUtil.showToast("反馈失败:" + message);
                            }
                        } catch (JSONException e) {
                            // A reply missing Code or Message is only logged: the user sees no
                            // toast and the screen stays open.
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onFailure(String message) {
                        // The message from VolleyClient is not shown; the user gets a fixed prompt
                        // to submit again.
                        ToastUtil.showToast("反馈失败，请重新反馈");
                    }
                });
    }
}
