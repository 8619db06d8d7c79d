/*
 * Runs the first step of password recovery. The user types a phone number, and the screen asks the
 * server whether the number is registered. A Code of -1 leads to a second request that sends a
 * verification code and starts a 60-second resend countdown on the button. When the user enters
 * the code and taps next, it is posted through VolleyClient with the saved number and verify type
 * "2". A Code of 1 opens ForgetPasswordActivity2 with the number in the "Mobile" extra. The field
 * mPhone links the two button paths, and the two lookup requests go straight onto the
 * application's Volley queue.
 */
package com.melsatix.remotetea.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.miratra.util.RegexUtil;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.utils.TitleUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：忘记密码页面
 */
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {
	
	
	private EditText et_phone;
	private EditText et_get_secuity_code;
	private Button bt_get_secuity_code;
	private Button bt_next;
	/**
	 * Set only by a get-code tap. The next button and the success handler both read it, so it is
	 * null until that tap and does not follow later edits of the phone field.
	 */
	private String mPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_forget_password);
		TitleUtils.initTitle(this, "找回密码-获取验证码");
		initView();
	}

	protected void initView() {
		et_phone = (EditText) findViewById(R.id.et_forget_password_input_phone);
		et_get_secuity_code = (EditText) findViewById(R.id.et_forget_password_input_secuity_code);
		bt_get_secuity_code = (Button) findViewById(R.id.bt_forget_password_get_secuity_code);
		bt_next = (Button) findViewById(R.id.bt_forget_password_next);
		
		bt_get_secuity_code.setOnClickListener(this);
		bt_next.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_forget_password_get_secuity_code:
			// Trimmed so spaces around a valid number do not make the cellphone check fail.
			mPhone = et_phone.getText().toString().trim();
			if (!TextUtils.isEmpty(mPhone)) {
				if (RegexUtil.checkCellphone(mPhone)) {
					
					// 请求服务器检测手机号是否存在，若存在，自动发送验证码
					checkPhoneIsExists(mPhone);
					
				} else {
					ToastUtil.showToast("请输入正确的电话号");
				}
			} else {
				// 如果电话为空，提示错误
				ToastUtil.showToast("电话号码为空");
			}
			break;
		case R.id.bt_forget_password_next:
			String securityCode = et_get_secuity_code.getText().toString().trim();
			if (securityCode == null || securityCode.length() <= 0) {
				ToastUtil.showToast("请填写验证码");
			}else {
				// Sends the number stored at the get-code tap, not the current field text. "2" is
				// the same verify type passed when the code was requested.
				submitSecurityCode(mPhone, "2", securityCode);
				
			}
			break;

		default:
			break;
		}
	}

	/** 提交验证码 到服务器 */
	private void submitSecurityCode(final String mobile, String verifyType, String verifyCode) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("Mobile", mobile);
			jsonObject.put("VerifyType", verifyType);
			jsonObject.put("VerifyCode", verifyCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		VolleyClient.getInstance().sendHttpRequestNoToken("http://api.service.example:7001/CommonService.svc/VerifyCode", jsonObject,
				new VolleyClient.IProcessHttpResult() {

					@Override
					public void onSuccess(JSONObject jsonOj) {
						try {
							int code = jsonOj.getInt("Code");
							String message = jsonOj.getString("Message");
							// Only Code 1 moves on. Any other code shows the server's Message and
							// leaves the user here to try again.
							if (code == 1) {
								// 验证码提交成功，跳转到设置密码页面
								Intent intent = new Intent(ForgetPasswordActivity.this,
										ForgetPasswordActivity2.class);
								// Uses the field mPhone rather than the mobile parameter. They
								// differ only if get-code is tapped with a new number before this
								// reply arrives.
								intent.putExtra("Mobile", mPhone);
								startActivity(intent);
							}else {
								ToastUtil.showToast(message);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(String error) {
						// The failure text comes from VolleyClient and is shown as it is.
						ToastUtil.showToast(error);
					}
				});

	}

	/** 请求服务器检测该手机号是否存在, 若存在则自动发送验证码 */
	private void checkPhoneIsExists(final String phoneNum) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("Mobile", phoneNum);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Sent through Volley directly rather than VolleyClient, with a body holding only the
		// Mobile key.
		JsonObjectRequest jor = new JsonObjectRequest(Request.Method.POST, "http://api.service.example:7001/CommonService.svc/MobileCheck",
				jsonObject, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject jsonOj) {
						try {
							int code = jsonOj.getInt("Code");
							String message = jsonOj.getString("Message");
							// -1 is the only reply that triggers a code request. The focus calls
							// put the cursor in the code field so the user can type at once.
							if (code == -1) {
								getVerifyCode(phoneNum, "2");
								et_get_secuity_code.setFocusable(true);
								et_get_secuity_code.setFocusableInTouchMode(true);
								et_get_secuity_code.requestFocus();
							} else {
								ToastUtil.showToast(message);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						ToastUtil.showToast("网络错误");
					}
				});

		MyApplication.getInstance().addToRequestQueue(jor);
	}


	/** 获取验证码 */
	private void getVerifyCode(String mobile, String verifyType) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("Mobile", mobile);
			jsonObject.put("VerifyType", verifyType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		JsonObjectRequest jor =
				new JsonObjectRequest(Request.Method.POST, "http://api.service.example:7001/CommonService.svc/GetVerifyCode", jsonObject,
						new Response.Listener<JSONObject>() {

							@Override
							public void onResponse(JSONObject jsonOj) {
								try {
									int code = jsonOj.getInt("Code");
									String message = jsonOj.getString("Message");
									// Codes other than 1 are dropped silently here. The button is
									// then not locked, and the user may tap again.
									if (code == 1) {
										//若验证码发送成功，开始设置60秒倒计时
										setCutDown();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								ToastUtil.showToast("网络错误");
							}
						});

		MyApplication.getInstance().addToRequestQueue(jor);

	}
	
	/** 设置60秒倒计时 */
	private void setCutDown() {
		// Runs 60000 ms with a tick every 1000 ms. CountDownTimer fires its first onTick right
		// after start, so the button locks immediately. The timer is not kept in a field, so it
		// always runs to the end.
		CountDownTimer countDownTimter = new CountDownTimer(1000 * 60, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				bt_get_secuity_code.setClickable(false);
				// Integer division of the remaining milliseconds, so 59400 shows as 59秒重发.
				bt_get_secuity_code.setText((millisUntilFinished / 1000) + "秒重发");
			}

			@Override
			public void onFinish() {
				// Unlocks the button once the full minute has passed, allowing a new get-code tap.
				bt_get_secuity_code.setClickable(true);
				bt_get_secuity_code.setText(R.string.reg_code_send_again);
			}
		};

		countDownTimter.start();
	}

}
