/*
 * Runs the login screen: it fills in the saved user name and password, and it checks a login
 * attempt against network availability, non-empty fields, a password pattern and a ticked
 * agreement box before passing the credentials to AppUtils.login behind a loading indicator. A
 * rightward fling anywhere on the screen is caught in dispatchTouchEvent before child views see
 * it, and it opens a side drawer whose items start the camera, app and Wi-Fi screens, a brightness
 * dialog, an update check and background file or cache clearing. The inherited onReceiveSuccess
 * and onReceiveError callbacks dismiss the same loading indicator, and success moves on to one of
 * two home screens. Starting with an "errorMsg" extra wipes the stored password and login flags
 * and shows the message in a dialog.
 */
package com.melsatix.remotetea.ui.account;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.apps.brushes.JarApplication;
import com.miratra.util.ActivityUtils;
import com.miratra.util.DialogUtil;
import com.miratra.util.DialogUtil.OnDialogClickListener;
import com.miratra.util.PackageUtil;
import com.miratra.util.RegexUtil;
import com.miratra.util.ToastUtil;
import com.miratra.util.UriUtils;
import com.miratra.widget.view.CircleImageView;
import com.welvelix.lnk.LinkUtils;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.ui.activity.HomeActivity;
import com.melsatix.remotetea.newpage.widget.ClearEditTextView;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.OnSdkReceiverActivity;
import com.melsatix.remotetea.ui.account.register.AccountRegisterActivity_re;
import com.melsatix.remotetea.ui.account.register.AccountUserAgreementActivity_re;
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

public class LoginActivity_re extends OnSdkReceiverActivity implements
		android.view.View.OnClickListener {
	/**
	 * Alias for this activity, passed as the Context for navigation and dialogs.
	 */
	private final LoginActivity_re context=this;
	private TextView bt_login, tv_forget_password, tv_register,
			tv_protocol,tv_name;
	private ClearEditTextView et_username, et_password;
	private CircleImageView civ_head_img;
	private CheckBox cb_agree;
	/** 上次登录的用户名 */
	private String mUsername;
	/** 上次登录的密码 */
	private String mPassword;
	/**
	 * Created near the end of initView; shown when a login starts and dismissed by onFail,
	 * onFinish and both receive callbacks.
	 */
	private LoadingUtils loading;
	/** 滑动手势监听 */
	private GestureDetector gestureDetector;
	/** 左侧菜单 */
	private DrawerLayout drawerLayout;

	/**
	 * Second avatar view, loaded with the same stored head-image address as civ_head_img.
	 */
	private ImageView iv_head;

	protected void onReceiveSuccess() {
		super.onReceiveSuccess();
		loading.dismiss();
		
		// JarApplication.IsNew chooses between HomeActivity and MainActivity; finish() then takes
		// the login screen off the back stack, so Back does not return to it.
		if(JarApplication.IsNew)
			ActivityUtils.goActivity(context, HomeActivity.class);
		else 
			ActivityUtils.goActivity(context,MainActivity.class);
		finish();
	}

	/** 登录失败 */
	protected void onReceiveError() {
		super.onReceiveError();
		loading.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// IsPhone picks the smaller layout variant; both layouts need every id that initView
			// looks up, or the first missing view throws into the catch below and the remaining
			// setup is skipped.
			if (JarApplication.IsPhone) {
				setContentView(R.layout.activity_account_login_s_re);
			} else {
				setContentView(R.layout.activity_account_login_re);
			}

			// 初始化滑动手势
			gestureDetector = new GestureDetector(this,
					new SimpleOnGestureListener() {
						// velocityX 在X轴上的移动速度
						// velocityY 在Y轴上的移动速度
						@Override
						public boolean onFling(MotionEvent e1, MotionEvent e2,
								float velocityX, float velocityY) {
							/* 获取X轴与Y轴的坐标位置, 作为后面滑动处理的依据 */
							float x = e2.getX() - e1.getX();
							// Example: a drag of x=120, y=-40 counts as a fling, since 120 > 40; a
							// drag with x=-50 still counts if velocityX=900 and velocityY=100,
							// through the velocity test.
							float y = e2.getY() - e1.getY();
							/* 从左向右滑 */
							if (x > 0 && x > Math.abs(y)) {
								return true;
							}
							/* 向右的滑动速度为主 */
							if (velocityX > 0 && velocityX > Math.abs(velocityY)) {
								return true;
							}
							return false;
						}
					});
			// initView must run first because initData writes into the edit fields it finds; the
			// logout dialog comes after initData so that it blanks the password initData has just
			// restored.
			initView();
			initData();
			if (this.getIntent().hasExtra("errorMsg")) {
				this.showLogOutDialog(this.getIntent().getStringExtra("errorMsg"));
			}
			// The result is not used here; the same call gates the login, forgot-password and
			// register clicks.
			hasNetWork();
		} catch (Exception e) {
			// Any setup failure is only logged, so the activity can stay on screen half
			// initialised.
			LogHelper.WriteErrLog("LoginActivity", "onCreate", e);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		/* 将onTouchEvent事件交给手势类处理 */
		if (gestureDetector.onTouchEvent(ev)) {
			drawerLayout.openDrawer(Gravity.START);
			return true;
		} else {
			return super.dispatchTouchEvent(ev);
		}
	}
	
	protected void initData() {
		try {
			mUsername = PreferencesUtils.getString(KeysPref.UserName);
			// The literal key "Password" is the same one showLogOutDialog blanks, so a forced
			// logout leaves only the user name to refill.
			mPassword = PreferencesUtils.getString("Password");
			if (!TextUtils.isEmpty(mUsername))
				et_username.setText(mUsername);
			if (!TextUtils.isEmpty(mPassword))
				et_password.setText(mPassword);
		} catch (Exception e) {
			LogHelper.WriteErrLog("LoginActivity", "initData", e);
		}
	}

	/**
	 * 退出登录 提示框
	 */
	private void showLogOutDialog(String msg) {
		try {
			// Clears the stored password and the auto-login and first-run flags, blanks the field,
			// signs out of the SDK and cancels notifications before showing the message, so the
			// next launch cannot log in automatically.
			PreferencesUtils.putString("Password", "");
			PreferencesUtils.putBoolean("appIsFirst", false);
			PreferencesUtils.putBoolean("ISAUTOLOGIN", false);
			this.et_password.setText("");
			MyApplication.getInstance().unLoginTICSDK();
			NotificationUtils notification = new NotificationUtils(this);
			notification.cancelNotific();
			DialogUtil.showConfirmCancleDialog(context, "提示", msg, "确定",
					null, new OnDialogClickListener() {

						@Override
						public void onDialogResult(int whichButton,
								Dialog dialog, int witchView) {
							// 点击确定 关闭Dialog
							if (whichButton == 0) {
								dialog.dismiss();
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
			et_username = (ClearEditTextView) this.findViewById(R.id.et_login_user_name);
			et_password = (ClearEditTextView) this.findViewById(R.id.et_login_user_password);
			bt_login = (TextView) findViewById(R.id.bt_login_get_user_info);
			tv_forget_password = (TextView) findViewById(R.id.tv_login_foget_password);
			tv_register = (TextView) findViewById(R.id.tv_login_register);
			drawerLayout = (DrawerLayout) findViewById(R.id.v4_drawerlayout);
			tv_protocol=(TextView) this.findViewById(R.id.tv_OnlineTutor_Protocol);
			cb_agree = (CheckBox) findViewById(R.id.cb_register_agree_protocol);
			/**侧滑菜单项*/
			findViewById(R.id.ll_left_item_notic).setOnClickListener(this);
			findViewById(R.id.ll_left_item_cameras).setOnClickListener(this);
			findViewById(R.id.ll_left_item_applications).setOnClickListener(this);
			findViewById(R.id.ll_left_item_wifiseting).setOnClickListener(this);
			findViewById(R.id.ll_left_item_brightseting).setOnClickListener(this);
			findViewById(R.id.ll_left_item_checkNetWork).setOnClickListener(this);
			findViewById(R.id.ll_left_item_clearfile).setOnClickListener(this);
			findViewById(R.id.ll_left_item_clearcache).setOnClickListener(this);
			findViewById(R.id.ll_left_item_update).setOnClickListener(this);
			// Password-change and user-switch items are hidden on this screen.
			findViewById(R.id.ll_left_item_changepassword).setVisibility(View.GONE);
			findViewById(R.id.ll_left_item_changeuser).setVisibility(View.GONE);
			/**这里主要需要显示出用户的头像*/
			String name = PreferencesUtils.getString(KeysPref.Name);
			String headImgStr = PreferencesUtils.getString(KeysPref.HeadImage);
			iv_head=(ImageView) this.findViewById(R.id.iv_head);
			tv_name=(TextView) this.findViewById(R.id.tv_name);
			// With no stored display name, the header shows "请登录" instead.
			if(name==null||name.equals("")){
				name="请登录";
			}
			tv_name.setText(name);
			// The avatars load only when AppUtils.legalPicAddress accepts the stored value;
			// otherwise the images set in the layout remain.
			if(AppUtils.legalPicAddress(headImgStr)){
				GlideUtils.load(this, "" + headImgStr, iv_head, R.drawable.universal_loading_headimg);
				GlideUtils.load(this, "" + headImgStr, civ_head_img, R.drawable.universal_loading_headimg);
			}
			bt_login.setOnClickListener(this);
			tv_forget_password.setOnClickListener(this);
			tv_register.setOnClickListener(this);
			loading = new LoadingUtils(this);
			
			tv_protocol.setOnClickListener(this);
		} catch (Exception e) {
			LogHelper.WriteErrLog("LoginActivity", "initView", e);
		}
	}

	@Override
	public void onClick(View view) {
		try {
			switch (view.getId()) {
			case R.id.bt_login_get_user_info:
				// Checks run in order: network, empty fields, password pattern (the toast gives
				// 6–20 letters or digits), agreement box; each failure shows a toast and returns
				// before the loading indicator appears.
				if (hasNetWork()) {
					mUsername = et_username.getText().toString().trim();
					mPassword = et_password.getText().toString().trim();
					if (TextUtils.isEmpty(mUsername)
							|| TextUtils.isEmpty(mPassword)) {
						ToastUtil.showToast("用户名或密码不能为空...");
						return;
					}
					if (!RegexUtil.checkPwd(mPassword)) {
						ToastUtil.showToast("请输入6-20位字母或数字");
						return;
					}
					if (!cb_agree.isChecked()) {
						ToastUtil.showToast("请阅读协议内容");
						return;
					}
					loading.show(false);
					// onFail shakes the login button with getAnimation, hides the loading
					// indicator and shows the message; onFinish hides it and closes the screen.
					AppUtils.login(this, mUsername, mPassword, new AppUtils.OnLoginListener(){
						@Override
						public void onFail(String msg) {
							bt_login.startAnimation(getAnimation());
							loading.dismiss();
							ToastUtil.showToast(msg);
						}

						@Override
						public void onFinish() {
							loading.dismiss();
							finish();
						}
					});
				}
				break;
			case R.id.ll_left_item_checkNetWork:
				checkPing();
				break;

			/*****************下面的是侧滑标的点击事件*******************/
			case R.id.ll_left_item_cameras:
				// Camera capture writes to a file under the visible cache's setimage folder, named
				// from the current time as yyyyMMddHHmmss plus .jpg; the folder is created first,
				// and the result returns with request code 1.
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				final String mLocalImgPath = FileUtil.getVisibleDiskCacheDir()+ "/setimage/";
				/* 除掉":" */
				final String formatImgPath = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
				File file = new File(mLocalImgPath);
				if (!file.exists())
					file.mkdirs();
				File img = new File(mLocalImgPath, formatImgPath);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, UriUtils.getUriFromFile(context, img));
				// Under MediaStore, a quality extra of 1 asks for high quality.
				intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
				startActivityForResult(intent, 1);
				break;
			case R.id.ll_left_item_applications:// 应用程序
				startActivity(new Intent(this, AppActivity.class));
				break;
			case R.id.ll_left_item_wifiseting:// 无线网络设置
				startActivity(new Intent(this, WifiSettingActivity.class));
				break;
			case R.id.ll_left_item_brightseting:// 屏幕亮度设置
				LightSettingDialog.showDialog(this);
				break;
			case R.id.ll_left_item_update:// 版本号，检测更新
				// A found update's URL goes to startDownloadApk; the upgrade badge flag is cleared
				// and the header refreshed right after the call, whatever the check finds.
				AppUtils.checkVersion(this, true, new AppUtils.onCheckVersionListener() {

					@Override
					public void onUploadSuccess(String url) {
						startDownloadApk(url);
					}

					@Override
					public void onNoUpload() {
						return;
					}
				});// 检测更新
				// 标题栏的版本号检测更新
				PreferencesUtils.putBoolean("PersonCenterUpgradeMsg",
						false);
				initMsg();
				break;
			case R.id.ll_left_item_clearfile:// 清除文件
				// Deletion runs off the main thread, so the toast appears before the files are
				// actually gone.
				new Thread(new Runnable() {
					@Override
					public void run() {
						AppUtils.deleteAllFiles(new File(FileUtil.getDiskCacheDir() + "/apkList/"));
					}
				}).start();
				ToastUtil.showToast("本地文件已清除");
				break;
			case R.id.ll_left_item_clearcache:// 清除缓存
				// Returning here leaves onClick at once, so no clearing starts and no toast is
				// shown.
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
			/*****************上面的是侧滑标的点击事件*******************/

			case R.id.tv_login_foget_password:// 忘记密码
				if (hasNetWork())
					ActivityUtils.goActivity(this,ForgetPasswordActivity_re.class);
				break;
			case R.id.tv_login_register:// 注册用户
				if (hasNetWork())
					ActivityUtils.goActivity(this,AccountRegisterActivity_re.class);
				break;
			case R.id.tv_OnlineTutor_Protocol:
				// Opens the agreement page with ReadType set to 2.
				ActivityUtils.goActivity(this,AccountUserAgreementActivity_re.class,"ReadType", 2);
				break;
			// The notice item has a click listener but no action.
			case R.id.ll_left_item_notic:{
				
				break;
			}
			default:
				break;
			}
		} catch (Exception e) {
			LogHelper.WriteErrLog("LoginActivity", "initView", e);
		}
	}

	/**
	 * Shows the upgrade badge when the stored flag is true and hides it with INVISIBLE, which
	 * keeps its space in the layout, then writes the version name into the update item; any
	 * exception is ignored.
	 */
	private void initMsg(){//标题栏更新信息
		try{
			boolean PersonCenterUpgradeMsg = PreferencesUtils.getBoolean("PersonCenterUpgradeMsg",false);
			View eff_person_update = findViewById(R.id.eff_person_update_msg);
			eff_person_update.setVisibility(PersonCenterUpgradeMsg ? View.VISIBLE : View.INVISIBLE);
			TextView tv_person_center_version_no = (TextView) findViewById(R.id.tv_left_item_update);
			tv_person_center_version_no.setText("版本号" + PackageUtil.getAppVersionName(this));
		}catch(Exception e){
			
		}
	}
	
	/**
	 * Builds a new shake each call: a 5-pixel leftward move over 100 ms with an overshoot
	 * interpolator, played 4 times (1 + 3 repeats) in REVERSE mode for about 400 ms, so the even
	 * number of passes ends at the start position.
	 */
	private Animation getAnimation() {
		// Animation实现动画
		TranslateAnimation translateAnimation = new TranslateAnimation(0, -5,
				0, 0);
		// 设置一个overshoot插值器，它在目标值处前后摆动
		translateAnimation.setInterpolator(new OvershootInterpolator());
		// 动画完成的时间100ms
		translateAnimation.setDuration(100);
		// 动画重复次数 3
		translateAnimation.setRepeatCount(3);
		// 动画模式
		translateAnimation.setRepeatMode(Animation.REVERSE);
		return translateAnimation;
	}

}
