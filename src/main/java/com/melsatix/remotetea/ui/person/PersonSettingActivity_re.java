/*
 * Settings page of the personal center: it picks a phone or tablet layout, then wires the back,
 * version, cancel-account and logout controls. The version row runs a version check through
 * AppUtils and hands any download URL to startDownloadApk. It then clears the
 * "PersonCenterUpgradeMsg" flag and redraws the row through setupVersion, which reads that same
 * flag. Logout asks for confirmation, wipes the stored preferences but keeps the head image and
 * user name, and then opens the login screen.
 */
package com.melsatix.remotetea.ui.person;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.apps.brushes.JarApplication;
import com.miratra.util.ActivityUtils;
import com.miratra.util.PackageUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.account.LoginActivity_re;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.CloseMe;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;

/**
 * <pre>
 *     desc   : 个人中心-设置页面
 * </pre>
 */
public class PersonSettingActivity_re extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When JarApplication.IsPhone is true the "_s_re" layout is used, otherwise the other one.
        setContentView(JarApplication.IsPhone ? R.layout.acitivity_account_setting_s_re : R.layout.acitivity_account_setting_re);
        init();
    }

    private void init() {
        // Keeps a reference to the activity, because inside the anonymous listener below `this`
        // means the listener.
        final PersonSettingActivity_re activity = this;
        // 返回
        findViewById(R.id.menu_back).setOnClickListener(view -> PersonSettingActivity_re.this.finish());
        // 版本
        findViewById(R.id.layout_version).setOnClickListener(view -> {
            // Only onUploadSuccess acts, passing the returned URL to startDownloadApk; onNoUpload
            // does nothing.
            AppUtils.checkVersion(activity, true, new AppUtils.onCheckVersionListener() {
                @Override
                public void onUploadSuccess(String appUrl) {
                    activity.startDownloadApk(appUrl);
                }

                @Override
                public void onNoUpload() {

                }
            });
            // 不再显示红点
            PreferencesUtils.putBoolean("PersonCenterUpgradeMsg", false);
            // This runs after the flag is set to false, so the row switches to the version-name
            // text and hides the red dot.
            setupVersion();
        });
        // 注销账号
        findViewById(R.id.layout_cancel_account).setOnClickListener(view -> startActivity(new Intent(context, CancelAccountActivity.class)));
        // 退出登录
        findViewById(R.id.btn_logout).setOnClickListener(view -> {
            new AlertDialog.Builder(activity).setTitle("提示").setMessage("确定退出登录吗?").
                    setPositiveButton("退出", (dialog, which) -> {
                        // The head image and user name are read before clearPreferencesInfo wipes
                        // the store, and they are written back afterwards so they outlive the
                        // logout.
                        String headImage = PreferencesUtils.getString(KeysPref.HeadImage);
                        String userName = PreferencesUtils.getString(KeysPref.UserName);
                        PreferencesUtils.clearPreferencesInfo();
                        MyApplication.getInstance().unLoginTICSDK();
                        CloseMe.close();
                        PreferencesUtils.putString(KeysPref.HeadImage, headImage);
                        PreferencesUtils.putString(KeysPref.UserName, userName);
                        // These two flags are written after the wipe, so both are present and
                        // false when the login screen opens.
                        PreferencesUtils.putBoolean("appIsFirst", false);
                        PreferencesUtils.putBoolean("ISAUTOLOGIN", false);
                        ActivityUtils.goActivity(context, LoginActivity_re.class);
                    }).setNegativeButton("取消", null).show();
        });
        setupVersion();
    }

    /**
     * 更新版本
     */
    private void setupVersion(){
        TextView tvVersion = findViewById(R.id.tv_version);
        ImageView ivNewVersion =  findViewById(R.id.iv_new_version);
        // A missing key counts as false, so the plain version text shows until something stores
        // true.
        boolean newMsg = PreferencesUtils.getBoolean("PersonCenterUpgradeMsg", false);
        if(newMsg){
            tvVersion.setText("有新版本");
            ivNewVersion.setVisibility(View.VISIBLE);
        } else {
            // For example, a version name of 2.1.0 shows as "版本号 2.1.0".
            tvVersion.setText("版本号 " + PackageUtil.getAppVersionName(this));
            ivNewVersion.setVisibility(View.GONE);
        }
    }
}
