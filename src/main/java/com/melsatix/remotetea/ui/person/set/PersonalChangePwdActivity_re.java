/*
 * Lets a user change their password. onCreate picks a layout by device type. initV wires the back
 * and save controls, and a save click runs onClick's checks on the three text fields, stopping at
 * the first failure. Only when every check passes is a confirm dialog shown, and only its confirm
 * choice calls changePwd. changePwd posts the old and new values through VolleyClient and, on a
 * reply Code of 1, stores the new text in preferences and closes the screen. The three EditText
 * fields are state shared by onClick and changePwd, so initV must bind them before any click.
 */
package com.melsatix.remotetea.ui.person.set;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.apps.brushes.JarApplication;
import com.miratra.util.CommonUtil;
import com.miratra.util.NatureDialogUtils;
import com.miratra.util.RegexUtil;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function: 修改密码页面
 */
public class PersonalChangePwdActivity_re extends BaseActivity implements View.OnClickListener {
    /**
     * Bound in initV. onClick reads them to validate, and changePwd reads them again when it
     * builds the body and when a success reply arrives.
     */
    private EditText edt_oldpwd, edt_newpwd, edt_confirmpwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // IsPhone selects the _s_re layout. Both layouts need every id looked up in initV, or
        // findViewById returns null and the setOnClickListener calls throw.
        if (JarApplication.IsPhone) {
            setContentView(R.layout.activity_personal_change_pwd_s_re);
        } else {
            setContentView(R.layout.activity_personal_change_pwd_re);
        }
        initV();
    }

    /**
     * 功能描述：初始化控件，更新控件UI
     */
    private void initV() {
        findViewById(R.id.menu_back).setOnClickListener(v -> finish());
        edt_oldpwd = findViewById(R.id.person_changepwd_edt_oldpwd);
        edt_newpwd = findViewById(R.id.person_changepwd_edt_newpwd);
        edt_confirmpwd = findViewById(R.id.person_changepwd_edt_confirmpwd);

        Button btn_save = findViewById(R.id.person_changepwd_btn_save);
        btn_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Checks run in a fixed order and stop at the first failure with a single toast: all
            // three fields non-empty, then checkPwd on each, then new and confirm equal.
            case R.id.person_changepwd_btn_save:// 保存
                // 非空验证
                if (TextUtils.isEmpty(edt_oldpwd.getText().toString())) {
                    ToastUtil.showToast("请输入旧密码");
                    return;
                }
                if (TextUtils.isEmpty(edt_newpwd.getText().toString())) {
                    ToastUtil.showToast("请输入新密码");
                    return;
                }
                if (TextUtils.isEmpty(edt_confirmpwd.getText().toString())) {
                    ToastUtil.showToast("请再次输入新密码");
                    return;
                }
                // checkPwd gets trimmed text, but the match test below and changePwd use the raw
                // text. Surrounding spaces therefore pass here yet still count in the comparison
                // and in the request.
                if (!RegexUtil.checkPwd(edt_oldpwd.getText().toString().trim())) {
                    ToastUtil.showToast("旧密码不符合规范,请输入6-20位字母或数字");
                    return;
                }
                if (!RegexUtil.checkPwd(edt_newpwd.getText().toString().trim())) {
                    ToastUtil.showToast("新密码不符合规范,请输入6-20位字母或数字");
                    return;
                }
                if (!RegexUtil.checkPwd(edt_confirmpwd.getText().toString().trim())) {
                    ToastUtil.showToast("确认密码不符合规范,请输入6-20位字母或数字");
                    return;
                }
                // 两次输入密码是否一致
                if (!edt_newpwd.getText().toString().equals(
                        edt_confirmpwd.getText().toString())) {
                    ToastUtil.showToast("两次输入新密码不一致，请重新输入");
                    return;
                }
                // 各项验证通过，修改密码
                NatureDialogUtils.showConfirmCancleDialog(context, "提示", "确认要修改密码吗？", "确认", "取消", new NatureDialogUtils.OnDialogClickListener() {
                    @Override
                    public void onDialogResult(int which, DialogInterface dialog, int event) {
                        // which 0 is the confirm button and 2 the cancel button; any other value
                        // matches no case and nothing runs here.
                        switch (which) {
                            case 0: // 确认
                                // changePwd only starts the request before the dialog is
                                // dismissed; its result comes back later through the callbacks
                                // below.
                                changePwd();
                                dialog.dismiss();
                                break;
                            case 2: // 取消
                                dialog.dismiss();
                                break;
                        }
                    }
                });

                break;
        }
    }

    /**
     * 修改密码
     */
    private void changePwd() {
        // Both passwords go through CommonUtil.MD5 before they go into the body. On success,
        // though, the raw field text is what gets saved.
        final String newPwd = CommonUtil.MD5(edt_newpwd.getText().toString());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("OldPassword", CommonUtil.MD5(edt_oldpwd.getText().toString()));
            jsonObject.put("NewPassword", newPwd);
        } catch (JSONException e) {
            // If put throws, the body keeps only the keys added before the failure, and the
            // request is still sent.
            e.printStackTrace();
        }
        VolleyClient.getInstance().sendHttpRequestWithToken(
                "http://api.example:7001/UserCenterService.svc/ModiPassword", jsonObject, new VolleyClient.IProcessHttpResult() {

                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            int code = response.getInt("Code");
                            String message = response.getString("Message");
                            // Code 1 is the only success value. The new password field's raw text,
                            // not the MD5 form, is written under the Password key, and then the
                            // screen closes.
                            if (code == 1) {
                                PreferencesUtils.putString("Password",
                                        edt_newpwd.getText().toString());
                                ToastUtil.showToast("修改密码成功");
                                finish();
                            } else {
                                ToastUtil.showToast(message);
                            }
                        } catch (JSONException e) {
                            // A reply missing Code or Message ends up here and shows a generic
                            // failure toast.
                            ToastUtil.showToast("修改密码失败");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        // Request failures show the message VolleyClient passes in, unchanged.
                        ToastUtil.showToast(message);
                    }
                });
    }
}
