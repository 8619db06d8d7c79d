/*
 * Password-change form. It shows the stored account and name, then checks the three password
 * fields and asks for confirmation in a dialog. After confirmation it posts the old and new
 * passwords, both passed through CommonUtil.MD5, to the ModiPassword service. A response with Code
 * 1 stores the new password and closes the screen. Any other code shows the server's Message, and
 * a transport failure shows its error text.
 */
package com.melsatix.remotetea.ui.person.set;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.miratra.util.CommonUtil;
import com.miratra.util.NatureDialogUtils;
import com.miratra.util.RegexUtil;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.TitleUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalChangePwdActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText edt_oldpwd, edt_newpwd, edt_confirmpwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_change_pwd);
		TitleUtils.initTitle(PersonalChangePwdActivity.this, "修改密码");
		initV();
	}

	private void initV() {
		TextView account = (TextView) findViewById(R.id.person_changepwd_txt_account);
		TextView name = (TextView) findViewById(R.id.person_changepwd_txt_name);
		account.setText(PreferencesUtils.getString(KeysPref.UserName));
		name.setText(PreferencesUtils.getString(KeysPref.Name));

		edt_oldpwd = (EditText) findViewById(R.id.person_changepwd_edt_oldpwd);
		edt_newpwd = (EditText) findViewById(R.id.person_changepwd_edt_newpwd);
		edt_confirmpwd = (EditText) findViewById(R.id.person_changepwd_edt_confirmpwd);
		findViewById(R.id.person_changepwd_btn_save).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int vid = v.getId();
		switch (vid) {
		case R.id.person_changepwd_btn_save:
			// Checks run in order and the first failure shows a toast and stops. The empty checks
			// use untrimmed text, so a field of only spaces passes here but then goes to the regex
			// check as an empty string.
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
			// The rule lives in RegexUtil.checkPwd; these messages tell the user 6–20 letters or
			// digits.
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
			// This compares untrimmed text: "abc123 " and "abc123" both pass the trimmed regex
			// checks but fail here.
			if (!edt_newpwd.getText().toString()
					.equals(edt_confirmpwd.getText().toString())) {
				ToastUtil.showToast("两次输入新密码不一致，请重新输入");
				return;
			}

			NatureDialogUtils.showConfirmCancleDialog(this.context, "提示", "确认要修改密码吗？", "确认", "取消", new NatureDialogUtils.OnDialogClickListener() {

				@Override
				public void onDialogResult(int which, DialogInterface dialog,
						int checkState) {
					switch (which) {
					case 0:
						// changePwd reads the EditTexts again at confirm time; it does not use the
						// values checked above.
						changePwd();
						dialog.dismiss();
						break;
					case 2:
						dialog.dismiss();
						break;
					}
				}
			});


			break;
		}
	}

	private void changePwd() {
		// The untrimmed text is hashed, which matches the untrimmed equality check.
		String newPwdMd5 = CommonUtil.MD5(edt_newpwd.getText().toString());
		JSONObject content = new JSONObject();
		try {
			content.put("OldPassword",
					CommonUtil.MD5(edt_oldpwd.getText().toString()));
			content.put("NewPassword", newPwdMd5);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		VolleyClient.getInstance().sendHttpRequestWithToken(
				"http://service.example:7001/UserCenterService.svc/ModiPassword",
				content, new VolleyClient.IProcessHttpResult() {
					@Override
					public void onSuccess(JSONObject response) {
						// 判断账号及密码是否正确
						try {
							// The response must hold an int "Code" and a string "Message". If
							// either is missing, a JSONException is thrown and the generic failure
							// toast is shown.
							int code = response.getInt("Code");
							String message = response.getString("Message");
							if(code == 1){
								// 保存新的密码
								PreferencesUtils.putString("Password",
										edt_newpwd.getText().toString());
								ToastUtil.showToast("修改密码成功");
								finish();
							} else {
								ToastUtil.showToast(message);
							}
						} catch (JSONException e) {
							ToastUtil.showToast("修改密码失败");
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(String errMsg) {
						// The activity stays open on a transport failure, so the user can try
						// again.
						ToastUtil.showToast(errMsg);
					}
				});
	}

}
