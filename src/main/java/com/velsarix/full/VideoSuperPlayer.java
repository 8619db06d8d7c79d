package com.velsarix.full;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.IOException;

/**
 * Video player drawing a MediaPlayer (normally the shared one from MediaHelp) on a SurfaceView,
 * with a VideoMediaController laid over it. Pausing and resuming from outside goes through
 * MediaHelp, which then calls setPauseTurn / setPlayTurn. Because the MediaPlayer is shared (the
 * inline player and FullVideoActivity use the same one), the player whose surface appears last
 * takes over the MediaPlayer's display and listeners.
 */
public class VideoSuperPlayer extends FrameLayout
{
	public interface VideoPlayCallbackImpl {
		void onCloseVideo();

		void onSwitchPageType();

		void onPlayFinish();

		/**
		 * Played time in seconds, reported about twice a second while a video is loaded.
		 */
		void onPlayTime(int currentTime);
	}

	/** MediaPlayer's "invalid operation" error: a call made in the wrong state, not a media failure. */
	private static final int ERROR_INVALID_OPERATION = -38;
	private static final int PROGRESS_INTERVAL = 500;
	private static final int AUTO_HIDE_DELAY = 3000;

	/** The player whose surface the shared MediaPlayer draws on. */
	private static VideoSuperPlayer sDisplayOwner;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private SurfaceView mSurfaceView;
	private VideoMediaController mController;
	private TextView mTipView;
	private VideoPlayCallbackImpl mCallback;
	private MediaPlayer mPlayer;
	private boolean mSurfaceReady;
	private boolean mPrepared;
	private boolean mAutoHideController;
	private int mSeekTime;
	private int mLastPosition;
	private int mVideoWidth;
	private int mVideoHeight;

	private final Runnable mProgressTask = new Runnable() {
		@Override
		public void run() {
			// The repeating task ends itself once the player is closed or not yet prepared.
			if (mPlayer == null || !mPrepared) {
				return;
			}
			int duration;
			try {
				mLastPosition = mPlayer.getCurrentPosition();
				duration = mPlayer.getDuration();
			} catch (IllegalStateException e) {
				// released by MediaHelp
				return;
			}
			mController.setProgress(mLastPosition, duration);
			if (mCallback != null) mCallback.onPlayTime(mLastPosition / 1000);
			// The task reposts itself. startProgress removes any pending copy first, so only one
			// chain runs at a time.
			mHandler.postDelayed(this, PROGRESS_INTERVAL);
		}
	};

	private final Runnable mHideTask = new Runnable() {
		@Override
		public void run() {
			// Controls hide only while playing. When paused or finished, they stay on screen.
			if (mAutoHideController && isPlaying()) {
				mController.setVisibility(View.GONE);
			}
		}
	};

	private final MediaPlayer.OnPreparedListener mPreparedListener = new MediaPlayer.OnPreparedListener() {
		@Override
		public void onPrepared(MediaPlayer mp) {
			mPrepared = true;
			mTipView.setVisibility(View.GONE);
			// The seek comes before start, so playback begins at the saved position. A seekTime of
			// 0 or less plays from the start.
			if (mSeekTime > 0) {
				mp.seekTo(mSeekTime);
			}
			mp.start();
			mController.setPlayState(true);
			startProgress();
			showController();
		}
	};

	private final MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mp) {
			mHandler.removeCallbacks(mProgressTask);
			mController.setPlayState(false);
			showController();
			if (mCallback != null) mCallback.onPlayFinish();
		}
	};

	private final MediaPlayer.OnErrorListener mErrorListener = new MediaPlayer.OnErrorListener() {
		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			// A call made in the wrong state shows no failure tip.
			if (what != ERROR_INVALID_OPERATION) {
				mHandler.removeCallbacks(mProgressTask);
				mController.setPlayState(false);
				showTip("视频播放失败");
			}
			// handled here, so no onCompletion follows
			return true;
		}
	};

	private final MediaPlayer.OnVideoSizeChangedListener mSizeListener = new MediaPlayer.OnVideoSizeChangedListener() {
		@Override
		public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
			mVideoWidth = width;
			mVideoHeight = height;
			// Before the first layout the size is 0, and fitSurface falls back to MATCH_PARENT.
			fitSurface(getWidth(), getHeight());
		}
	};

	public VideoSuperPlayer(Context context) {
		super(context);
		init(context);
	}

	public VideoSuperPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setBackgroundColor(Color.BLACK);
		mSurfaceView = new SurfaceView(context);
		addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
		mTipView = new TextView(context);
		mTipView.setTextColor(Color.WHITE);
		mTipView.setVisibility(View.GONE);
		addView(mTipView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		mController = new VideoMediaController(context);
		addView(mController, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				mSurfaceReady = true;
				// The surface can appear after loadAndPlay. The shared MediaPlayer's listeners and
				// display are then taken over here, even from another player.
				if (mPlayer != null) {
					attachPlayer();
					setDisplay();
				}
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				mSurfaceReady = false;
				// Only the current owner clears the display. A player whose surface goes away
				// after another took over must not blank the other's video.
				if (sDisplayOwner == VideoSuperPlayer.this) {
					sDisplayOwner = null;
					try {
						if (mPlayer != null) mPlayer.setDisplay(null);
					} catch (IllegalStateException e) {
						// released by MediaHelp
					}
				}
			}
		});

		mController.setMediaControl(new VideoMediaController.MediaControlImpl() {
			@Override
			public void onPlayTurn() {
				if (mPlayer != null && mPrepared) {
					try {
						if (mPlayer.isPlaying()) {
							mPlayer.pause();
							setPauseTurn();
						} else {
							mPlayer.start();
							setPlayTurn();
						}
					} catch (IllegalStateException e) {
						// released by MediaHelp
					}
				}
				showController();
			}

			@Override
			public void onPageTurn() {
				if (mCallback != null) mCallback.onSwitchPageType();
			}

			@Override
			public void onSeekTo(int msec) {
				if (mPlayer != null && mPrepared) {
					try {
						mPlayer.seekTo(msec);
					} catch (IllegalStateException e) {
						// released by MediaHelp
					}
				}
				showController();
			}

			@Override
			public void onClose() {
				if (mCallback != null) mCallback.onCloseVideo();
			}
		});

		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only in auto-hide mode does a tap hide the controls. Otherwise it just shows
				// them and restarts nothing.
				if (mController.getVisibility() == View.VISIBLE && mAutoHideController) {
					mController.setVisibility(View.GONE);
				} else {
					showController();
				}
			}
		});
	}

	public void setVideoPlayCallback(VideoPlayCallbackImpl callback) {
		mCallback = callback;
	}

	/**
	 * Plays url on player from seekTime (milliseconds). autoHideController: the controls hide
	 * three seconds after the last touch while playing (a tap shows them again); otherwise they
	 * stay shown.
	 */
	public void loadAndPlay(MediaPlayer player, String url, int seekTime, boolean autoHideController) {
		mPlayer = player;
		mSeekTime = seekTime;
		// getCurrentPosition returns the start position until the player is prepared.
		mLastPosition = seekTime;
		mPrepared = false;
		mAutoHideController = autoHideController;
		mVideoWidth = 0;
		mVideoHeight = 0;
		mController.setPlayState(false);
		mController.setProgress(seekTime, 0);
		showTip("正在加载...");
		showController();
		// The listeners go on before prepareAsync so that onPrepared reaches this player.
		attachPlayer();
		try {
			// setDataSource is only allowed in the idle state, so reset comes first.
			player.reset();
			player.setDataSource(url);
			// When the surface is not ready yet, this does nothing and surfaceCreated sets the
			// display later.
			setDisplay();
			player.prepareAsync();
		} catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
			// mPrepared stays false, so the play, seek and progress code does nothing for this
			// video.
			showTip("视频播放失败");
		}
	}

	/**
	 * Full-screen playback from the start, without the full-screen toggle.
	 */
	public void loadAndPlayFullVideo(MediaPlayer player, String url) {
		mController.setPageTurnVisible(false);
		loadAndPlay(player, url, 0, true);
	}

	public void setPageType(VideoMediaController.PageType pageType) {
		mController.setPageType(pageType);
	}

	/**
	 * Playback position in milliseconds (the last one known once the player is gone).
	 */
	public int getCurrentPosition() {
		if (mPlayer != null && mPrepared) {
			try {
				mLastPosition = mPlayer.getCurrentPosition();
			} catch (IllegalStateException e) {
				// released by MediaHelp
			}
		}
		return mLastPosition;
	}

	public MediaPlayer getmPlayer() {
		return mPlayer;
	}

	/** The MediaPlayer was paused from outside (MediaHelp.pause). */
	public void setPauseTurn() {
		mController.setPlayState(false);
		showController();
	}

	/** The MediaPlayer was started from outside (MediaHelp.resume). */
	public void setPlayTurn() {
		mController.setPlayState(true);
		startProgress();
		showController();
	}

	/**
	 * Stops the video and lets go of the MediaPlayer; the caller releases it (MediaHelp.release).
	 */
	public void close() {
		mHandler.removeCallbacks(mProgressTask);
		mHandler.removeCallbacks(mHideTask);
		if (mPlayer != null) {
			// The position is saved before reset, because it can no longer be read afterwards.
			getCurrentPosition();
			try {
				mPlayer.reset();
			} catch (IllegalStateException e) {
				// released by MediaHelp
			}
		}
		if (sDisplayOwner == this) {
			sDisplayOwner = null;
		}
		// After this, surface callbacks and taps no longer touch the MediaPlayer.
		mPlayer = null;
		mPrepared = false;
		mController.setPlayState(false);
		mTipView.setVisibility(View.GONE);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// not during this layout pass
		post(new Runnable() {
			@Override
			public void run() {
				fitSurface(getWidth(), getHeight());
			}
		});
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// Progress updates run only while the window is visible.
		if (visibility == View.VISIBLE) {
			startProgress();
		} else {
			mHandler.removeCallbacks(mProgressTask);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mHandler.removeCallbacks(mProgressTask);
		mHandler.removeCallbacks(mHideTask);
		if (sDisplayOwner == this) {
			sDisplayOwner = null;
		}
	}

	private void attachPlayer() {
		mPlayer.setOnPreparedListener(mPreparedListener);
		mPlayer.setOnCompletionListener(mCompletionListener);
		mPlayer.setOnErrorListener(mErrorListener);
		mPlayer.setOnVideoSizeChangedListener(mSizeListener);
	}

	private void setDisplay() {
		if (mPlayer == null || !mSurfaceReady) {
			return;
		}
		try {
			mPlayer.setDisplay(mSurfaceView.getHolder());
			sDisplayOwner = this;
		} catch (IllegalStateException e) {
			// released by MediaHelp
		}
	}

	private boolean isPlaying() {
		try {
			return mPlayer != null && mPrepared && mPlayer.isPlaying();
		} catch (IllegalStateException e) {
			return false;
		}
	}

	private void startProgress() {
		// Removing first means repeated calls never start a second update chain.
		mHandler.removeCallbacks(mProgressTask);
		if (mPlayer != null && mPrepared) {
			mHandler.post(mProgressTask);
		}
	}

	private void showTip(String tip) {
		mTipView.setText(tip);
		mTipView.setVisibility(View.VISIBLE);
	}

	private void showController() {
		mController.setVisibility(View.VISIBLE);
		mHandler.removeCallbacks(mHideTask);
		// Each call restarts the three-second hide timer from now.
		if (mAutoHideController) {
			mHandler.postDelayed(mHideTask, AUTO_HIDE_DELAY);
		}
	}

	/**
	 * Sizes the surface to the largest rectangle of the video's aspect ratio that fits w x h.
	 */
	private void fitSurface(int w, int h) {
		LayoutParams params = (LayoutParams) mSurfaceView.getLayoutParams();
		if (mVideoWidth <= 0 || mVideoHeight <= 0 || w <= 0 || h <= 0) {
			params.width = LayoutParams.MATCH_PARENT;
			params.height = LayoutParams.MATCH_PARENT;
		} else if ((long) mVideoWidth * h > (long) w * mVideoHeight) {
			params.width = w;
			params.height = (int) ((long) w * mVideoHeight / mVideoWidth);
		} else {
			params.width = (int) ((long) h * mVideoWidth / mVideoHeight);
			params.height = h;
		}
		mSurfaceView.setLayoutParams(params);
	}
}
