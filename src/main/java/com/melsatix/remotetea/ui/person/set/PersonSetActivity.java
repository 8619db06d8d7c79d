/*
 * Settings menu screen whose six rows all send clicks to onClick. Each row opens another screen,
 * starts a version check, or asks the user to confirm a logout. The "PersonCenterUpgradeMsg"
 * preference flag controls an update badge, and tapping the update row clears it. On logout the
 * head image and user name are saved before preferences are wiped and written back afterwards, so
 * they survive the logout.
 */
package com.melsatix.remotetea.ui.person.set;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.miratra.util.ActivityUtils;
import com.miratra.util.NatureDialogUtils;
import com.miratra.util.PackageUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.account.LoginActivity_re;
import com.melsatix.remotetea.ui.account.SetActivity;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.CloseMe;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.TitleUtils;

/**
 * 设置
 * 
 */
public class PersonSetActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_set);
		TitleUtils.initTitle(PersonSetActivity.this, "其他");
		findViewById(R.id.eff_person_rel_myset).setOnClickListener(this);
		findViewById(R.id.eff_person_rel_pwd).setOnClickListener(this);
		findViewById(R.id.eff_person_rel_msg).setOnClickListener(this);
		findViewById(R.id.eff_person_rel_about).setOnClickListener(this);
		findViewById(R.id.eff_person_rel_update).setOnClickListener(this);
		findViewById(R.id.eff_person_existlogin).setOnClickListener(this);
		initMsg();
	}

	/**
	 * Also runs after a tap on the update row, so the badge and version text are rebuilt from the
	 * current preferences.
	 */
	private void initMsg() {
		// The default is false, so the badge stays hidden unless other code has stored true under
		// this key.
		boolean showUpdateMsg = PreferencesUtils.getBoolean("PersonCenterUpgradeMsg", false);// 是否弹通知
		// INVISIBLE hides the badge but keeps its space in the layout, so the row does not shift.
		findViewById(R.id.eff_person_update_msg).setVisibility(showUpdateMsg ? View.VISIBLE : View.INVISIBLE);
		TextView version = (TextView) findViewById(R.id.eff_person_update_txt);
		String versionx = "版本号" + PackageUtil.getAppVersionName(this);
		version.setText(versionx);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.eff_person_rel_msg:// 我的消息
			ActivityUtils.goActivity(this, PersonalMyMsgActivity.class);
			break;
		case R.id.eff_person_rel_myset:// 我的设置
			ActivityUtils.goActivity(this, SetActivity.class);
			break;
		case R.id.eff_person_rel_pwd:// 修改密码
			ActivityUtils.goActivity(this, PersonalChangePwdActivity.class);
			break;
		case R.id.eff_person_rel_about:
			ActivityUtils.goActivity(this, PersonAboutUsActivity.class);
			break;
		case R.id.eff_person_rel_update:
			// Only onUploadSuccess acts: it passes the returned URL to startDownloadApk.
			// onNoUpload does nothing.
			AppUtils.checkVersion(this, true, new AppUtils.onCheckVersionListener() {
				@Override
				public void onNoUpload() {
				}

				@Override
				public void onUploadSuccess(String appUrl) {
					startDownloadApk(appUrl);// 下载apk
				}
			});
			// The flag is cleared and the badge refreshed right after the check starts, without
			// waiting for its callback.
			PreferencesUtils.putBoolean("PersonCenterUpgradeMsg", false);
			initMsg();
			break;
		case R.id.eff_person_existlogin:// 退出登录

			NatureDialogUtils.showConfirmCancleDialog(context, "提示", "确认要退出登陆吗？", "确认", "取消", new NatureDialogUtils.OnDialogClickListener() {
				@Override
				public void onDialogResult(int which, DialogInterface dialog, int checkState) {
					// which 0 is the confirm button and 2 is the cancel button; any other value is
					// ignored and the dialog stays open.
					switch (which) {
						case 0:
							// Both values must be read before clearPreferencesInfo wipes them;
							// they are written back just after.
							String imgPathStr = PreferencesUtils.getString(KeysPref.HeadImage);// 保存头像
							String userName = PreferencesUtils.getString(KeysPref.UserName);// 保存用户名

							PreferencesUtils.clearPreferencesInfo();
							MyApplication.getInstance().unLoginTICSDK();//退出当前的用户
							dialog.dismiss();

							//退出登陆后 依然显示  头像者用户名
							PreferencesUtils.putString(KeysPref.HeadImage, imgPathStr);
							PreferencesUtils.putString(KeysPref.UserName, userName);

							// These flags are set after the wipe, so the login screen sees them
							// whatever they held before.
							PreferencesUtils.putBoolean("appIsFirst", false);
							PreferencesUtils.putBoolean("ISAUTOLOGIN", false);
							ActivityUtils.goActivity(PersonSetActivity.this, LoginActivity_re.class);
							// This runs only after the login screen has been started.
							CloseMe.close();
							break;

						case 2:
							dialog.dismiss();
							break;
					}
				}
			});
			

			break;
		default:
			break;
		}
	}
}
