/*
 * Base activity for online class screens. On creation it keeps the screen on, acquires a wake lock
 * and fetches the TICManager and its board controller from the application. It runs an
 * elapsed-time clock on a java.util.Timer that ticks once a second, formats the time as [HH:]MM:SS
 * and hands it to onTimering on the UI thread. stopCallTimer turns the counters into minutes and
 * passes the start time, end time and minutes to onStopCallBack. TRTC local video and audio
 * helpers do nothing while the TRTC cloud is null. MyBoardCallback forwards board events through a
 * weak reference, and history sync completion registers the activity for TIC events.
 */
package com.melsatix.remotetea.xmpp.utils;

import android.app.KeyguardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.tencent.rtmp.TXLog;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.teduboard.TEduBoardController;
import com.tencent.tic.core.TICManager;
import com.tencent.trtc.TRTCCloud;
import com.miratra.util.DateUtil;
import com.miratra.util.DeviceUtil;
import com.melsatix.remotetea.R;
import com.miratra.util.UriUtils;
import com.melsatix.remotetea.tencent.views.TICVideoRootView;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.OnSdkReceiverActivity;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class OnlineTutorBaseActivity extends OnSdkReceiverActivity implements TICManager.TICEventListener {

    private static final String TAG = "OnlineTutorBaseActivity";
    //屏幕信息
    private KeyguardManager mKeyguardManager = null;
    /**
     * Created in initProwerManager and set to non-reference-counted, so one release frees it
     * however many times it was acquired.
     */
    private PowerManager.WakeLock mWakeLock;

    protected TICManager mTicManager;
    //前台Cloud实例
    protected TRTCCloud mTrtcCloud;
    //视频渲染画面
    protected TICVideoRootView mTrtcRootView;
    //白板管理类
    public TEduBoardController mBoard;

    protected MyBoardCallback mBoardCallback;
    /**
     * Set true only by onTEBHistroyDataSyncCompleted, which is reached from MyBoardCallback.
     */
    boolean mHistroyDataSyncCompleted = false;

    /**
     * mCanRedo and mCanUndo mirror the board's redo and undo states, written by MyBoardCallback.
     */
    public boolean mCanRedo = false;
    public boolean mCanUndo = false;
    /**
     * second, minute and hour are advanced on the Timer thread and read by stopCallTimer on the
     * calling thread.
     */
    protected int second = 0;
    protected int minute = 0;
    protected int hour = 0;
    private Timer timer = null;
    /**
     * Rebuilt from scratch on each tick before being posted to the UI thread.
     */
    private StringBuffer timers = null;
    /**
     * Start time, formatted when the timer is restarted; currentStr holds the end time set by
     * stopCallTimer.
     */
    private String oldStr = "";
    private String currentStr = "";
    /**
     * Filled in by stopCallTimer and reset to 0 by clearTimePreF.
     */
    private long durtion = 0;//单位分钟

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 显示当前activity时屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //获取设备
        System.out.print(">>>DeviceUtil.getDeviceBrand():"+ DeviceUtil.getDeviceBrand());
        //开启屏幕高亮
        enterIncallMode();
        //获取前台实例
        mTicManager = ((MyApplication)getApplication()).getTICManager();
        // The board controller used by subclasses and by MyBoardCallback.onTEBAddImagesFile.
        mBoard = mTicManager.getBoardController();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the wake lock taken by enterIncallMode in onCreate.
        releaseWakeLock();
    }

    /**
     * 启动计时器
     */
    protected void startCallTimer()
    {
        // Always restarts from zero; any running timer is cancelled first inside reStartCallTimer.
        reStartCallTimer(0, 0, 0);
    }

    public Uri createCoverUri(String fileName, boolean isUriFile) {
        String str = PreferencesUtils.getString(KeysPref.AccountID) + "_" + (System.currentTimeMillis()) + fileName + ".jpg";
        File file = new File(Environment.getExternalStorageDirectory(), str);
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (isUriFile) {
            return Uri.fromFile(file);
        } else {
            return UriUtils.getUriFromFile(this, file);
        }
    }

    /**
     * Sets the counters, records the start time, replaces any running timer so only one ticks, and
     * schedules a tick every 1000 ms with no initial delay. The first tick therefore runs at once
     * and moves the counters from 0:00 to 00:01.
     */
    private void reStartCallTimer(int sec, int min, int hou) {
        this.second = sec;
        this.minute = min;
        this.hour = hou;

        this.oldStr = DateUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");//上课或答疑开始时间

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // After the cancel block timer is always null here, so a fresh Timer is created each
        // restart.
        if (timer == null) {
            timer = new Timer();
        }
        timer.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {
                timers = new StringBuffer();
                second++;
                // Carries at 60: second 59 becomes 60, so minute goes up by one and second resets
                // to 0; minute carries into hour the same way.
                if (second >= 60) {
                    minute++;
                    second = 0;
                }
                if (minute >= 60) {
                    hour++;
                    minute = 0;
                }
                // The hour part appears only when nonzero, with zero-padding: hour 0, minute 5,
                // second 7 gives "05:07", and hour 1, minute 2, second 3 gives "01:02:03".
                if (hour != 0) {
                    if (hour < 10) {
                        timers.append(0);
                    }
                    timers.append(hour).append(":");
                }

                if (minute < 10) {
                    timers.append(0);
                }
                timers.append(minute).append(":");

                if (second < 10) {
                    timers.append(0);
                }
                timers.append(second);
                // TimerTask runs on the Timer's background thread, so the text is handed to
                // onTimering through runOnUiThread.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        onTimering(timers.toString());
                    }

                });

            }

        }, 0, 1000);
    }

    /**
     * 停止计时器
     */
    protected void stopCallTimer() {
        // Whole minutes plus one: the tick's carry keeps second below 60, so second / 60 is 0 and
        // the term adds 1. For example, 1 hour 5 minutes 30 seconds gives 60 + 5 + 1 = 66.
        durtion = hour * 60 + minute + (second / 60 + 1);//单位分钟
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        currentStr = DateUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");//上课或答疑结束时间
        // Gives subclasses the start time, end time and duration in minutes; the counters
        // themselves are left as they were.
        onStopCallBack(oldStr, currentStr, durtion);
    }

    /**
     * 清空计时数据
     *
     */
    protected void clearTimePreF() {
        // Clears only the duration and time strings; second, minute and hour keep their values
        // until the next restart.
        durtion = 0;
        oldStr = "";
        currentStr = "";
    }

    /**
     * 计时方法，继承该类时重写。需要在onTimering接口中实现详细计时逻辑。
     *
     * @param time
     */
    protected void onTimering(String time) {
    }

    /**
     * 通过获取wakelock来实现屏幕高亮显示
     */
    protected void enterIncallMode()
    {
        // initProwerManager creates a new wake lock on every call, so the isHeld check below tests
        // that new lock.
        initProwerManager();
        if (!mWakeLock.isHeld())
        {
            mWakeLock.setReferenceCounted(false);
            mWakeLock.acquire();
        }
        Window win = getWindow();
        // Lets this window show over the lock screen.
        win.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    }

    protected void initProwerManager()
    {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Keeps the screen on at least dimmed and turns it on when acquired; super.getClass()
        // returns the runtime class, so the tag names the concrete subclass.
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP, "CALL_ACTIVITY#"
                + super.getClass().getName());
        mKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
    }

    protected void releaseWakeLock()
    {
        try
        {
            // Releases only a held lock; any exception is caught and printed so onDestroy can go
            // on.
            if (mWakeLock.isHeld())
            {
                mWakeLock.release();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Empty hook, called from MyBoardCallback.onTEBInit once the board has initialized.
     */
    public void addBoardView() {
    }

    /*****************************************************************************
     *
     * 视频功能
     *
     ******************************************************************************/
    protected void initTrtc() {
        // If TICManager has no TRTC cloud, mTrtcRootView stays unset and every later video or
        // audio helper does nothing. Otherwise the layout must contain trtc_root_view, and the
        // local account id is bound to it and to its first video view.
        mTrtcCloud = mTicManager.getTRTCClound();
        if (mTrtcCloud != null) {
            String selfement = PreferencesUtils.getString(KeysPref.AccountID);
            mTrtcRootView = (TICVideoRootView) this.findViewById(R.id.trtc_root_view);
            mTrtcRootView.setUserId(selfement);
            mTrtcRootView.getCloudVideoViewByIndex(0).setUserId(selfement);
        }
    }

    /**
     * Stops the local preview and the local audio capture; does nothing while mTrtcCloud is null.
     */
    protected void unInitTrtc() {
        if (mTrtcCloud != null) {
            mTrtcCloud.stopLocalPreview();
            enableAudioCapture(false);
        }
    }

    protected void startLocalVideo(boolean start) {
        if (mTrtcCloud != null) {
            String selfmeent = PreferencesUtils.getString(KeysPref.AccountID);
            // Finds the view by the account id that initTrtc assigned, so initTrtc must have run
            // first.
            TXCloudVideoView videoView = mTrtcRootView.getCloudVideoViewByUseId(selfmeent);
            videoView.setUserId(selfmeent);
            videoView.setVisibility(View.VISIBLE);
            if (start) {
                mTrtcCloud.startLocalPreview(true, videoView);
            } else {
                mTrtcCloud.stopLocalPreview();
            }
        }
    }

    /**
     * Starts or stops local audio capture in the TRTC cloud.
     */
    protected void enableAudioCapture(boolean enable) {
        if (mTrtcCloud != null) {
            if (enable) {
                mTrtcCloud.startLocalAudio();
            } else {
                mTrtcCloud.stopLocalAudio();
            }
        }
    }

    /**
     * Passes the mute flag straight to the TRTC cloud when one exists.
     */
    protected void muteLocalAudio(boolean mute) {
        if (mTrtcCloud != null) {
            mTrtcCloud.muteLocalAudio(mute);
        }
    }

    /**
     * Empty hook that stopCallTimer calls with the start time, end time and duration in minutes.
     */
    protected void onStopCallBack(String starytime, String endtime, long duration) {

    }

    public void onTEBHistroyDataSyncCompleted() {
        // The message is only logged, because postToast is given false.
        mHistroyDataSyncCompleted = true;
        postToast("历史数据同步完成", false);
        //添加IM事件回调
        mTicManager.addEventListener(this);
    }
    /**
     * Empty TIC event handlers, which receive events only after onTEBHistroyDataSyncCompleted has
     * added this activity as a listener.
     */
    @Override
    public void onTICMemberQuit(List<String> list) {

    }

    @Override
    public void onTICMemberJoin(List<String> list) {

    }

    @Override
    public void onTICSendOfflineRecordInfo(int code, String msg) {

    }

    @Override
    public void onTICUserVideoAvailable(String userId, boolean available) {

    }

    @Override
    public void onTICUserAudioAvailable(String userId, boolean available) {

    }

    @Override
    public void onTICVideoDisconnect(int errCode, String errMsg) {

    }

    @Override
    public void onTICUserSubStreamAvailable(String userId, boolean available) {

    }

    @Override
    public void onTICClassroomDestroy() {

    }

    /**
     * Always logs the message; a short toast is shown on the UI thread only when bToast is true.
     */
    public void postToast(final String msg, final boolean bToast) {
        Log.i(TAG, msg);
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (bToast){
                    Toast.makeText(OnlineTutorBaseActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
    /**
     * Holds the activity through a WeakReference so the board callback does not keep it alive;
     * each forwarding handler checks for null in case the activity has been collected.
     */
    public static class MyBoardCallback implements TEduBoardController.TEduBoardCallback {
        protected WeakReference<OnlineTutorBaseActivity> mActivityRef;
        public MyBoardCallback(OnlineTutorBaseActivity activity) {
            mActivityRef = new WeakReference<>(activity);
        }

        @Override
        public void onTEBError(int code, String msg) {
            // Errors and warnings are only logged through TXLog.
            TXLog.i(TAG, "onTEBError:" + code + "|" + msg);
        }

        @Override
        public void onTEBWarning(int code, String msg) {
            TXLog.i(TAG, "onTEBWarning:" + code + "|" + msg);

        }

        @Override
        public void onTEBInit() {
            OnlineTutorBaseActivity activity = mActivityRef.get();
            if (activity != null) {
                // Forwards board initialization to the activity's addBoardView hook.
                activity.addBoardView();
            }
        }
        @Override
        public void onTEBHistroyDataSyncCompleted() {
            OnlineTutorBaseActivity activity = mActivityRef.get();
            if (activity != null) {
                // Forwards history sync completion, which sets the activity's flag and registers
                // it for TIC events.
                activity.onTEBHistroyDataSyncCompleted();
            }
        }
        @Override
        public void onTEBAddBoard(List<String> list, String s) {
            TXLog.i(TAG, "onTEBAddBoard:" + s);

        }
        @Override
        public void onTEBDeleteBoard(List<String> list, String s) {
            TXLog.i(TAG, "onTEBDeleteBoard:" + s);

        }

        @Override
        public void onTEBGotoBoard(String s, String s1) {
            TXLog.i(TAG, "onTEBGotoBoard:" + s1);
        }


        @Override
        public void onTEBSwitchFile(String s) {

        }
        @Override
        public void onTEBAddTranscodeFile(String s) {
            TXLog.i(TAG, "onTEBAddTranscodeFile:" + s);
        }

        @Override
        public void onTEBDeleteFile(String s) {

        }

        @Override
        public void onTEBFileUploadProgress(String fileUrl, int totalBytes, int uploadBytes, int currentBytes, float percent) {
            TXLog.i(TAG, "onTEBFileUploadProgress:" + fileUrl + " percent:" + percent);
        }

        @Override
        public void onTEBFileUploadStatus(String filePath, int status, int errCode, String msg) {
            TXLog.i(TAG, "onTEBFileUploadStatus:" + filePath + " status:" + status);
        }

        @Override
        public void onTEBFileTranscodeProgress(String filePath, String fileUrl, String msg, TEduBoardController.TEduBoardTranscodeFileResult result) {

        }

        @Override
        public void onTEBAddImagesFile(String fileUrl) {
            Log.i("OnlineTutorBaseActivity", "onTEBAddImagesFile:" + fileUrl);
            OnlineTutorBaseActivity activity = mActivityRef.get();
            if (activity != null) {
                // Asks the board for information on the file just added from fileUrl.
                activity.mBoard.getFileInfo(fileUrl);
            }
        }

        @Override
        public void onTEBVideoStatusChanged(String url, int status, float currentTime, float duration) {
            Log.i("OnlineTutorBaseActivity", "onTEBVideoStatusChanged:" + url + " | " + status + "|" + currentTime);
        }

        @Override
        public void onTEBImageStatusChanged(String name, String url, int status) {
            TXLog.i(TAG, "onTEBImageStatusChanged:" + name + "|" + url + "|" + status);
        }

        @Override
        public void onTEBH5FileStatusChanged(String filePath, int status) {

        }

        @Override
        public void onTEBSetBackgroundImage(String fileName) {
            Log.i("OnlineTutorBaseActivity", "onTEBSetBackgroundImage:" + fileName);
        }

        @Override
        public void onTEBAddImageElement(String fileUrl) {
            Log.i("OnlineTutorBaseActivity","onTEBAddImageElement:" + fileUrl);
        }

        @Override
        public void onTEBBackgroundH5StatusChanged(String boardId,String fileUrl, int status) {
            Log.i("OnlineTutorBaseActivity","onTEBBackgroundH5StatusChanged:" + boardId + " url:"+fileUrl + " status:" + status);
        }

        @Override
        public void onTEBSyncData(String data) {

        }

        @Override
        public void onTEBUndoStatusChanged(boolean status) {
            OnlineTutorBaseActivity activity = mActivityRef.get();
            if (activity != null) {
                // Records whether the board can undo, and the next handler records whether it can
                // redo, so subclasses can read mCanUndo and mCanRedo.
                activity.mCanUndo = status;
            }
        }

        @Override
        public void onTEBRedoStatusChanged(boolean status) {
            OnlineTutorBaseActivity activity = mActivityRef.get();
            if (activity != null) {
                activity.mCanRedo = status;
            }
        }

        @Override
        public void onTEBGotoStep(int totalStep, int currentStep) {

        }
    }
}
