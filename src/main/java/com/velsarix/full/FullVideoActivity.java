/*
 * Plays a video full screen in landscape, taking a VideoBean from the "video" extra and starting
 * it at its stored position on the shared MediaPlayer from MediaHelp. Finishing playback, closing,
 * or switching page type all end in finish(), which returns the current playback position to the
 * caller under "position". Pause and resume go through MediaHelp, and a screen-bright wake lock is
 * held from onResume until onPause.
 */
package com.velsarix.full;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velsarix.full.VideoMediaController.PageType;
import com.miratra.R;

public class FullVideoActivity extends Activity
{
	private VideoSuperPlayer mVideo;
	private TextView full_Text;
	private VideoBean info;
	private PowerManager.WakeLock mWakeLock;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 无title
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // 强制横屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);// 全屏
        setContentView(R.layout.activity_full); // 加载布局
        mVideo = (VideoSuperPlayer) findViewById(R.id.full_video);
        full_Text=(TextView) findViewById(R.id.full_Text);
		// The intent must carry extras with a serializable VideoBean under "video", or onCreate
		// throws here.
		info = (VideoBean) getIntent().getExtras().getSerializable("video");
		Log.e(">>> info.getPosition():", info.getPosition()+"");
        mVideo.loadAndPlay(MediaHelp.getInstance(), info.getUrl(), info.getPosition(), true);
		mVideo.setPageType(PageType.EXPAND);
		mVideo.setVideoPlayCallback(new VideoSuperPlayer.VideoPlayCallbackImpl() {
			@Override
			public void onSwitchPageType() {
				// Finishes only while the requested orientation is landscape, which onCreate set,
				// so switching back from the expanded page closes this screen.
				if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
					finish();
				}
			}

			@Override
			public void onPlayFinish() {
				finish();
			}

			@Override
			public void onCloseVideo() {
				finish();
			}

			@Override
			public void onPlayTime(int arg0) {
				// trial videos may only be watched for getDuration() minutes
				if (info.isTry()) {
					// With a duration of 5 the limit is 300; once the reported time passes it, the
					// player is hidden and the trial notice shown, again on every later callback.
					if (arg0>(info.getDuration()*60)) {
						setTextInfo("本课程可试听"+info.getDuration()+"分钟,购买后方可观看...");
					}
				}
			}
		});

	}
	
	private void setTextInfo(String info){
		mVideo.setVisibility(View.INVISIBLE);
		full_Text.setVisibility(View.VISIBLE);
		full_Text.setText(info);
	}

	@Override
	public void finish() {
		Intent intent = new Intent();
		// Read before super.finish() so the caller gets the position where playback stopped.
		intent.putExtra("position", mVideo.getCurrentPosition());
		setResult(RESULT_OK, intent);
		super.finish();
	}
	@Override
	protected void onPause() {
		super.onPause();
		MediaHelp.pause(mVideo);
		if (mWakeLock != null && mWakeLock.isHeld()) {
			mWakeLock.release();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		MediaHelp.resume(mVideo);
		// A lock left from an earlier resume is released before a new one is created, so only one
		// lock is held at a time.
		if (mWakeLock != null && mWakeLock.isHeld()) {
			mWakeLock.release();
		}
		PowerManager pManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        mWakeLock = pManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,"My Tag");
		mWakeLock.acquire();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mWakeLock.isHeld()) {
			mWakeLock.release();
		}
	}
}
