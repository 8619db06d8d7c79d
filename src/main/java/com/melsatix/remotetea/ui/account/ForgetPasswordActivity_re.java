/*
 * Two-step password recovery. The first step, "get code", validates the phone number, asks the
 * server whether it is registered, and only then requests an SMS code and starts a 60-second
 * lockout on the button. The second step, "next", sends the phone number and code for verification
 * and, on success, opens ForgetPasswordActivity2_re with the phone number. All three server calls
 * go through request(), which builds the JSON body from name/value pairs and lets a CodeHandler
 * decide how to react to the returned Code.
 */
package com.melsatix.remotetea.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.miratra.util.RegexUtil;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.VolleyClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码(新版)：填写手机号和短信验证码，验证通过后进入设置新密码页面
 */
public class ForgetPasswordActivity_re extends BaseActivity implements View.OnClickListener {

	/** 找回密码的验证码类型 */
	private static final String VERIFY_TYPE = "2";

	private EditText et_phone;
	private EditText et_security_code;
	private TextView bt_get_security_code;
	private TextView bt_next;
	/**
	 * Kept in a field so that onDestroy can cancel a running countdown.
	 */
	private CountDownTimer countDownTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password_phone_re);
		findViewById(R.id.menu_back).setOnClickListener(v -> finish());
		initView();
	}

	private void initView() {
		et_phone = findViewById(R.id.et_forget_password_input_phone);
		et_security_code = findViewById(R.id.et_forget_password_input_secuity_code);
		bt_get_security_code = findViewById(R.id.bt_forget_password_get_secuity_code);
		bt_next = findViewById(R.id.bt_forget_password_next);

		bt_get_security_code.setOnClickListener(this);
		bt_next.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The phone number is read once at the top, because both buttons need it.
		String phone = et_phone.getText().toString().trim();
		switch (v.getId()) {
		case R.id.bt_forget_password_get_secuity_code:
			if (checkPhone(phone)) {
				// 手机号已注册才发送验证码
				checkPhoneIsExists(phone);
			}
			break;
		case R.id.bt_forget_password_next:
			// Validation failures have already shown a toast inside checkPhone, so this branch
			// just stops.
			if (!checkPhone(phone)) {
				return;
			}
			String securityCode = et_security_code.getText().toString().trim();
			if (TextUtils.isEmpty(securityCode)) {
				ToastUtil.showToast("请填写验证码");
				return;
			}
			// The same phone string checked above is the one sent, so the verified number matches
			// the number the code was sent to.
			submitSecurityCode(phone, securityCode);
			break;
		default:
			break;
		}
	}

	/** 检查手机号是否填写正确 */
	private boolean checkPhone(String phone) {
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.showToast("请先填写手机号");
			return false;
		}
		if (!RegexUtil.checkCellphone(phone)) {
			ToastUtil.showToast("请输入正确的手机号");
			return false;
		}
		return true;
	}

	/** 检测手机号是否已注册(Code为-1表示已存在)，已注册则发送验证码 */
	private void checkPhoneIsExists(final String phone) {
		request("MobileCheck", "checkPhoneIsExists", code -> {
			// The inverted meaning is deliberate: -1 (already exists) is the success case here,
			// and 1 means the number is unknown. Any other code returns false, so the server's
			// Message is shown.
			if (code == -1) {
				getVerifyCode(phone);
			} else if (code == 1) {
				ToastUtil.showToast("该手机号尚未注册");
			} else {
				return false;
			}
			return true;
		}, "Mobile", phone);
	}

	/** 获取验证码 */
	private void getVerifyCode(String phone) {
		request("GetVerifyCode", "getVerifyCode", code -> {
			// Only Code 1 counts as sent; the countdown starts and focus moves to the code field
			// only after that.
			if (code != 1) {
				return false;
			}
			ToastUtil.showToast("验证码已发送");
			setCutDown();
			et_security_code.requestFocus();
			return true;
		}, "Mobile", phone, "VerifyType", VERIFY_TYPE);
	}

	/** 提交验证码，验证成功后进入设置新密码页面 */
	private void submitSecurityCode(final String phone, String securityCode) {
		request("VerifyCode", "submitSecurityCode", code -> {
			if (code != 1) {
				return false;
			}
			// The phone number goes along as "Mobile", and finish() removes this screen, so
			// pressing back from the next step skips it.
			Intent intent = new Intent(ForgetPasswordActivity_re.this, ForgetPasswordActivity2_re.class);
			intent.putExtra("Mobile", phone);
			startActivity(intent);
			finish();
			return true;
		}, "Mobile", phone, "VerifyType", VERIFY_TYPE, "VerifyCode", securityCode);
	}

	/** 按服务端返回的Code处理结果 */
	private interface CodeHandler {
		/** 已处理返回true；返回false时显示服务端的Message */
		boolean handle(int code);
	}

	/** 不带Token请求CommonService.svc的method，参数为成对的名称和值；where为出错日志中的方法名 */
	private void request(String method, final String where, final CodeHandler handler, String... namesAndValues) {
		// namesAndValues is read in pairs; for example ("Mobile", p, "VerifyType", "2") becomes
		// {"Mobile":p,"VerifyType":"2"}.
		JSONObject params = new JSONObject();
		try {
			for (int i = 0; i < namesAndValues.length; i += 2) {
				params.put(namesAndValues[i], namesAndValues[i + 1]);
			}
		} catch (JSONException e) {
			// A failed put is only logged; the request is still sent with the pairs added so far.
			LogHelper.WriteErrLog("ForgetPasswordActivity_re", where, e);
		}
		VolleyClient.getInstance().sendHttpRequestNoToken("http://api.service.example:7001/CommonService.svc/" + method, params,
				new VolleyClient.IProcessHttpResult() {

					@Override
					public void onSuccess(JSONObject response) {
						try {
							// The handler's return value decides whether the server's Message is
							// toasted, so each caller only has to handle the codes it understands.
							if (!handler.handle(response.getInt("Code"))) {
								ToastUtil.showToast(response.getString("Message"));
							}
						} catch (JSONException e) {
							// Reached when the response lacks Code or, on the false path, Message.
							ToastUtil.showToast("系统数据有误，请稍后重试");
							LogHelper.WriteErrLog("ForgetPasswordActivity_re", where, e);
						}
					}

					@Override
					public void onFailure(String errorMsg) {
						// Network-level failures show the client's error text directly, and the
						// handler is never called.
						ToastUtil.showToast(errorMsg);
					}
				});
	}

	/** 60秒后才能重新获取验证码 */
	private void setCutDown() {
		// Making the button unclickable stops repeated code requests until onFinish re-enables it.
		bt_get_security_code.setClickable(false);
		countDownTimer = new CountDownTimer(60000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				// The integer division truncates; for example 59400 ms left shows "59秒后重新发送".
				bt_get_security_code.setText(millisUntilFinished / 1000 + "秒后重新发送");
			}

			@Override
			public void onFinish() {
				bt_get_security_code.setClickable(true);
				bt_get_security_code.setText(R.string.reg_code_send_again);
			}
		};
		countDownTimer.start();
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops onTick and onFinish from touching the button after the activity has
		// been destroyed.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}
}
