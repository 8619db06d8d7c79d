/*
 * Registers a new account by phone number through a chain of server calls that each start from the
 * previous call's success callback. The security-code button checks the number locally, asks the
 * server whether it is free, and only then requests an SMS code and starts a 60-second lockout on
 * the button. The register button checks the form locally, verifies the code with the server, and
 * only on success sends the registration. A successful registration saves the returned token and
 * login details to preferences, then hands off to the personal-information screen. The fields hold
 * the state these steps share.
 */
package com.melsatix.remotetea.ui.account.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.apps.brushes.JarApplication;
import com.miratra.util.ActivityUtils;
import com.miratra.util.CommonUtil;
import com.miratra.util.RegexUtil;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountRegisterActivity_re extends BaseActivity implements View.OnClickListener {

	private EditText et_reg_username, et_reg_password, et_reg_pas_again, et_input_check_code,et_refereraccount;
	private TextView bt_register;
	private TextView bt_get_security_code;
	private TextView tv_protocol;
	private CheckBox cb_agree;
	/**
	 * telephone is assigned only in the security-code branch of onClick, and the verify and
	 * register requests reuse it, so a code must be requested before registering.
	 */
	private String telephone, userPassword, userPasswordAgain, phone_code;
	/**
	 * Starts empty and is sent in submitCode only when the trimmed referrer text is non-empty.
	 */
	private String refererAccount = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both layouts must contain every id looked up in initView; otherwise findViewById returns
		// null and adding the listeners fails.
		setContentView(JarApplication.IsPhone ? R.layout.activity_account_register_s_re
				: R.layout.activity_account_register_re);
		initView();
	}

	private void initView() {
		findViewById(R.id.menu_back).setOnClickListener(v -> finish());

		et_reg_username = (EditText) findViewById(R.id.et_register_user_name);
		et_reg_password = (EditText) findViewById(R.id.et_register_user_password);
		et_reg_pas_again = (EditText) findViewById(R.id.et_register_user_password_agagin);
		et_input_check_code = (EditText) findViewById(R.id.et_register_input_Security_code);
		et_refereraccount = (EditText) findViewById(R.id.et_register_refereraccount);

		bt_register = (TextView) findViewById(R.id.bt_register);

		bt_get_security_code = (TextView) findViewById(R.id.bt_register_get_Security_code);

		tv_protocol = (TextView) findViewById(R.id.tv_OnlineTutor_Protocol);
		cb_agree = (CheckBox) findViewById(R.id.cb_register_agree_protocol);

		// Runs after every view is bound, because addListener dereferences the button and text
		// fields.
		addListener();
	}

	/** 设置监听事件 */
	private void addListener() {
		bt_register.setOnClickListener(this);
		tv_protocol.setOnClickListener(this);
		bt_get_security_code.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.bt_register:
				userPassword = et_reg_password.getText().toString().trim();
				userPasswordAgain = et_reg_pas_again.getText().toString().trim();
				phone_code = et_input_check_code.getText().toString().trim();
				// The checks run in order (code, agreement, password, match), and only the first
				// failing one shows its toast.
				if (TextUtils.isEmpty(phone_code)) {
					ToastUtil.showToast("请填写验证码");
					return;
				}
				if (!cb_agree.isChecked()) {
					ToastUtil.showToast("请阅读协议内容");
					return;
				}
				// Rejects an empty field, or a pair where both values fail RegexUtil.checkPwd. If
				// only one fails, the two values must differ, so the equality check below rejects
				// them.
				if (TextUtils.isEmpty(userPassword) || TextUtils.isEmpty(userPasswordAgain) || (!RegexUtil.checkPwd(userPassword)&&
						!RegexUtil.checkPwd(userPasswordAgain))) {
					ToastUtil.showToast("请输入字母或数字密码");
					return;
				}
				// The comparison is case-sensitive and done after trimming, so "ab1 " and "ab1"
				// count as equal.
				if (userPassword.equals(userPasswordAgain)) {
					registeToNext();
				} else {
					ToastUtil.showToast("两次密码不一致...");
				}
				break;

			case R.id.bt_register_get_Security_code:
				// The field is re-read on every tap, so a later tap overwrites the number the
				// register flow will use.
				telephone = et_reg_username.getText().toString().trim();
				if (TextUtils.isEmpty(telephone)) {
					ToastUtil.showToast("请先填写手机号...");
					return;
				}

				if (!RegexUtil.checkCellphone(telephone)) {
					ToastUtil.showToast("请输入正确手机号!");
					return;
				}
				// The countdown is not started here; it starts only after the server reports the
				// number as usable.
				checkUserIsExist(telephone);
				break;

			case R.id.tv_OnlineTutor_Protocol:

				ActivityUtils.goActivity(this, AccountUserAgreementActivity_re.class, "ReadType", 0);
				break;
			default:
				break;
			}
		} catch (Exception ex) {
			ToastUtil.showToast("系统数据有误，请稍后重试");
			ex.printStackTrace();
			LogHelper.WriteErrLog("", "", ex);
			this.finish();
		}
	}

	/** 判断手机号是否可以注册 */
	private void checkUserIsExist(String mobile) {
		JSONObject params = new JSONObject();
		try {
			params.put("Mobile", mobile);
			Log.i("params", "检查手机号是否唯一提交参数-->" + params.toString());

		} catch (JSONException e) {
			ToastUtil.showToast("系统数据有误，请稍后重试");
			e.printStackTrace();
			LogHelper.WriteErrLog("", "", e);

		}
		VolleyClient.getInstance().sendHttpRequestNoToken("http://api.example:7001/CommonService.svc/MobileCheck", params,
				new VolleyClient.IProcessHttpResult() {

					@Override
					public void onSuccess(final JSONObject response) {
						Log.i("response", "手机号是否可用-->" + response.toString());
						try {
							final int code = response.getInt("Code");
							final String message = response.getString("Message");
							runOnUiThread(new Runnable() {
								public void run() {
									// Only code 1 sends the SMS code and starts the countdown.
									// Code -1 shows the server message with a login prompt, -2
									// shows a fixed failure text, and any other code shows the
									// server message.
									if (code == 1) {
										getCode();
										setCutDown();
									} else if (code == -1) {
										ToastUtil.showToast(message + "请登录");

									} else if (code == -2) {

										ToastUtil.showToast("后台处理失败");
									} else {
										ToastUtil.showToast(message);
									}
								}
							});

						} catch (JSONException e1) {
							ToastUtil.showToast("系统数据有误，请稍后重试");
							e1.printStackTrace();
							LogHelper.WriteErrLog("注册页面", "", e1);
						}
					}

					@Override
					public void onFailure(String arg0) {
						// A network failure is only logged: no toast appears and the countdown
						// does not start.
						Log.i(TAG, "网络请求失败," + arg0);
					}
				});
	}

	/** 获取验证码 */
	private void getCode() {
		JSONObject params = new JSONObject();
		try {
			params.put("Mobile", telephone);
			// The verification type is sent as the number 1 here and as the string "1" in
			// validatePhoneCode.
			params.put("VerifyType", 1);
			Log.i("params", "--获取验证码--" + params.toString());

		} catch (JSONException e) {
			ToastUtil.showToast("系统数据有误，请稍后重试");
			e.printStackTrace();
			LogHelper.WriteErrLog("注册页面", "", e);
		}
		VolleyClient.getInstance().sendHttpRequestNoToken("http://api.example:7001/CommonService.svc/GetVerifyCode", params, new VolleyClient.IProcessHttpResult() {
			@Override
			public void onSuccess(JSONObject response) {

				try {
					int code = response.getInt("Code");
					// Any positive code counts as sent, unlike the other responses, which require
					// exactly 1.
					if (code > 0) {
						ToastUtil.showToast("验证码已发送");
						// Moves focus to the code field so the user can type the received code
						// straight away.
						et_input_check_code.setFocusable(true);
						et_input_check_code.setFocusableInTouchMode(true);
						et_input_check_code.requestFocus();
						et_input_check_code.findFocus();
					} else {
						ToastUtil.showToast("抱歉,验证码发送失败");
					}
				} catch (JSONException e) {
					ToastUtil.showToast("系统数据有误，请稍后重试");
					e.printStackTrace();
					LogHelper.WriteErrLog("注册页面", "", e);
				}
			}

			@Override
			public void onFailure(String arg0) {
				Log.i(TAG, "网络请求失败," + arg0);
			}
		});
	}

	/** 倒计时60秒 */
	private void setCutDown() {
		// Lasts 60000 ms with a tick every 1000 ms. Integer division of the remaining time gives
		// whole seconds, e.g. 45500 ms shows 45.
		CountDownTimer timer = new CountDownTimer(60000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// The button stays unclickable for the whole countdown, which blocks repeat code
				// requests until onFinish.
				bt_get_security_code.setClickable(false);
				bt_get_security_code.setText(millisUntilFinished / 1000 + "秒后重新发送");
			}

			@Override
			public void onFinish() {
				bt_get_security_code.setClickable(true);
				bt_get_security_code.setText(R.string.reg_code_send_again);
			}
		};
		timer.start();
	}

	/** 提交注册信息 */
	private void registeToNext() {
		// The referrer is read at submit time, so edits made before tapping register are included.
		refererAccount = et_refereraccount.getText().toString().trim();
		validatePhoneCode();

	}

	/** 验证手机验证码 */
	private void validatePhoneCode() {
		JSONObject params = new JSONObject();
		try {
			// putOpt skips the entry when telephone is null, while put is used for the code typed
			// into the form.
			params.putOpt("Mobile", telephone);
			params.put("VerifyCode", phone_code);
			params.putOpt("VerifyType", "1");
		} catch (JSONException e) {
			ToastUtil.showToast("系统数据有误，请稍后重试");
			e.printStackTrace();
			LogHelper.WriteErrLog("注册页面", "", e);
		}
		VolleyClient.getInstance().sendHttpRequestNoToken("http://api.example:7001/CommonService.svc/VerifyCode", params, new VolleyClient.IProcessHttpResult() {
			@Override
			public void onSuccess(JSONObject response) {
				try {
					int code = response.getInt("Code");
					String message = response.getString("Message");

					// Only code 1 moves on to submitCode. -3, -1 and -2 each show a fixed message,
					// and other codes show the server message.
					if (code == 1) {

						submitCode();
					} else if (code == -3) {
						ToastUtil.showToast("验证码已过期");
					} else if (code == -1) {
						ToastUtil.showToast("验证码验证失败");
					} else if (code == -2) {
						ToastUtil.showToast("请重新获取验证码");
					} else {
						ToastUtil.showToast(message);
					}
				} catch (JSONException e) {
					ToastUtil.showToast("系统数据有误，请稍后重试");
					e.printStackTrace();
					LogHelper.WriteErrLog("注册页面", "", e);
				}
			}

			@Override
			public void onFailure(String arg0) {
			}
		});
	}

	/** 提交信息完成注册 */
	private void submitCode() {
		// Checks the stored number once more before the final request. On failure it returns
		// without contacting the server.
		if (!RegexUtil.checkCellphone(telephone)) {
			ToastUtil.showToast("请输入正确的手机号！");
			return;
		}
		JSONObject params = new JSONObject();
		try {
			params.put("UserName", telephone);
			// The password is passed through CommonUtil.MD5 before it goes into the request.
			params.put("Password", CommonUtil.MD5(userPassword));

			if (!TextUtils.isEmpty(refererAccount)) {
				params.put("RefererAccount", refererAccount);
			}

			// Taken from AppUtils.getTimeSpan. The success handler parses the same helper's output
			// with Long.parseLong, so it is expected to be a numeric string.
			params.put("TimeSpan", AppUtils.getTimeSpan());
			// The device fields are sent as empty strings, with a fixed protocol value of v2.
			params.put("Flat", "");
			params.put("FlatModel", "");
			params.put("FlatSerial", "");
			params.put("TicVersion", "v2");
		} catch (JSONException e) {
			ToastUtil.showToast("系统数据有误，请稍后重试");
			e.printStackTrace();
			LogHelper.WriteErrLog("注册页面", "", e);
		}
		VolleyClient.getInstance().sendHttpRequestNoToken("http://api.example:7001/LoginRegService.svc/Regedit", params, new VolleyClient.IProcessHttpResult() {

			@Override
			public void onSuccess(JSONObject response) {
				try {
					int code = response.getInt("Code");
					String message = response.getString("Message");
					// Token is read before the code check, so a response without it goes to the
					// JSONException handler even when registration failed.
					final String Token = response.getString("Token");
					if (code == 1) {
						ToastUtil.showToast("注册成功");
						// Saves the token, a fresh timespan, the username, the password and the
						// login flags. It then opens AccountRegisterPersonalInformation and
						// finishes, so back does not return to this form.
						PreferencesUtils.putString("Token", Token);
						PreferencesUtils.putLong("CurrentTime",
								Long.parseLong(AppUtils.getTimeSpan()));
						PreferencesUtils.putString(KeysPref.UserName, telephone);
						PreferencesUtils.putString("Password", userPassword);
						PreferencesUtils.putBoolean("IsRememberPassword", true);
						PreferencesUtils.putBoolean("ISAUTOLOGIN", false);
						Intent intent1 = new Intent(AccountRegisterActivity_re.this,
								AccountRegisterPersonalInformation.class);
						startActivity(intent1);
						finish();
					} else {
						ToastUtil.showToast("验证失败" + message);
					}
				} catch (JSONException e) {
					ToastUtil.showToast("系统数据有误，请稍后重试");
					e.printStackTrace();
					LogHelper.WriteErrLog("注册页面", "", e);
				}
			}

			@Override
			public void onFailure(String arg0) {
			}
		});
	}
}
