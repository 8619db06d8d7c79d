/*
 * Second step of password recovery. It shows the phone number passed in the "Mobile" extra and
 * checks the two typed passwords. It hashes the accepted password with CommonUtil.MD5 and posts it
 * with the number to the SetPassword service. On a Code of 1 it saves the number in preferences,
 * clears the saved password, opens LoginActivity and finishes itself. A Code of -3 or any other
 * code only shows a toast. The click handler, the check and the request run in that order.
 */
package com.melsatix.remotetea.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.miratra.util.CommonUtil;
import com.miratra.util.LogUtil;
import com.miratra.util.RegexUtil;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.TitleUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：填写验证码后，重新设置密码
 */
public class ForgetPasswordActivity2 extends BaseActivity {

	private static final String TAG = "ForgetPasswordActivity2";
	private EditText et_new_password;
	private EditText et_new_password_again;
	private Button bt_submit;
	private TextView tv_phone;
	/**
	 * Number received from the previous screen. It is displayed and also sent as the user name.
	 */
	private String mMobile;
	private String password;
	private String passwordAgain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_forget_password_2);
		TitleUtils.initTitle(this, "重置密码");
		initView();
	}


	protected void initView() {
		tv_phone = (TextView) findViewById(R.id.tv_forget_password_show_phone);
		// Read as a CharSequence extra and cast, which holds for a String put with putExtra.
		mMobile = (String) getIntent().getCharSequenceExtra("Mobile");
		tv_phone.setText(mMobile);
		et_new_password = (EditText) findViewById(R.id.et_forget_password_input_new_password);
		et_new_password_again =
				(EditText) findViewById(R.id.et_forget_password_input_password_again);
		bt_submit = (Button) findViewById(R.id.bt_forget_password_submit);
		bt_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				password = et_new_password.getText().toString();
				passwordAgain = et_new_password_again.getText().toString();
				// Hashing happens only after every check passes. The password field is then
				// overwritten with the digest, so later reads see the hash, not the typed text.
				if (checkInutPasswd(password, passwordAgain)) {
					//不以明文的形式传递密码
					password = CommonUtil.MD5(password);
					//将新密码设置到服务器
					setNewPassword(mMobile, password);
				}
			}
		});

	}

	/** 检测输入的密码是否合法 */
	private boolean checkInutPasswd(String newPswd, String newPasswordAgain) {
		// Checks run in order and stop at the first failure, so only one toast appears. Both must
		// be non-empty, each must pass RegexUtil.checkPwd, and then they must be exactly equal.
		if (!TextUtils.isEmpty(newPswd) && !TextUtils.isEmpty(newPasswordAgain)) {
			if (!RegexUtil.checkPwd(newPswd)) {
				ToastUtil.showToast("新密码，请输入6-20位字母数字密码");
				return false;
			}
			if (!RegexUtil.checkPwd(newPasswordAgain)) {
				ToastUtil.showToast("确认密码，请输入6-20位字母数字密码");
				return false;
			}
			// Compared as typed, with no trimming on either entry.
			if (!newPasswordAgain.equals(newPswd)) {
				ToastUtil.showToast("两次密码输入不一致");
				return false;
			}
			return true;
		} else {
			ToastUtil.showToast("密码不能为空");
			return false;
		}
	}

	/** 将新的密码存储到服务器 */
	private void setNewPassword(final String username, String newPassword) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(KeysPref.UserName, username);
			jsonObject.put("Password", newPassword);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// In this constructor form, Volley picks POST because a JSON body is supplied.
		JsonObjectRequest jor =
				new JsonObjectRequest(
						"http://api.service.example:7001/CommonService.svc/SetPassword",
						jsonObject,
						new Response.Listener<JSONObject>() {

							@Override
							public void onResponse(JSONObject jsonOj) {
								try {
									int code = jsonOj.getInt("Code");
									String message = jsonOj.getString("Message");
									if (code == 1) {
										// 设置成功,清除用户保存的密码信息
										ToastUtil.showToast("恭喜你,密码修改成功!");
										// The number becomes the saved user name, and the stored
										// "Password" entry is set to null.
										PreferencesUtils.putString(KeysPref.UserName, username);
										PreferencesUtils.putString("Password", null);
										
										Intent intent = new Intent(ForgetPasswordActivity2.this, LoginActivity.class);
										startActivity(intent);
										// Finishing removes the reset form from the back stack
										// once the login screen is opened.
										finish();
										
										
									}else if (code == -3) {
										ToastUtil.showToast("对不起,不存在此用户!!!");
									} else {
										ToastUtil.showToast("真遗憾,密码修改失败...");
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								// Shows a generic toast and logs under TAG. The Volley error
								// itself is not shown.
								ToastUtil.showToast("网络错误");
								LogUtil.i(TAG,"设置新密码失败");
							}
						});

		MyApplication.getInstance().addToRequestQueue(jor);

	}
}
