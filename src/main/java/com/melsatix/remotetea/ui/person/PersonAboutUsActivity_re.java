/*
 * About-us settings screen that shows the app version and local cache size, and offers four
 * actions from one click handler: checking for an update, clearing the cache after confirmation,
 * and opening the user agreement or privacy page in CommonWebActivity. ButterKnife.bind must run
 * after setContentView and before init, because the annotated fields stay null until bound.
 */
package com.melsatix.remotetea.ui.person;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.apps.brushes.JarApplication;
import com.miratra.util.DialogUtil;
import com.miratra.util.PackageUtil;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.CommonWebActivity;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.DataCleanManager;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;

//我的-设置-关于我们
public class PersonAboutUsActivity_re extends BaseActivity {


    /**
     * Each id here must exist in both layouts that onCreate may load, since binding a missing view
     * throws.
     */
    @BindView(R.id.menu_back)
    ImageView mBack;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.account_about_update_version_tv)
    TextView mUpdateVersionTv;
    @BindView(R.id.account_about_update_rlyt)
    RelativeLayout mUpdateRlyt;
    @BindView(R.id.account_about_delete_cache_tv)
    TextView mCacheTv;
    @BindView(R.id.account_about_delete_cache_rlyt)
    RelativeLayout mCacheRlyt;
    @BindView(R.id.account_about_agreement_rlyt)
    RelativeLayout mAgreementRlyt;
    @BindView(R.id.account_about_privacy_rlyt)
    RelativeLayout mPrivacyRlyt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // JarApplication.IsPhone picks between the phone and the other layout.
        setContentView(JarApplication.IsPhone ? R.layout.activity_account_about_s_re : R.layout.activity_account_about_re);
        ButterKnife.bind(this);
        init();
    }


    private void init() {
        // Version name is read from the package for both the header and the update row.
        tvVersion.setText("课鱼教师端 " + PackageUtil.getAppVersionName(this));
        mUpdateVersionTv.setText("版本号 V" + PackageUtil.getAppVersionName(this));
        // Shows whatever getCacheSize returns, which is an empty string if measuring failed.
        mCacheTv.setText(getCacheSize());
    }

    @OnClick({R.id.menu_back, R.id.account_about_update_rlyt, R.id.account_about_delete_cache_rlyt,
            R.id.account_about_agreement_rlyt, R.id.account_about_privacy_rlyt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.menu_back:
                finish();
                break;
            case R.id.account_about_update_rlyt:
                // On a found update the URL goes to startDownloadApk. onNoUpload does nothing, so
                // no message appears when the app is current.
                AppUtils.checkVersion(this, true, new AppUtils.onCheckVersionListener() {
                    @Override
                    public void onUploadSuccess(String url) {
                        startDownloadApk(url);
                    }

                    @Override
                    public void onNoUpload() {

                    }
                });
                // The upgrade flag is cleared right after checkVersion returns, so setupVersion
                // takes its else branch and shows the version number again.
                PreferencesUtils.putBoolean("PersonCenterUpgradeMsg", false);
                setupVersion();
                break;
            case R.id.account_about_delete_cache_rlyt:
                DialogUtil.showConfirmCancleDialog(context, "提醒", "确定清除本地缓存？", "是", "否", new DialogUtil.OnDialogClickListener() {
                    @Override
                    public void onDialogResult(int which, Dialog dialog, int tagJud) {
                        switch (which) {
                            case 0:
                                DataCleanManager.clearAllCache(context);
                                ToastUtil.showToast("清除成功");
                                // The size is measured again after clearing, so the row shows what
                                // remains rather than zero.
                                mCacheTv.setText(getCacheSize());
                                dialog.dismiss();
                                break;
                            case 2:
                                dialog.dismiss();
                                break;
                        }
                    }
                });
                break;
            case R.id.account_about_agreement_rlyt:
                // Title and page address go to CommonWebActivity as extras under the keys title
                // and url.
                Intent agreement = new Intent();
                agreement.setClass(getApplicationContext(), CommonWebActivity.class);
                agreement.putExtra("title", "用户协议");
                agreement.putExtra("url", "http://docs.example/CustomerAgree.html");
                startActivity(agreement);
                break;
            case R.id.account_about_privacy_rlyt:
                Intent privacy = new Intent();
                privacy.setClass(getApplicationContext(), CommonWebActivity.class);
                privacy.putExtra("title", "隐私政策");
                privacy.putExtra("url", "http://docs.example/SecretNotice.html");
                startActivity(privacy);
                break;
        }
    }

    /**
     * Reads the stored upgrade flag, with false when it is absent, to choose between a new-version
     * notice and the current version number.
     */
    private void setupVersion() {
        boolean flag = PreferencesUtils.getBoolean("PersonCenterUpgradeMsg", false);
        if (flag) {
            mUpdateVersionTv.setText("有新版本");
        } else {
            mUpdateVersionTv.setText("版本号 V" + PackageUtil.getAppVersionName(this));
        }
    }


    /**
     * Any exception from measuring is printed and swallowed, so the screen shows an empty string
     * instead of crashing.
     */
    private String getCacheSize() {
        String cacheSize = "";
        try {
            cacheSize = DataCleanManager.getTotalCacheSize(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheSize;
    }

}
