/*
 * Shows whether the user's identity check and teacher certificate have been verified, and lets a
 * tap on either row open its submission screen or show a toast. Both states are string codes read
 * from preferences in onCreate before the layout is inflated. initV then binds the views and click
 * listeners, and initStatus writes the status labels. When a submission screen returns RESULT_OK
 * for request 1001, onActivityResult rereads both codes and redraws the labels. The click handlers
 * read the fields at tap time, so they follow the refreshed codes.
 */
package com.melsatix.remotetea.ui.person.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miratra.util.ActivityUtils;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.TitleUtils;

/**
 * 个人认证
 */
public class PersonAuthActivity extends BaseActivity {

	private TextView txt_identity, txt_certificate;
	private LinearLayout auth_rel_identity, auth_rel_certificate;
	public String IsRealName = "";// 是否实名认证 0-没认证 1-正在认证 2-认证成功 3-认证失败
	public String IsTeacherCertify = "";// 是否是教师认证 0-没认证 1-正在认证 2-认证成功 3-认证失败

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing preference counts as "0", not submitted.
		IsRealName = PreferencesUtils.getString(KeysPref.IsRealName, "0");
		IsTeacherCertify = PreferencesUtils.getString(
				KeysPref.IsTeacherCertify, "0");
		setContentView(R.layout.activity_person_auth);
		initV();
		initEvent();
		initStatus();
	}

	/**
	 * 初始化
	 */
	private void initV() {
		TitleUtils.initTitle(this, "身份证认证");

		txt_identity = (TextView) findViewById(R.id.auth_txt_identity);
		txt_certificate = (TextView) findViewById(R.id.auth_txt_certificate);
		auth_rel_identity = (LinearLayout) findViewById(R.id.auth_rel_identity);
		auth_rel_certificate = (LinearLayout) findViewById(R.id.auth_rel_certificate);

		auth_rel_identity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bd = new Bundle();
				// The string "null" is handled like "0". Codes "0" and "3" both allow a new
				// submission. Any code outside "0" to "3" and "null" falls to default and the tap
				// does nothing.
				switch (IsRealName) {
				case "0":
				case "null":
					bd.putBoolean("ToCheckXmpp", true);
					// Both rows use request code 1001, so onActivityResult cannot tell which
					// screen returned and reloads both codes.
					ActivityUtils.goActivityForResult(PersonAuthActivity.this,
							AuthIdentityActivity.class, bd, 1001);
					break;
				case "1":
					ToastUtil.showToast("正在认证请耐心等待");
					break;
				case "2":
					ToastUtil.showToast("认证通过后不可更改");
					break;
				case "3":
					bd.putBoolean("ToCheckXmpp", true);
					ActivityUtils.goActivityForResult(PersonAuthActivity.this,
							AuthIdentityActivity.class, bd, 1001);
					break;
				default:
					break;
				}

			}
		});

		auth_rel_certificate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bd = new Bundle();
				switch (IsTeacherCertify) {
				case "0":
				case "null":
					bd.putBoolean("ToCheckXmpp", true);
					ActivityUtils.goActivityForResult(PersonAuthActivity.this,
							AuthCertificateActivity.class, bd, 1001);
					break;
				case "1":
					ToastUtil.showToast("正在认证请耐心等待");
					break;
				case "2":
					ToastUtil.showToast("认证通过后不可更改");
					break;
				case "3":
					bd.putBoolean("ToCheckXmpp", true);
					ActivityUtils.goActivityForResult(PersonAuthActivity.this,
							AuthCertificateActivity.class, bd, 1001);
					break;
				default:
					break;
				}

			}
		});
	}

	/**
	 * 初始化状态
	 */
	private void initStatus() {
		// A "null" or unknown code matches no branch, so the label keeps whatever text it already
		// has.
		if ("0".equals(IsRealName)) {
			txt_identity.setText("未认证");
		} else if ("1".equals(IsRealName)) {
			txt_identity.setText("正在认证");
		} else if ("2".equals(IsRealName)) {
			txt_identity.setText("认证通过");
		} else if ("3".equals(IsRealName)) {
			txt_identity.setText("认证失败,请重新认证");
		}

		if ("0".equals(IsTeacherCertify)) {
			txt_certificate.setText("未认证");
		} else if ("1".equals(IsTeacherCertify)) {
			txt_certificate.setText("正在认证");
		} else if ("2".equals(IsTeacherCertify)) {
			txt_certificate.setText("认证通过");
		} else if ("3".equals(IsTeacherCertify)) {
			txt_certificate.setText("认证失败,请重新认证");
		}
	}

	/**
	 * 初始化事件
	 */
	private void initEvent() {

	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes, and any result that is not RESULT_OK (such as a cancel), leave the
		// labels unchanged.
		if (requestCode == 1001 && resultCode == RESULT_OK) {
			// Relies on the new codes already being in preferences by the time the submission
			// screen returns.
			IsRealName = PreferencesUtils.getString(KeysPref.IsRealName, "0");
			IsTeacherCertify = PreferencesUtils.getString(
					KeysPref.IsTeacherCertify, "0");
			initStatus();
		}
	}
}
