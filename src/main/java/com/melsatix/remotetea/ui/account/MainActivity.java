/*
 * Serves as the home screen: onCreate records screen proportions, calls registScreen, binds views
 * and click handlers in initView, checks for a new version, asks for screen capture, reconciles
 * cached unfinished lessons with the server in clearCache, and finally requests permissions. Every
 * home tile, its icon and each drawer item route to the single onClick switch, which either opens
 * another activity or performs a drawer action such as taking a photo, clearing files or logging
 * out. A rightward fling anywhere on screen opens the drawer through dispatchTouchEvent. The
 * StartButUnEndClassLessonID field is loaded by clearCache, trimmed by deleteCache and written
 * back to preferences. A clock runnable redraws the time every minute until onDestroy removes it
 * along with the receiver, SDK login and notifications.
 */
package com.melsatix.remotetea.ui.account;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.android.apps.brushes.JarApplication;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.miratra.util.ActivityUtils;
import com.miratra.util.DeviceUtil;
import com.miratra.util.DialogUtil;
import com.miratra.util.NatureDialogUtils;
import com.miratra.util.PackageUtil;
import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.miratra.util.Tool;
import com.miratra.util.UriUtils;
import com.welvelix.lnk.LinkUtils;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.utils.PermissionUtils;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.OnSdkReceiverActivity;
import com.melsatix.remotetea.ui.account.set.AppActivity;
import com.melsatix.remotetea.ui.account.set.WifiSettingActivity;
import com.melsatix.remotetea.ui.bean.ClassLessonStatusInfoDto;
import com.melsatix.remotetea.ui.errormark.ErrorMarkActivity;
import com.melsatix.remotetea.ui.homework.fragment.ActivityJobManager;
import com.melsatix.remotetea.ui.materrial.MyMaterialActivity;
import com.melsatix.remotetea.ui.message.ActivityMyMessage;
import com.melsatix.remotetea.ui.online.ActivityOnlineTutorActivity;
import com.melsatix.remotetea.ui.openclass.MyOpenClassActivity;
import com.melsatix.remotetea.ui.person.ActivityPersonCenter;
import com.melsatix.remotetea.ui.person.set.PersonalChangePwdActivity;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.CloseMe;
import com.melsatix.remotetea.ui.utils.FileUtil;
import com.melsatix.remotetea.ui.utils.GlideUtils;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;
import com.melsatix.remotetea.ui.widget.LightSettingDialog;
import com.melsatix.remotetea.xmpp.NotificationUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so one switch in onClick serves every view registered in
 * initView; onOnlineStatus overrides a callback from OnSdkReceiverActivity.
 */
public class MainActivity extends OnSdkReceiverActivity implements View.OnClickListener {

    private ImageView iv_head;// 头像
    /**
     * Second avatar view; initView and onRestart load the same headImg address into both iv_head
     * and headimg.
     */
    private ImageView headimg;
    /**
     * Badge for the summed student request count; setNumber shows it for a positive sum and hides
     * it otherwise.
     */
    private TextView tv_messagecount;

    private TextView tv_date;
    private TextView tv_name;

    /**
     * Avatar address from preferences; it is only loaded into the image views when
     * AppUtils.legalPicAddress accepts it.
     */
    private String headImg = "";
    private DrawerLayout drawerLayout;

    /**
     * Shows the stored Name with an online or offline suffix; initView starts it as online and
     * onOnlineStatus updates it.
     */
    private TextView tv_tea_name;
    private TextView tv_datetime;
    private TextView tv_appversion;

    // 缓存的开始上课未结束的ClassLessonID数据
    private String StartButUnEndClassLessonID = "";

    /**
     * Main-thread handler that drives the self-reposting clock runnable; onDestroy removes the
     * runnable so it stops posting.
     */
    Handler handler = new Handler();
    /**
     * One post from initView keeps this running: each run sets the time text and queues itself
     * again after 60 seconds.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            try {
                tv_datetime.setText(Tool.getDateHM());
                // The repost sits after setText inside the try, so an exception there is logged
                // and no further run is queued.
                handler.postDelayed(this, 60000);// 每隔60s执行
            } catch (Exception ex) {
                LogHelper.WriteErrLog("MainActivity", "handler", ex);
            }
        }
    };

    /**
     * Created in onCreate before the first touch, because dispatchTouchEvent uses it on every
     * event.
     */
    private GestureDetector gestureDetector;

    /**
     * Status 1 means online; any other value appends msg as the offline reason, e.g. status 0 with
     * msg "timeout" gives Name(离线:timeout). The null check covers a callback that arrives before
     * initView has bound the view.
     */
    @Override
    protected void onOnlineStatus(int OnlineStatus, String msg) {
        super.onOnlineStatus(OnlineStatus, msg);
        if (tv_tea_name != null) {
            String Name = PreferencesUtils.getString(KeysPref.Name);
            if (OnlineStatus == 1) {
                tv_tea_name.setText(Name + "(在线)");
            } else {
                tv_tea_name.setText(Name + "(离线:" + msg + ")");
            }
        }
    }

    /**
     * Handles request 1001 from the camera drawer item and 1002 from requestCapture; other codes
     * are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // The camera already wrote the photo to the EXTRA_OUTPUT file chosen in onClick, so
            // only a toast is needed; a cancelled shot shows nothing.
            if (requestCode == 1001 && resultCode == RESULT_OK) {// 表示照相机拍照
                ToastUtil.showToast("图片已保存");
            } else if (requestCode == 1002) {//创建录屏请求
                System.out.println(">>> && resultCode:" + resultCode);
                // Granted capture continues with AppUtils.firstAuthJoin; a refusal shows a dialog
                // whose only button calls requestCapture again, so each refusal brings the prompt
                // back. Result codes other than OK and CANCELED do nothing.
                if (resultCode == RESULT_OK) {
                    AppUtils.firstAuthJoin(MainActivity.this);
                } else if (resultCode == RESULT_CANCELED) {
                    Dialog d = DialogUtil.showConfirmCancleDialog(MainActivity.this.context, "提示", "请点击开启录屏权限,否则我的辅导和我的班级将无法正常使用.", "确认", null, new DialogUtil.OnDialogClickListener() {
                        @Override
                        public void onDialogResult(int result, Dialog dialog, int otherParam) {
                            switch (result) {
                                case 0:// 确认
                                    requestCapture();
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    });
                    // Both flags keep the dialog up until its confirm button, so back or an
                    // outside tap cannot skip the renewed capture request.
                    d.setCancelable(false);
                    d.setCanceledOnTouchOutside(false);

                }
            }

        } catch (Exception ex) {
            LogHelper.WriteErrLog("MainActivity", "onActivityResult", ex);
        }
    }

    /**
     * The layout must be set before initView looks up views, and the gesture detector must exist
     * before any touch reaches dispatchTouchEvent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // 创建手势检测器
        gestureDetector = new GestureDetector(MainActivity.this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // 当用户从左向右滑动屏幕时, e1是按下的位置, e2是离开屏幕的位置
                float distance = e2.getX() - e1.getX();
                float vertical = e2.getY() - e1.getY();
                // A fling counts as rightward when horizontal travel is positive and larger than
                // vertical travel, or when horizontal velocity is; e.g. 200 px right and 50 px
                // down qualifies, while 50 px right and 200 px down qualifies only if velocityX
                // exceeds the absolute velocityY.
                if (distance > 0 && distance > Math.abs(vertical) || velocityX > 0 && velocityX > Math.abs(velocityY)) {
                    return true;
                }
                return false;
            }
        });

        // 记录下屏幕的分辨率比例
        DeviceUtil.setHandWriteWH(context);
        // Runs before initView; onDestroy pairs it with unRegistScreen.
        registScreen();
        initView();
        initImportData();
        clearCache();

        // 动态权限申请
        requestPermission();
    }

    /**
     * Delegates to PermissionUtils with empty callbacks, so neither full approval nor a denial
     * changes anything on this screen.
     */
    private void requestPermission() {
        PermissionUtils.requestPermissions(new CheckRequestPermissionsListener() {
            @Override
            public void onAllPermissionOk(Permission[] allPermissions) {
                // 全部权限都申请成功才会回调这个方法
            }

            @Override
            public void onPermissionDenied(Permission[] refusedPermissions) {
                // 只要权限有一个申请失败就会走这个方法
            }
        });
    }

    /**
     * Every touch passes through the detector before child views see it; a recognised rightward
     * fling opens the drawer from the start edge and consumes the event, otherwise normal dispatch
     * continues.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 使用手势检测器处理触屏事件
        if (gestureDetector.onTouchEvent(ev)) {
            drawerLayout.openDrawer(Gravity.START);
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 清除没有结束的上课课程缓存
     */
    private void clearCache() {
        // With no cached IDs the method returns before any request; otherwise the whole stored
        // string is sent as ClassLessonIDs and the returned status list goes to deleteCache.
        JSONObject jsonParams = new JSONObject();
        try {
            StartButUnEndClassLessonID = PreferencesUtils.getString(KeysPref.StartButUnEndClassLessonID, "");
            if (StartButUnEndClassLessonID.length() > 0) {
                jsonParams.put("ClassLessonIDs", StartButUnEndClassLessonID);
            } else {
                return;
            }
        } catch (Exception e) {
            LogHelper.WriteErrLog("MainActivity", "clearCache", e);
        }

        VolleyClient.getInstance().sendHttpRequestWithToken("http://service.example:7001/MyClassService.svc/ClassLessonStatusInfoList", jsonParams, new VolleyClient.IProcessHttpResult() {
            @Override
            public void onSuccess(JSONObject responseInfo) {
                try {
                    // The field holds a JSON array string that fastjson maps to DTOs; a missing
                    // field raises JSONException, which is logged and skips deleteCache.
                    final List<ClassLessonStatusInfoDto> llsum = JSON.parseArray(responseInfo.getString("ClassLessonStatusInfoDto"), ClassLessonStatusInfoDto.class);
                    deleteCache(llsum);
                } catch (JSONException e) {
                    LogHelper.WriteErrLog("MainActivity", "onSuccess", e);
                }
                Log.i("", "" + responseInfo.toString());
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtil.showToast(errorMsg);
            }
        });
    }

    /**
     * For every lesson whose status is "3" or "4", deletes its local class data through LinkUtils
     * and cuts "id," out of the cached string; e.g. cache "11,12," with lesson 11 at status 4
     * becomes "12,".
     */
    private void deleteCache(List<ClassLessonStatusInfoDto> llsum) {
        try {
            if (llsum != null && llsum.size() > 0) {
                for (int i = 0; i < llsum.size(); i++) {
                    if (llsum.get(i).getStatus().equals("4") || llsum.get(i).getStatus().equals("3")) {
                        LinkUtils.deleteClassInfo(llsum.get(i).getClassLessonID());
                        StartButUnEndClassLessonID = StartButUnEndClassLessonID.replace(llsum.get(i).getClassLessonID() + ",", "");
                    }
                }
            }
            // Written back even for a null or empty list, in which case the stored value is
            // rewritten unchanged.
            PreferencesUtils.putString(KeysPref.StartButUnEndClassLessonID, StartButUnEndClassLessonID);
        } catch (Exception e) {
            LogHelper.WriteErrLog("MainActivity", "deleteCache", e);
        }
    }

    /**
     * 程序启动后 检查是否有新版本
     */
    private void initImportData() {
        // Passes false to checkVersion, whereas the drawer update item passes true; in both cases
        // a returned apk URL goes to startDownloadApk.
        AppUtils.checkVersion(this, false, new AppUtils.onCheckVersionListener() {
            @Override
            public void onUploadSuccess(String apkurl) {
                startDownloadApk(apkurl);
            }

            @Override
            public void onNoUpload() {
            }
        });
        //录屏请求
        requestCapture();
    }

    /**
     * On Lollipop and later the capture prompt appears only when AppUtils.specialModels() is true,
     * and its answer returns to onActivityResult as request 1002; when it is false nothing happens
     * here. Older releases skip the prompt and call firstAuthJoin directly.
     */
    private void requestCapture() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (AppUtils.specialModels()) {
                    MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getApplicationContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                    startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 1002);
                }
            } else {
                AppUtils.firstAuthJoin(this);
            }
        } catch (Exception e) {
            LogHelper.WriteErrLog("MainActivity", "requestCapture", e);
        }
    }

    /**
     * Fetches student request counts and shows their sum on the badge; this runs only from
     * onRestart, so the badge keeps its layout state until the first restart.
     */
    private void initDataMessageCount() {
        JSONObject jsonParams = new JSONObject();
        VolleyClient.getInstance().sendHttpRequestWithToken("http://service.example:7001/MyClassService.svc/GetStudentApplyCount", jsonParams, new VolleyClient.IProcessHttpResult() {
            @Override
            public void onSuccess(JSONObject json) {
                try {
                    // Code 1 means counts are present; each count passes through
                    // StringUtil.isNull0 before parsing, e.g. 2, 0 and 3 give a badge of 5. A
                    // missing key lands in the catch and shows a data fault toast.
                    if (json.getInt("Code") == 1) {
                        int sum = Integer.parseInt(StringUtil.isNull0(json.getString("ClassInCount")))
                                + Integer.parseInt(StringUtil.isNull0(json.getString("ClassOutCount")))
                                + Integer.parseInt(StringUtil.isNull0(json.getString("ClassLeaveCount")));
                        setNumber(sum);
                    } else {
                        ToastUtil.showToast("没有数据");
                    }
                } catch (JSONException e) {
                    ToastUtil.showToast("数据故障");
                    LogHelper.WriteErrLog("", "", e);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtil.showToast(errorMsg);
            }
        });
    }

    private void setNumber(int sum) {
        if (sum > 0) {
            tv_messagecount.setText(sum + "");
            tv_messagecount.setVisibility(View.VISIBLE);
        } else {
            tv_messagecount.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Refreshes name, avatar and badge each time the activity returns from being stopped; any
     * exception is logged and finishes the activity.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        try {
            String Name = PreferencesUtils.getString(KeysPref.Name);
            tv_name.setText(Name);

            headImg = PreferencesUtils.getString(KeysPref.HeadImage);
            if (AppUtils.legalPicAddress(headImg)) {

                GlideUtils.load(this, headImg, iv_head, R.drawable.universal_loading_headimg);
                GlideUtils.load(this, headImg, headimg, R.drawable.universal_loading_headimg);

            }

            initDataMessageCount();
        } catch (Exception ex) {
            LogHelper.WriteErrLog("MainActivity", "onRestart", ex);
            finish();
        }
    }

    /**
     * Binds views, fills name, version label and date, registers this activity as click listener
     * for each drawer item and each home tile with its icon, loads the avatar and starts the
     * clock. All steps share one try, so a failure part-way leaves later views unbound and is only
     * logged.
     */
    private void initView() {

        try {
            String Name = PreferencesUtils.getString(KeysPref.Name);

            headImg = PreferencesUtils.getString(KeysPref.HeadImage);

            iv_head = (ImageView) findViewById(R.id.iv_head);
            tv_messagecount = (TextView) findViewById(R.id.tv_messagecount);
            tv_name = (TextView) findViewById(R.id.tv_name);
            tv_name.setText(Name);

            tv_datetime = (TextView) findViewById(R.id.act_main_datetime);
            tv_date = (TextView) findViewById(R.id.act_main_date);
            tv_appversion = (TextView) findViewById(R.id.act_main_appversion);

            tv_tea_name = (TextView) findViewById(R.id.act_main_student_name);
            tv_tea_name.setText(Name + "(在线)");
            //是否是测试版
            if (JarApplication.IsInside)
                tv_appversion.setText("(测试版)");
            else
                tv_appversion.setText("(正式版)");

            drawerLayout = (DrawerLayout) findViewById(R.id.v4_drawerlayout);
            findViewById(R.id.ll_left_item_notic).setOnClickListener(this);
            findViewById(R.id.ll_left_item_cameras).setOnClickListener(this);
            findViewById(R.id.ll_left_item_applications).setOnClickListener(this);
            findViewById(R.id.ll_left_item_wifiseting).setOnClickListener(this);
            findViewById(R.id.ll_left_item_brightseting).setOnClickListener(this);
            findViewById(R.id.ll_left_item_checkNetWork).setOnClickListener(this);
            findViewById(R.id.ll_left_item_clearfile).setOnClickListener(this);
            findViewById(R.id.ll_left_item_clearcache).setOnClickListener(this);
            findViewById(R.id.ll_left_item_update).setOnClickListener(this);
            findViewById(R.id.ll_left_item_changepassword).setOnClickListener(this);
            findViewById(R.id.ll_left_item_changeuser).setOnClickListener(this);
            findViewById(R.id.id_main_wodefudao).setOnClickListener(this);
            findViewById(R.id.id_main_wodebanji).setOnClickListener(this);
            findViewById(R.id.id_main_wodexiaoxi).setOnClickListener(this);
            findViewById(R.id.id_main_zuoyeguanli).setOnClickListener(this);
            findViewById(R.id.id_main_gerenzhongxin).setOnClickListener(this);
            findViewById(R.id.id_main_gongkaike).setOnClickListener(this);
            findViewById(R.id.id_main_material).setOnClickListener(this);
            //---------------------------------iv的图标---------------------------------
            findViewById(R.id.id_main_material_iv).setOnClickListener(this);
            findViewById(R.id.id_main_gongkaike_iv).setOnClickListener(this);
            findViewById(R.id.id_main_wodefudao_iv).setOnClickListener(this);
            findViewById(R.id.id_main_wodebanji_iv).setOnClickListener(this);
            findViewById(R.id.id_main_wodexiaoxi_iv).setOnClickListener(this);
            findViewById(R.id.id_main_zuoyeguanli_iv).setOnClickListener(this);
            findViewById(R.id.id_main_gerenzhongxin_iv).setOnClickListener(this);
            findViewById(R.id.id_main_cuotibiaozhu_iv).setOnClickListener(this);
            findViewById(R.id.id_main_cuotibiaozhu).setOnClickListener(this);

            headimg = (ImageView) findViewById(R.id.act_main_head_img);
            if (AppUtils.legalPicAddress(headImg)) {
                GlideUtils.load(this, headImg, iv_head, R.drawable.universal_loading_headimg);
                GlideUtils.load(this, headImg, headimg, R.drawable.universal_loading_headimg);
            }

            // A zero delay runs the first clock update on the next message loop pass instead of a
            // minute later.
            handler.postDelayed(runnable, 0);

            tv_date.setText(Tool.StringData());
            initMsg();
        } catch (Exception ex) {
            LogHelper.WriteErrLog("MainActivity", "initView", ex);
        }
    }

    /**
     * Each tile and its icon share a case, so a feature opens from either; the wodebanji pair has
     * a case with no action.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.id_main_cuotibiaozhu:
            case R.id.id_main_cuotibiaozhu_iv:
                ActivityUtils.goActivity(MainActivity.this, ErrorMarkActivity.class);
                break;
            case R.id.id_main_gerenzhongxin://个人中心
            case R.id.id_main_gerenzhongxin_iv:
                ActivityUtils.goActivity(MainActivity.this, ActivityPersonCenter.class);
                break;
            case R.id.id_main_wodexiaoxi://我的消息
            case R.id.id_main_wodexiaoxi_iv:
                ActivityUtils.goActivity(MainActivity.this, ActivityMyMessage.class);
                break;
            case R.id.id_main_wodebanji:
            case R.id.id_main_wodebanji_iv:
                break;
            case R.id.id_main_wodefudao:
            case R.id.id_main_wodefudao_iv:
                ActivityUtils.goActivity(MainActivity.this, ActivityOnlineTutorActivity.class);
                break;
            case R.id.id_main_gongkaike://公开课
            case R.id.id_main_gongkaike_iv:
                ActivityUtils.goActivity(MainActivity.this, MyOpenClassActivity.class);
                break;
            case R.id.id_main_zuoyeguanli://作业管理
            case R.id.id_main_zuoyeguanli_iv:
                ActivityUtils.goActivity(MainActivity.this, ActivityJobManager.class);
                break;
            case R.id.id_main_material:
            case R.id.id_main_material_iv:
                ActivityUtils.goActivity(MainActivity.this, MyMaterialActivity.class);
                break;
            case R.id.ll_left_item_update://检查更新
                // After the check, the upgrade flag is cleared and initMsg redraws, hiding the
                // update marker.
                AppUtils.checkVersion(this, true, new AppUtils.onCheckVersionListener() {
                    @Override
                    public void onUploadSuccess(String apkurl) {
                        startDownloadApk(apkurl);
                    }

                    @Override
                    public void onNoUpload() {
                    }
                });
                PreferencesUtils.putBoolean("PersonCenterUpgradeMsg", false);
                initMsg();
                break;
            case R.id.ll_left_item_brightseting:
                LightSettingDialog.showDialog(this);
                break;
            case R.id.ll_left_item_wifiseting:
                startActivity(new Intent(this, WifiSettingActivity.class));
                break;
            case R.id.ll_left_item_cameras:
                try {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The photo goes to a setimage folder under the visible cache dir, named with
                    // yyyyMMddHHmmss so shots in different seconds get separate files.
                    String sddir = FileUtil.getVisibleDiskCacheDir() + "/setimage/";
                    String name = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
                    File dir = new File(sddir);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    File file = new File(sddir, name);
                    // UriUtils turns the file into a URI handed to the camera app; the result
                    // returns under request code 1001.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, UriUtils.getUriFromFile(context, file));
                    intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                    startActivityForResult(intent, 1001);
                } catch (Exception e) {
                    ToastUtil.showToast("系統相机出现异常");
                }
                break;
            case R.id.ll_left_item_applications:
                startActivity(new Intent(this, AppActivity.class));
                break;
            case R.id.ll_left_item_changepassword:
                ActivityUtils.goActivity(MainActivity.this, PersonalChangePwdActivity.class);
                break;
            case R.id.ll_left_item_changeuser://退出登录
                // On confirm (result 0) the user name is read before preferences are cleared and
                // written back afterwards, so it survives the clear; the first-run and auto-login
                // flags become false, the SDK session ends, the login screen opens and
                // CloseMe.close() runs. Result 2 only dismisses.
                NatureDialogUtils.showConfirmCancleDialog(context, "提示", "确认要退出登陆吗？", "确认", "取消", new NatureDialogUtils.OnDialogClickListener() {
                    @Override
                    public void onDialogResult(int result, DialogInterface dialog, int tag) {
                        switch (result) {
                            case 0:// 确认
                                String UserName = PreferencesUtils.getString(KeysPref.UserName);
                                PreferencesUtils.clearPreferencesInfo();
                                MyApplication.getInstance().unLoginTICSDK();
                                dialog.dismiss();

                                PreferencesUtils.putString(KeysPref.UserName, UserName);
                                PreferencesUtils.putBoolean("appIsFirst", false);
                                PreferencesUtils.putBoolean("ISAUTOLOGIN", false);
                                ActivityUtils.goActivity(MainActivity.this, LoginActivity_re.class);
                                CloseMe.close();
                                break;
                            case 2:
                                dialog.dismiss();
                                break;
                        }

                    }
                });
                break;
            case R.id.ll_left_item_clearfile:
                // Deletion runs on a background thread, so the toast appears before the files are
                // necessarily gone.
                new Thread(new Runnable() {
                    public void run() {
                        AppUtils.deleteAllFiles(new File(FileUtil.getDiskCacheDir() + "/apkList/"));
                    }
                }).start();
                ToastUtil.showToast("本地文件已清除");

                break;
            case R.id.ll_left_item_clearcache:
                new Thread(new Runnable() {
                    public void run() {
                        // An empty ID goes to LinkUtils.deleteClassInfo here, unlike the single
                        // lesson IDs passed from deleteCache.
                        LinkUtils.deleteClassInfo("");
                    }
                }).start();
                ToastUtil.showToast("本地缓存已清除");

                break;
            case R.id.ll_left_item_checkNetWork:
                checkPing();
                break;
        }
    }

    /**
     * Back never reaches super; it goes to exit, which needs two presses.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            exit();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Time of the last hint-showing back press; starting at 0 makes the first press always show
     * the hint.
     */
    private long exitTime = 0;

    public void exit() {
        // A second press within 2000 ms kills the app; e.g. presses 1500 ms apart exit, while
        // presses 2500 ms apart just show the hint again and restart the window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT)
                    .show();
            exitTime = System.currentTimeMillis();
        } else {
            CloseMe.closeAndKill();
        }

    }

    /**
     * Undoes what onCreate set up: unregisters the screen receiver, removes the clock runnable so
     * it cannot post again, logs out of the SDK, cancels notifications and appends a line to the
     * app log.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegistScreen();
        handler.removeCallbacks(runnable);

        MyApplication.getInstance().unLoginTICSDK();

        NotificationUtils noti = new NotificationUtils(MainActivity.this);
        noti.cancelNotific();

        MyApplication.setAppLog(MyApplication.getCurrentTime() + ">>>MainActivity stu  onDestroy: \n");
    }

    /**
     * 加载消息记录
     */
    private void initMsg() {
        // The update marker is visible while PersonCenterUpgradeMsg is true; the update item label
        // shows the installed version name.
        try {
            boolean msg = PreferencesUtils.getBoolean("PersonCenterUpgradeMsg", false);
            findViewById(R.id.eff_person_update_msg).setVisibility(msg ? View.VISIBLE : View.INVISIBLE);
            ((TextView) findViewById(R.id.tv_left_item_update)).setText("版本号" + PackageUtil.getAppVersionName(this));
        } catch (Exception e) {
            LogHelper.WriteErrLog("MainActivity", "initMsg", e);
        }
    }
}
