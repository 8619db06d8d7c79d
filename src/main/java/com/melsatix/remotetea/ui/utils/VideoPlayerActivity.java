/*
 * Shows a video preview, with a thumbnail and a duration label, and swaps it for an embedded
 * player when the pause image is tapped. One of the three init methods must run first: it finds
 * the views, stores the path in mPath and wires the click that leads to play(). Full-screen
 * playback is handed to FullVideoActivity with the current position, and the position it returns
 * is sought on the shared MediaHelp player. onResume and onPause pair a screen-bright wake lock
 * with resuming and pausing that player. onVideoStart and onVideoClose are empty hooks for
 * subclasses.
 */
package com.melsatix.remotetea.ui.utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.velsarix.full.FullVideoActivity;
import com.velsarix.full.MediaHelp;
import com.velsarix.full.VideoBean;
import com.velsarix.full.VideoSuperPlayer;
import com.miratra.util.DeviceUtil;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.MyApplication;

/**
 * 类描述：视频播放
 */

public class VideoPlayerActivity extends BaseActivity {
	/**
	 * Request code that onActivityResult matches to find the full-screen result.
	 */
	private static final int VideoFullCode = 19;
	private VideoSuperPlayer video;
	private FrameLayout player_fra;
	private TextView playerText, playertime;
	/**
	 * Source that play() loads, set by whichever init method ran last.
	 */
	private String mPath = "";
	private LoadingUtils loadingUtils;

	private PowerManager.WakeLock mWakeLock; // 保持设备唤醒的Wake Lock

	/**
	 * Network variant: duration is whole seconds as a decimal string, and the thumbnail is fetched
	 * through the app's Volley queue into the preview image.
	 */
	protected void initFromNetVideo(final String path, String duration,
			String imageUrl2) {
		final ImageView view = (ImageView) findViewById(R.id.video_player_pause);
		final ImageView player_fraimg = (ImageView) findViewById(R.id.video_player_fraimg);
		playertime = (TextView) findViewById(R.id.video_player_time);
		// Seconds become milliseconds for fomateDuration, e.g. "90" gives 90000, which has no
		// whole hour and is formatted as mm:ss; a null or non-numeric duration throws
		// NumberFormatException here.
		String time = VideoUtils.fomateDuration("" + Long.parseLong(duration) * 1000);
		// String concatenation turns a null URL into the text "null" rather than passing null to
		// ImageRequest.
		String imageUrl = "" + imageUrl2;
		playertime.setText(time);

		int width = player_fraimg.getWidth();
		int height = player_fraimg.getHeight();
		// The preview's current size is passed as the request's maximum width and height; no error
		// listener is given, so a failed fetch leaves the image unchanged.
		ImageRequest request = new ImageRequest(imageUrl,
				new Response.Listener<Bitmap>() {
					@Override
					public void onResponse(Bitmap response) {
						player_fraimg.setImageBitmap(response);
					}
				}, width, height, Bitmap.Config.ARGB_8888, null);
		MyApplication.getInstance().addToRequestQueue(request);
		mPath = path + "";
		player_fra = (FrameLayout) findViewById(R.id.video_player_mediaplayer0);
		video = (VideoSuperPlayer) findViewById(R.id.video_player_mediaplayer);
		playerText = (TextView) findViewById(R.id.video_player_errorText);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The captured argument is checked, not mPath, so an empty path shows a toast
				// instead of starting the player.
				if (TextUtils.isEmpty(path)) {
					ToastUtil.showToast("视频不存在");
				} else {
					play();
				}
			}
		});
	}

	/**
	 * Local-file variant: the frame and duration come from VideoUtils on a worker thread, and the
	 * loader is dismissed and the caller's listener told once they arrive.
	 */
	protected void initFromSDVideo(final String path,
			final VideoUtils.VideoBackClickListener listener) {
		final ImageView view = (ImageView) findViewById(R.id.video_player_pause);
		final ImageView player_fraimg = (ImageView) findViewById(R.id.video_player_fraimg);
		playertime = (TextView) findViewById(R.id.video_player_time);
		// runOnUiThread runs the block at once when already on the main thread; the getInfo
		// callback below later dismisses this loader.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				loadingUtils = new LoadingUtils(VideoPlayerActivity.this);
			}
		});

		int width = player_fraimg.getWidth();
		int height = player_fraimg.getHeight();
		// The view sizes are converted with dip2px before being passed to the frame extraction.
		new VideoUtils().getVideoBackImg(path,
				DeviceUtil.dip2px(context, width),
				DeviceUtil.dip2px(context, height),
				new VideoUtils.VideoBackClickListener() {

					@Override
					public void getInfo(Bitmap bitmap, long duration) {
						Log.i(">>> VideoUtils bitmap", bitmap + "");
						Log.i(">>> VideoUtils duration", duration + "");
						String time = VideoUtils.fomateDuration("" + duration);
						playertime.setText(time);
						player_fraimg.setImageBitmap(bitmap);
						loadingUtils.dismiss();
						// The caller's listener is informed only after the label, image and loader
						// are updated.
						listener.getInfo(bitmap, duration);
					}

					@Override
					public void getError(String msg) {
						// Any extraction failure is shown to the user as a toast.
						ToastUtil.showToast(msg);
					}
				});
		mPath = path;
		player_fra = (FrameLayout) findViewById(R.id.video_player_mediaplayer0);
		video = (VideoSuperPlayer) findViewById(R.id.video_player_mediaplayer);
		playerText = (TextView) findViewById(R.id.video_player_errorText);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(path)) {
					ToastUtil.showToast("视频不存在");
				} else {
					play();
				}
			}
		});
	}

	/**
	 * Same as initFromSDVideo, except that extraction errors are silently ignored, so the caller's
	 * listener hears only about success.
	 */
	protected void initFromSDVideo2(final String path,
			final VideoUtils.VideoBackClickListener listener) {
		final ImageView view = (ImageView) findViewById(R.id.video_player_pause);
		final ImageView player_fraimg = (ImageView) findViewById(R.id.video_player_fraimg);
		playertime = (TextView) findViewById(R.id.video_player_time);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				loadingUtils = new LoadingUtils(VideoPlayerActivity.this);
			}
		});

		int width = player_fraimg.getWidth();
		int height = player_fraimg.getHeight();
		new VideoUtils().getVideoBackImg(path,
				DeviceUtil.dip2px(context, width),
				DeviceUtil.dip2px(context, height),
				new VideoUtils.VideoBackClickListener() {

					@Override
					public void getInfo(Bitmap bitmap, long duration) {
						Log.i(">>> VideoUtils bitmap", bitmap + "");
						Log.i(">>> VideoUtils duration", duration + "");
						String time = VideoUtils.fomateDuration("" + duration);
						playertime.setText(time);
						player_fraimg.setImageBitmap(bitmap);
						loadingUtils.dismiss();
						listener.getInfo(bitmap, duration);
					}

					@Override
					public void getError(String msg) {
					}
				});
		mPath = path;
		player_fra = (FrameLayout) findViewById(R.id.video_player_mediaplayer0);
		video = (VideoSuperPlayer) findViewById(R.id.video_player_mediaplayer);
		playerText = (TextView) findViewById(R.id.video_player_errorText);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(path)) {
					ToastUtil.showToast("视频不存在");
				} else {
					play();
				}
			}
		});
	}

	/**
	 * Hides the preview frame, shows the player and starts mPath from position 0 on the shared
	 * MediaHelp instance.
	 */
	private void play() {
		player_fra.setVisibility(View.GONE);
		video.setVisibility(View.VISIBLE);
		video.loadAndPlay(MediaHelp.getInstance(), mPath, 0, false);
		video.setVideoPlayCallback(new VideoSuperPlayer.VideoPlayCallbackImpl() {

			@Override
			public void onCloseVideo() {
				// close() restores the preview before the subclass hook runs.
				close();
				onVideoClose();
			}

			@Override
			public void onSwitchPageType() {
				Intent intent = new Intent();
				// The full-screen activity receives the path and current position under the
				// "video" extra, and onActivityResult reads its "position" extra back.
				VideoBean videoBean = new VideoBean(mPath,
						video.getCurrentPosition(), 0, false);
				Log.e(">>>play  getCurrentPosition()",
						video.getCurrentPosition() + "");
				intent.putExtra("video", videoBean);
				intent.setClass(VideoPlayerActivity.this,
						FullVideoActivity.class);
				startActivityForResult(intent, VideoFullCode);
			}

			@Override
			public void onPlayFinish() {
				close();
			}

			@Override
			public void onPlayTime(int currentTime) {

			}
		});
		onVideoStart();
	}

	/**
	 * Safe to call before any init method, since playertime stays null until then.
	 */
	public void hidePlayTime() {
		if (playertime != null)
			playertime.setVisibility(View.GONE);
	}

	public void onVideoStart() {

	}

	public void onVideoClose() {

	}

	/**
	 * Puts the preview back, hides the error text and releases the shared MediaHelp player, so the
	 * next play() starts afresh.
	 */
	private void close() {
		player_fra.setVisibility(View.VISIBLE);
		video.setVisibility(View.GONE);
		playerText.setVisibility(View.GONE);
		if (video != null)
			video.close();
		MediaHelp.release();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result without data or from another request is ignored; a missing "position" extra
		// seeks to 0.
		if (data != null && VideoFullCode == requestCode) {
			int currentPosition = data.getIntExtra("position", 0);
			MediaHelp.getInstance().seekTo(currentPosition);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MediaHelp.resume(video);

		// 怕手机熄灭
		PowerManager pMgr = (PowerManager) getSystemService(POWER_SERVICE);
		// A new wake lock is acquired on every resume; onPause releases it, so locks do not pile
		// up across resume cycles.
		mWakeLock = pMgr.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "My Tag");
		mWakeLock.acquire();
	}

	@Override
	protected void onPause() {
		super.onPause();

		// isHeld guards the release, because onDestroy releases again and a lock released in
		// onPause would otherwise be released twice.
		if (mWakeLock.isHeld()) {
			mWakeLock.release();
		}

		MediaHelp.pause(video);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (video != null)
			video.close();
		MediaHelp.release();
		if (mWakeLock.isHeld()) {
			mWakeLock.release();
		}
	}

	/**
	 * Needs an init method to have set video first.
	 */
	public MediaPlayer getPlayer() {
		return video.getmPlayer();
	}
}
