/*
 * Plays one video full screen from a path passed in the launching Intent, and titles the screen
 * with a shortened form of the supplied title. onCreate reads the extras first, then initV hands
 * the path to VideoSuperPlayer through MediaHelp and closes the activity when playback finishes.
 * The lifecycle callbacks resume, pause and release playback through MediaHelp, and hold a
 * screen-bright wake lock from onResume until onPause.
 */
package com.melsatix.remotetea.ui.online;

import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.velsarix.full.MediaHelp;
import com.velsarix.full.VideoSuperPlayer;
import com.miratra.util.StringUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.TitleUtils;

public class OnlineQHPlayActivity extends BaseActivity {

    private String TAG = "OnlineQHPlayActivity";

    private VideoSuperPlayer mVideo;

    private String title;
    private String path;
    private PowerManager.WakeLock mWakeLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_qh_video_play1);
        System.out.println(">>>onCreate");
        initBundle();
        initV();


    }

    private void initBundle() {

        Bundle bundle = getIntent().getExtras();
        title = bundle.getString("title");
        // The path is kept only if AppUtils.legalPicAddress accepts it; otherwise it stays null.
        if (AppUtils.legalPicAddress(bundle.getString("path"))) {
            path = "" + bundle.getString("path");
        }
        System.out.println(">>>initBundle path:" + path);

        if (TextUtils.isEmpty(title)) {
            TitleUtils.initTitle(this, "正在播放");
        } else {
            // A 14-character title becomes its first 10 characters plus "...", so the header text
            // stays short.
            if (title.length() > 10) {
                title = title.substring(0, 10) + "...";
            }
            TitleUtils.initTitle(this, "正在播放" + ":" + title);
        }
    }

    private void initV() {

        mVideo = (VideoSuperPlayer) findViewById(R.id.full_video);

        // Playback starts only when StringUtil.isNullbool(path) returns true. Otherwise the method
        // returns before loading the video or registering the callback.
        if(!StringUtil.isNullbool(path))
            return;

        mVideo.loadAndPlayFullVideo(MediaHelp.getInstance(), path);

        mVideo.setVideoPlayCallback(new VideoSuperPlayer.VideoPlayCallbackImpl() {
            @Override
            public void onPlayFinish() {
                // When playback ends, the activity closes itself instead of staying on a finished
                // player.
                finish();
            }

            @Override
            public void onCloseVideo() {

            }

            @Override
            public void onSwitchPageType() {

            }

            @Override
            public void onPlayTime(int msec) {

            }

        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            //后退
            case KeyEvent.KEYCODE_BACK:
                // Back closes the activity directly and returns true, so the default key handling
                // is skipped.
                finish();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        System.out.println(TAG + ":onResume");
        MediaHelp.resume(mVideo);

        // 获取唤醒锁
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A new lock is created on each resume. onPause releases it, so each lock is held only
        // while the activity is in the foreground.
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "My Tag");
        mWakeLock.acquire();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 释放唤醒锁
        if ( mWakeLock.isHeld()) {
            mWakeLock.release();
        }
        System.out.println(TAG + ":onPause");
        MediaHelp.pause(mVideo);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 释放唤醒锁
        if ( mWakeLock.isHeld()) {
            mWakeLock.release();
        }
        System.out.println(TAG + ":onDestroy");
        MediaHelp.release();
    }
}
