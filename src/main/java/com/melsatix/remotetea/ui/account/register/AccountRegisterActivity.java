/*
 * Registers a new account by phone number through a chain of server calls. The get-code button
 * checks the phone format, asks the server whether the number is free, and only then requests an
 * SMS code and starts a 60-second countdown. The register button checks the code field, the
 * agreement box and both passwords, sends the code for verification, and on success submits the
 * registration. When registration succeeds it saves the token and credentials to preferences and
 * opens the personal-information screen. The telephone, userPassword, phone_code and
 * refererAccount fields carry input from the click handler into these asynchronous callbacks.
 */
package com.melsatix.remotetea.ui.account.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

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
import com.melsatix.remotetea.ui.utils.TitleUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户注册页面
 *
 */
public class AccountRegisterActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * View references are filled in by initView and stay null until onCreate has run it.
	 */
	private Button bt_register;
	private Button bt_get_security_code;
	private TextView tv_protocol;
	private EditText et_reg_username;
	private EditText et_reg_password;
	private EditText et_reg_pas_again;
	private EditText et_input_check_code;
	private EditText et_refereraccount;
	private CheckBox cb_agree;
	/**
	 * Read only when register is pressed; when it is empty the RefererAccount key is left out of
	 * the registration request.
	 */
	private String refererAccount = "";// 推荐人

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because findViewById searches the content view
		// and returns null without it.
		setContentView(R.layout.activity_account_register);
		initView();
		initData();
	}

	private void initData() {
		TitleUtils.initTitle(this, "用户注册");
	}

	private void initView() {

		et_reg_username = (EditText) findViewById(R.id.et_register_user_name);
		et_reg_password = (EditText) findViewById(R.id.et_register_user_password);
		et_reg_pas_again = (EditText) findViewById(R.id.et_register_user_password_agagin);
		et_input_check_code = (EditText) findViewById(R.id.et_register_input_Security_code);
		et_refereraccount = (EditText) findViewById(R.id.et_register_refereraccount);
		bt_register = (Button) findViewById(R.id.bt_register);
		bt_get_security_code = (Button) findViewById(R.id.bt_register_get_Security_code);
		tv_protocol = (TextView) findViewById(R.id.tv_OnlineTutor_Protocol);
		cb_agree = (CheckBox) findViewById(R.id.cb_register_agree_protocol);
		// Listeners are attached last, after every field they touch has been bound.
		addListener();

	}

	private void addListener() {
		// All three clickable views share this activity's onClick, which switches on the view id;
		// the checkbox and the edit texts need no listener.
		bt_register.setOnClickListener(this);
		tv_protocol.setOnClickListener(this);
		bt_get_security_code.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any exception in the handlers shows a generic toast, logs the error and closes the whole
		// activity, not just the current action.
		try {
			switch (v.getId())
			{
				case R.id.bt_register_get_Security_code:
					// The phone number is captured only here, so registration later uses the
					// number from the last get-code tap, even if the field was edited afterwards.
					telephone = et_reg_username.getText().toString().trim();
					if (TextUtils.isEmpty(telephone))
					{
						ToastUtil.showToast("请先填写手机号...");
						return;
					} else if (!RegexUtil.checkCellphone(telephone)) {
						ToastUtil.showToast("请输入正确手机号!");
						return;
					}
					checkUserIsExist(telephone);

					break;
				case R.id.bt_register://按下注册
					userPassword = et_reg_password.getText().toString().trim();
					userPasswordAgain = et_reg_pas_again.getText().toString().trim();
					phone_code = et_input_check_code.getText().toString().trim();
					// Checks run in this order and stop at the first failure. For example, an
					// empty code with the agreement unchecked shows only the code prompt.
					if (TextUtils.isEmpty(phone_code)) {
						ToastUtil.showToast("请填写验证码");
						return;
					}
					if (!cb_agree.isChecked()) {
						ToastUtil.showToast("请阅读协议内容");
					} else {
						// Both entries must be non-empty and pass RegexUtil.checkPwd before they
						// are compared; both are trimmed, so surrounding spaces never cause a
						// mismatch.
						if (TextUtils.isEmpty(userPassword) || TextUtils.isEmpty(userPasswordAgain)
								|| !RegexUtil.checkPwd(userPassword) || !RegexUtil.checkPwd(userPasswordAgain)) {
							ToastUtil.showToast("请输入字母或数字密码");
							return;
						}
						if (userPassword.equals(userPasswordAgain)) {
							registeToNext();
						} else {
							ToastUtil.showToast("两次密码不一致...");
						}
					}


					break;

			case R.id.tv_OnlineTutor_Protocol:
					// The agreement screen is opened with the extra ReadType set to 2.
					ActivityUtils.goActivity(this, AccountUserAgreementActivity_re.class, "ReadType", 2);
					break;
			}
		} catch (Exception e) {
			ToastUtil.showToast("系统数据有误，请稍后重试");
			e.printStackTrace();
			LogHelper.WriteErrLog("", "", e);
			finish();
		}
	}

	// 检测当前用户是否存在
	private void checkUserIsExist(final String telephone) {
		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("Mobile", telephone);
			// The request body is a single Mobile field, sent without a token like every request
			// in this screen.
			Log.i("params", "检查手机号是否唯一提交参数-->" + jsonObject.toString());
		} catch (JSONException e) {
			ToastUtil.showToast("系统数据有误，请稍后重试");
			e.printStackTrace();
			LogHelper.WriteErrLog("", "", e);

		}
		VolleyClient.getInstance().sendHttpRequestNoToken("http://api.service.example:7001/CommonService.svc/MobileCheck",
				jsonObject, new VolleyClient.IProcessHttpResult() {

                    @Override
                    public void onSuccess(final JSONObject jsonObject) {
                        Log.i("response", "手机号是否可用-->" + jsonObject.toString());
                        try {
                            // Code and Message are read on the callback's thread; a missing key
                            // throws and falls to the catch below, so no branch runs.
                            final int code = jsonObject.getInt("Code");
                            final String message = jsonObject.getString("Message");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Code 1 means the number can be registered, and only then is
                                    // a code requested. The countdown starts at the same moment,
                                    // whether or not the code is actually sent.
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

                        } catch (JSONException e) {
                            ToastUtil.showToast("系统数据有误，请稍后重试");
                            e.printStackTrace();
                            LogHelper.WriteErrLog("注册页面", "", e);

                        }
                    }

                    @Override
                    public void onFailure(final String s) {
                        // A network failure is only logged, so the user sees no message and the
                        // button stays usable.
                        Log.i(TAG, "网络请求失败,"+s);
                    }
                });
    }

	private String userPassword;
	private String userPasswordAgain;
	private String phone_code;
	private String telephone;

	/**
	 * 获取验证码
	 */
	private void getCode() {
		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("Mobile", telephone);
			// VerifyType is sent as the number 1 here; validatePhoneCode sends it as the string
			// "1".
			jsonObject.put("VerifyType", 1);
			Log.i("params", "--获取验证码--" + jsonObject.toString());
		} catch (JSONException e) {
			ToastUtil.showToast("系统数据有误，请稍后重试");

			e.printStackTrace();
			LogHelper.WriteErrLog("注册页面", "", e);
		}
		VolleyClient.getInstance().sendHttpRequestNoToken("http://api.service.example:7001/CommonService.svc/GetVerifyCode",
				jsonObject, new VolleyClient.IProcessHttpResult() {

                    @Override
                    public void onSuccess(final JSONObject jsonObject) {
                        try {
                            int code = jsonObject.getInt("Code");
                            // Any positive Code counts as sent, not just 1.
                            if (code > 0) {//发送成功

                                ToastUtil.showToast("验证码已发送");
                                // Making the field focusable and requesting focus moves the cursor
                                // to the code input once the SMS is on its way.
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
                    public void onFailure(final String s) {
                        Log.i(TAG, "网络请求失败,"+s);
                    }
                });
    }

	/**
	 * 设置验证按钮显示事件
	 *
	 */
	private void setCutDown() {
		// The countdown runs for 60000 ms with a 1000 ms interval. Integer division drops
		// fractions, so 59400 ms left shows as 59.
		new CountDownTimer(1 * 60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // The button is made unclickable on every tick and clickable again in onFinish, so
                // repeat requests are blocked for the whole minute.
                bt_get_security_code.setClickable(false);
                bt_get_security_code.setText((millisUntilFinished / 1000) + "秒后重新发送");
            }

            @Override
            public void onFinish() {
                bt_get_security_code.setClickable(true);
                bt_get_security_code.setText(R.string.reg_code_send_again);
            }
        }.start();
    }

	private void registeToNext() {
		// The referrer is read at submit time, so edits made after the code was requested are
		// still picked up.
		refererAccount = et_refereraccount.getText().toString().trim();
		validatePhoneCode();
	}

	private void validatePhoneCode() {
		JSONObject jsonObject = new JSONObject();
		try {
			// putOpt skips null values, so if get-code was never tapped the Mobile key is simply
			// missing rather than causing an error.
			jsonObject.putOpt("Mobile", telephone);
			jsonObject.put("VerifyCode", phone_code);
			jsonObject.putOpt("VerifyType", "1");
		} catch (JSONException e) {
			ToastUtil.showToast("系统数据有误，请稍后重试");
			e.printStackTrace();
			LogHelper.WriteErrLog("注册页面", "", e);
		}

		VolleyClient.getInstance().sendHttpRequestNoToken("http://api.service.example:7001/CommonService.svc/VerifyCode",
				jsonObject, new VolleyClient.IProcessHttpResult() {

                    @Override
                    public void onSuccess(final JSONObject jsonObject) {
                        try {
                            int code = jsonObject.getInt("Code");
                            String message = jsonObject.getString("Message");
                            // Code 1 goes straight on to registration; -1, -2 and -3 get their own
                            // messages, and any other code shows the server's Message.
                            if (code == 1) {
                                submitCode();
                            } else if (code == -1) {
                                ToastUtil.showToast("验证码验证失败");
                            } else if (code == -2) {
                                ToastUtil.showToast("请重新获取验证码");
                            } else if (code == -3) {
                                ToastUtil.showToast("验证码已过期");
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
                    public void onFailure(final String s) {
                    }
                });
    }

	/**
	 * 提交--注册
	 */
	private void submitCode() {
		// The stored phone number is checked again before registering, because it comes from the
		// earlier get-code step, not from the current field.
		if (!RegexUtil.checkCellphone(telephone)) {
			ToastUtil.showToast("请输入正确的手机号！");
			return;
		}
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("UserName", telephone);
			// Only the MD5 of the password is sent; the plain value stays in userPassword for the
			// preferences saved after success.
			jsonObject.put("Password", CommonUtil.MD5(userPassword));
			if(!TextUtils.isEmpty(refererAccount)){
				jsonObject.put("RefererAccount", refererAccount);
			}
			// TimeSpan must be a numeric string, because the same call is parsed with
			// Long.parseLong when the success data is saved.
			jsonObject.put("TimeSpan", AppUtils.getTimeSpan());
			jsonObject.put("Flat", "");
			jsonObject.put("FlatModel", "");
			jsonObject.put("FlatSerial", "");
			jsonObject.put("TicVersion", "v2");
		} catch (JSONException e) {
			ToastUtil.showToast("系统数据有误，请稍后重试");
			e.printStackTrace();
			LogHelper.WriteErrLog("注册页面", "", e);
		}
		VolleyClient.getInstance().sendHttpRequestNoToken("http://api.service.example:7001/LoginRegService.svc/Regedit",
				jsonObject, new VolleyClient.IProcessHttpResult() {

                    @Override
                    public void onSuccess(final JSONObject jsonObject) {

                        try {
                            int code = jsonObject.getInt("Code");
                            String message = jsonObject.getString("Message");
                            // Token is read before Code is checked. If a failure reply has no
                            // Token, the JSONException path shows the generic toast instead of the
                            // server's message.
                            String token = jsonObject.getString("Token");
                            if (code == 1) {
                                ToastUtil.showToast("注册成功");
                                // The token, the time, the user name and the password are saved
                                // with remember-password on and auto-login off, so a later login
                                // screen can prefill the account.
                                PreferencesUtils.putString("Token", token);
                                PreferencesUtils.putLong("CurrentTime", Long.parseLong(AppUtils.getTimeSpan()));
                                PreferencesUtils.putString(KeysPref.UserName, telephone);
                                PreferencesUtils.putString("Password", userPassword);
                                PreferencesUtils.putBoolean("IsRememberPassword", true);
                                PreferencesUtils.putBoolean("ISAUTOLOGIN", false);
                                Intent intent = new Intent(AccountRegisterActivity.this, AccountRegisterPersonalInformation.class);
                                startActivity(intent);
                                // The activity finishes after starting the next screen, so Back
                                // does not return to the registration form.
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
                    public void onFailure(final String s) {
                    }
                });
    }
}
