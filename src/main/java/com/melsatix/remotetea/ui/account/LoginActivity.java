/*
 * Runs the sign-in screen: it fills the username and password fields from stored preferences,
 * checks the input and passes it to AppUtils.login, and then moves on to a home screen once the
 * base activity reports success through onReceiveSuccess. A rightward swipe anywhere opens a side
 * drawer whose items launch the camera, app and Wi‑Fi screens, the brightness dialog, the network
 * check, file and cache clearing, and the version check. When the launching intent carries
 * "errorMsg", the screen first clears the saved login state and shows that message. Most handlers
 * catch every exception and log it through LogHelper.
 */
package com.melsatix.remotetea.ui.account;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.apps.brushes.JarApplication;
import com.miratra.util.ActivityUtils;
import com.miratra.util.DialogUtil;
import com.miratra.util.PackageUtil;
import com.miratra.util.RegexUtil;
import com.miratra.util.ToastUtil;
import com.miratra.util.UriUtils;
import com.miratra.widget.view.CircleImageView;
import com.welvelix.lnk.LinkUtils;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.ui.activity.HomeActivity;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.OnSdkReceiverActivity;
import com.melsatix.remotetea.ui.account.register.AccountRegisterActivity;
import com.melsatix.remotetea.ui.account.set.AppActivity;
import com.melsatix.remotetea.ui.account.set.WifiSettingActivity;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.FileUtil;
import com.melsatix.remotetea.ui.utils.GlideUtils;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.LoadingUtils;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.widget.LightSettingDialog;
import com.melsatix.remotetea.xmpp.NotificationUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LoginActivity extends OnSdkReceiverActivity implements View.OnClickListener {

    /**
     * Refers to the outer activity so that anonymous listeners and helper calls can pass it as the
     * Context.
     */
    private final LoginActivity context = LoginActivity.this;

    private EditText et_username;
    private EditText et_password;
    private Button bt_login;
    private TextView tv_forget_password;
    private TextView tv_register;
    private LoadingUtils loading;
    private CircleImageView civ_head_img;
    private DrawerLayout drawerLayout;
    private ImageView iv_head;
    private TextView tv_name;
    private GestureDetector gestureDetector;

    /**
     * Hold the credentials last read from preferences in initData, or trimmed from the fields when
     * login is pressed.
     */
    private String mUsername;
    private String mPassword;

    @Override
    protected void onReceiveSuccess() {
        super.onReceiveSuccess();
        loading.dismiss();
        if (JarApplication.IsNew) {
            ActivityUtils.goActivity(context, HomeActivity.class);
        } else {
            ActivityUtils.goActivity(context, MainActivity.class);
        }
        finish();
    }

    @Override
    protected void onReceiveError() {
        super.onReceiveError();
        loading.dismiss();
        ToastUtil.showToast("xmpp登录失败!请重新登录!");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_account_login);
            // The listener reports a fling only when it points rightwards. For example, deltaX 120
            // and deltaY -40 passes the distance test because 120 > 40. With deltaX 30 and deltaY
            // 80 the distance test fails, but velocityX 900 and velocityY 200 still pass the
            // velocity test.
            gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    float deltaX = e2.getX() - e1.getX();
                    float deltaY = e2.getY() - e1.getY();
                    // 判断是否为向右滑动（允许手指稍微偏上或偏下）
                    if (deltaX > 0 && deltaX > Math.abs(deltaY)) {
                        return true;
                    }
                    // 或者检查速度
                    if (velocityX > 0 && velocityX > Math.abs(velocityY)) {
                        return true;
                    }
                    return false;
                }
            });

            initView();
            initData();

            // Runs after initData, so the password that initData filled in from preferences is
            // wiped again on this path.
            if (getIntent().hasExtra("errorMsg")) {
                showLogOutDialog(getIntent().getStringExtra("errorMsg"));
            }
            hasNetWork();
        } catch (Exception e) {
            LogHelper.WriteErrLog("LoginActivity", "onCreate", e);
        }
    }

    // 拦截触摸事件
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 处理手势事件
        if (gestureDetector.onTouchEvent(ev)) {
            drawerLayout.openDrawer(Gravity.START);
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    protected void initData() {
        try {
            // The password is read from the "Password" key, which showLogOutDialog and this class
            // write as a plain string. Empty or missing values leave the field as it is.
            mUsername = PreferencesUtils.getString(KeysPref.UserName);
            mPassword = PreferencesUtils.getString("Password");
            if (!TextUtils.isEmpty(mUsername)) {
                et_username.setText(mUsername);
            }
            if (!TextUtils.isEmpty(mPassword)) {
                et_password.setText(mPassword);
            }
        } catch (Exception e) {
            LogHelper.WriteErrLog("LoginActivity", "initData", e);
        }
    }

    /**
     * Resets the stored password and the first-run and auto-login flags, logs out of the SDK and
     * cancels notifications before it shows msg. The next launch therefore cannot sign in again on
     * its own.
     */
    private void showLogOutDialog(String msg) {
        try {
            PreferencesUtils.putString("Password", "");
            PreferencesUtils.putBoolean("appIsFirst", false);
            PreferencesUtils.putBoolean("ISAUTOLOGIN", false);
            et_password.setText("");
            MyApplication.getInstance().unLoginTICSDK();
            new NotificationUtils(LoginActivity.this).cancelNotific();
            DialogUtil.showConfirmCancleDialog(LoginActivity.this, "提示",
                    msg, "确定", null, new DialogUtil.OnDialogClickListener() {

                        @Override
                        public void onDialogResult(int resultCode, Dialog dialog, int index) {
                            // Only result code 0, the confirm button, dismisses the dialog
                            // explicitly. Other codes are ignored here.
                            switch (resultCode) {
                                case 0://确定
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    });
        } catch (Exception e) {
            LogHelper.WriteErrLog("LoginActivity", "showLogOutDialog", e);
        }
    }

    protected void initView() {
        try {
            civ_head_img = (CircleImageView) findViewById(R.id.civ_user_image);
            et_username = (EditText) findViewById(R.id.et_login_user_name);
            et_password = (EditText) findViewById(R.id.et_login_user_password);
            bt_login = (Button) findViewById(R.id.bt_login_get_user_info);
            tv_forget_password = (TextView) findViewById(R.id.tv_login_foget_password);
            tv_register = (TextView) findViewById(R.id.tv_login_register);

            drawerLayout = (DrawerLayout) findViewById(R.id.v4_drawerlayout);

            // The drawer items share this activity's onClick. The change-password and change-user
            // items are hidden on this screen, so they never reach it.
            findViewById(R.id.ll_left_item_notic).setOnClickListener(this);
            findViewById(R.id.ll_left_item_cameras).setOnClickListener(this);
            findViewById(R.id.ll_left_item_applications).setOnClickListener(this);
            findViewById(R.id.ll_left_item_wifiseting).setOnClickListener(this);
            findViewById(R.id.ll_left_item_brightseting).setOnClickListener(this);
            findViewById(R.id.ll_left_item_checkNetWork).setOnClickListener(this);
            findViewById(R.id.ll_left_item_clearfile).setOnClickListener(this);
            findViewById(R.id.ll_left_item_clearcache).setOnClickListener(this);
            findViewById(R.id.ll_left_item_update).setOnClickListener(this);
            findViewById(R.id.ll_left_item_changepassword).setVisibility(View.GONE);
            findViewById(R.id.ll_left_item_changeuser).setVisibility(View.GONE);

            String userName=PreferencesUtils.getString(KeysPref.Name);
            String headImage=PreferencesUtils.getString(KeysPref.HeadImage);
            iv_head = (ImageView) findViewById(R.id.iv_head);
            tv_name = (TextView) findViewById(R.id.tv_name);
            // When no display name is stored, a sign-in prompt is shown instead of a blank header.
            if (userName==null||userName.equals("")){
                userName="请登录";
            }
            tv_name.setText(userName);
            // The avatar is loaded into both the drawer header and the login-form image, but only
            // when AppUtils.legalPicAddress accepts the stored address. Otherwise the layout
            // defaults stay in place.
            if (AppUtils.legalPicAddress(headImage)) {
                GlideUtils.load(this, "" + headImage, iv_head, R.drawable.universal_loading_headimg);
                GlideUtils.load(this, "" + headImage, civ_head_img, R.drawable.universal_loading_headimg);
            }

            bt_login.setOnClickListener(this);
            tv_forget_password.setOnClickListener(this);
            tv_register.setOnClickListener(this);

            // Created last, and onReceiveSuccess, onReceiveError and the login callbacks all
            // depend on it.
            loading = new LoadingUtils(this);
        } catch (Exception e) {
            LogHelper.WriteErrLog("LoginActivity", "initView", e);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.ll_left_item_notic:
                    break;
                case R.id.ll_left_item_cameras:
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // 指定图片保存的路径和名字
                    String diskCacheVisibleDir = FileUtil.getVisibleDiskCacheDir() + "/setimage/";
                    String currentDate = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                    String imgNameString = currentDate + ".jpg";
                    File fileDir = new File(diskCacheVisibleDir);
                    if (!fileDir.exists()) {
                        // The folder is created first, so the camera app has an existing location
                        // to write the output file into.
                        fileDir.mkdirs();
                    }
                    File imgFile = new File(diskCacheVisibleDir, imgNameString);
                    // UriUtils builds the output Uri, which the camera app receives through
                    // EXTRA_OUTPUT; the result comes back under request code 1.
                    Uri photoUri = UriUtils.getUriFromFile(LoginActivity.this, imgFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                    startActivityForResult(intent, 1);
                    break;
                case R.id.ll_left_item_applications:
                    Intent applicationIntent = new Intent(this, AppActivity.class);
                    startActivity(applicationIntent);
                    break;
                case R.id.ll_left_item_wifiseting:
                    Intent wifiSetingIntent = new Intent(this, WifiSettingActivity.class);
                    startActivity(wifiSetingIntent);
                    break;
                case R.id.ll_left_item_brightseting:
                    LightSettingDialog.showDialog(this);
                    break;
                case R.id.ll_left_item_checkNetWork:
                    checkPing();
                    break;
                case R.id.ll_left_item_clearfile:
                    // Deletion of the "apkList" folder runs on a worker thread. The toast appears
                    // at once, possibly before the files are actually gone.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String diskCacheDir = FileUtil.getDiskCacheDir() + "/apkList/";
                            File fileDir = new File(diskCacheDir);
                            AppUtils.deleteAllFiles(fileDir);
                        }
                    }).start();
                    ToastUtil.showToast("本地文件已清除");
                    break;
                case R.id.ll_left_item_clearcache:
                    // Cache clearing goes ahead only when isLatestVersion() returns true;
                    // otherwise the handler returns without any toast.
                    if (!isLatestVersion())
                        return;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            LinkUtils.deleteClassInfo("");
                        }
                    }).start();
                    ToastUtil.showToast("本地缓存已清除");
                    break;
                case R.id.ll_left_item_update: {
                    // Passes true for the second argument. A download URL reported by the check is
                    // passed straight to startDownloadApk.
                    AppUtils.checkVersion(this, true, new AppUtils.onCheckVersionListener() {

                        @Override
                        public void onUploadSuccess(String downLoadURL) {
                            startDownloadApk(downLoadURL);
                        }

                        @Override
                        public void onNoUpload() {
                        }
                    });
                    // Clears the upgrade flag and redraws the badge right after the check starts,
                    // without waiting for its result.
                    PreferencesUtils.putBoolean("PersonCenterUpgradeMsg", false);
                    initMsg();
                }
                break;
                case R.id.bt_login_get_user_info:
                    // Login, forgot-password and register each check hasNetWork() first and do
                    // nothing further when it returns false.
                    if (!hasNetWork()) {
                        return;
                    }

                    mUsername = et_username.getText().toString().trim();
                    mPassword = et_password.getText().toString().trim();
                    if (TextUtils.isEmpty(mUsername) || TextUtils.isEmpty(mPassword)) {
                        ToastUtil.showToast("用户名或密码不能为空...");
                    } else if (!RegexUtil.checkPwd(mPassword)) {
                        ToastUtil.showToast("请输入6-20位字母或数字");
                    } else {
                        // Shown with false as its argument, and dismissed in every listener path,
                        // as well as by the receive callbacks.
                        loading.show(false);
                        AppUtils.login(LoginActivity.this, mUsername, mPassword, new AppUtils.OnLoginListener() {

                            @Override
                            public void onFinish() {
                                loading.dismiss();
                                // Closes this screen once login completes, dismissing the loading
                                // dialog first.
                                finish();
                            }

                            @Override
                            public void onFail(String Message) {
                                // Shakes the button to mark the failure, then shows the message
                                // the login call supplied.
                                bt_login.startAnimation(getAnimation());
                                loading.dismiss();
                                ToastUtil.showToast(Message);
                            }
                        });
                    }
                    break;
                case R.id.tv_login_foget_password:
                    if (!hasNetWork()) {
                        return;
                    }
                    ActivityUtils.goActivity(this, ForgetPasswordActivity.class);
                    break;
                case R.id.tv_login_register:
                    if (!hasNetWork()) {
                        return;
                    }
                    ActivityUtils.goActivity(this, AccountRegisterActivity.class);
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            LogHelper.WriteErrLog("LoginActivity", "initView", e);
        }
    }

    private void initMsg() {
        try {
            // The badge uses INVISIBLE rather than GONE, so the drawer row keeps its layout width
            // whether or not an upgrade is flagged. The label shows the installed version name.
            boolean isUpdateMsg = PreferencesUtils.getBoolean("PersonCenterUpgradeMsg", false);
            findViewById(R.id.eff_person_update_msg).setVisibility(isUpdateMsg ? (View.VISIBLE) : (View.INVISIBLE));
            ((TextView) findViewById(R.id.tv_left_item_update)).setText("版本号"
                    + PackageUtil.getAppVersionName(this));
        } catch (Exception e) {
        }
    }

    private Animation getAnimation() {
        // Moves the view 5 pixels left over 100 ms. A repeat count of 3 with REVERSE gives 4
        // passes (left, back, left, back), about 400 ms in total, ending at the start position.
        // The overshoot interpolator pushes each pass slightly past its target.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, -5, 0, 0);
        translateAnimation.setInterpolator(new OvershootInterpolator());
        translateAnimation.setDuration(100);
        translateAnimation.setRepeatCount(3);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        return translateAnimation;
    }
}
