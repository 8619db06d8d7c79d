package com.melsatix.remotetea.tencent.views;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * On-demand video player: a VideoView with a MediaController laid over it. The url is set with
 * setPlayUrl and played with loadVideo; what happens on back, close, full-screen and at the end
 * is left to the VideoPlayCallbackImpl of the screen. With auto-hide on (the default), the
 * controller hides three seconds after the last touch while playing, and a tap shows it again.
 */
public class SuperVideoPlayer extends FrameLayout {

    public interface VideoPlayCallbackImpl {
        void onCloseVideo();

        void onSwitchPageType();

        void onPlayFinish();

        void onLoadVideoInfo(VodRspData data);

        void onBack();
    }

    private static final int PROGRESS_INTERVAL = 500;
    private static final int AUTO_HIDE_DELAY = 3000;

    /**
     * Main looper, so the progress and hide tasks touch views on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private VideoView mVideoView;
    private MediaController mController;
    private TextView mTipView;
    private VideoPlayCallbackImpl mCallback;
    private String mPlayUrl;
    private String mTitle = "";
    private boolean mAutoHideController = true;
    private boolean mPlayOnResume;

    /**
     * Reposts itself every PROGRESS_INTERVAL ms until removed. Every start path removes it before
     * posting, so two loops never run at once.
     */
    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            mController.setProgress(mVideoView.getCurrentPosition(), mVideoView.getDuration());
            mHandler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    private final Runnable mHideTask = new Runnable() {
        @Override
        public void run() {
            // A paused or stopped video keeps the controller shown, so the play button stays
            // reachable.
            if (mAutoHideController && mVideoView.isPlaying()) {
                mController.setVisibility(View.GONE);
            }
        }
    };

    public SuperVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public SuperVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);
        mVideoView = new VideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mTipView = new TextView(context);
        mTipView.setTextColor(Color.WHITE);
        mTipView.setVisibility(View.GONE);
        addView(mTipView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mController = new MediaController(context);
        // Added last, so it draws above the video and the tip text.
        addView(mController, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mController.setMediaControl(new MediaController.MediaControlImpl() {
            @Override
            public void onPlayTurn() {
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                    mController.setPlayState(false);
                } else if (!TextUtils.isEmpty(mPlayUrl)) {
                    mVideoView.start();
                    mController.setPlayState(true);
                    mHandler.removeCallbacks(mProgressTask);
                    mHandler.post(mProgressTask);
                }
                showController();
            }

            @Override
            public void onPageTurn() {
                if (mCallback != null) mCallback.onSwitchPageType();
                showController();
            }

            @Override
            public void onSeekTo(int msec) {
                mVideoView.seekTo(msec);
                showController();
            }

            @Override
            public void onBack() {
                if (mCallback != null) mCallback.onBack();
            }

            @Override
            public void onClose() {
                if (mCallback != null) mCallback.onCloseVideo();
            }
        });

        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mTipView.setVisibility(View.GONE);
                mController.setPlayState(mVideoView.isPlaying());
                mController.setProgress(mVideoView.getCurrentPosition(), mVideoView.getDuration());
                showController();
                if (mCallback != null) {
                    VodRspData data = new VodRspData();
                    data.url = mPlayUrl;
                    data.title = mTitle;
                    data.cover = "";
                    // The callback gets seconds: 125400 ms gives 125.
                    data.duration = mVideoView.getDuration() / 1000;
                    mCallback.onLoadVideoInfo(data);
                }
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mHandler.removeCallbacks(mProgressTask);
                mController.setPlayState(false);
                // Passing the duration twice puts the thumb and both labels at the end.
                mController.setProgress(mVideoView.getDuration(), mVideoView.getDuration());
                showController();
                if (mCallback != null) mCallback.onPlayFinish();
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mHandler.removeCallbacks(mProgressTask);
                mController.setPlayState(false);
                mTipView.setText("视频播放失败");
                mTipView.setVisibility(View.VISIBLE);
                showController();
                // Returning true marks the error as handled, so the completion listener is not
                // called and onPlayFinish is not reported.
                return true;
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With auto-hide off, a tap only ever shows the controller.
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

    public void setPlayUrl(String url) {
        mPlayUrl = url;
    }

    /**
     * Starts the url set with setPlayUrl from the beginning.
     */
    public void loadVideo() {
        // Without a url nothing is loaded and the current playback is left as it is.
        if (TextUtils.isEmpty(mPlayUrl)) {
            return;
        }
        mTipView.setText("正在加载...");
        mTipView.setVisibility(View.VISIBLE);
        mController.setProgress(0, 0);
        // The pause icon shows at once. VideoView starts playback itself once the url is prepared.
        mController.setPlayState(true);
        mVideoView.setVideoURI(Uri.parse(mPlayUrl));
        mVideoView.start();
        mHandler.removeCallbacks(mProgressTask);
        mHandler.post(mProgressTask);
        showController();
    }

    /**
     * Title shown in the controller's top bar.
     */
    public void updateUI(String title) {
        mTitle = title == null ? "" : title;
        mController.setTitle(mTitle);
    }

    public void setPageType(MediaController.PageType pageType) {
        mController.setPageType(pageType);
    }

    /**
     * false keeps the controller shown all the time.
     */
    public void setAutoHideController(boolean autoHide) {
        mAutoHideController = autoHide;
        // Re-arms or cancels the pending hide to match the new setting.
        showController();
    }

    public void onResume() {
        if (mPlayOnResume) {
            // Cleared first, so a second onResume without an onPause between does not restart
            // playback.
            mPlayOnResume = false;
            mVideoView.start();
            mController.setPlayState(true);
            mHandler.removeCallbacks(mProgressTask);
            mHandler.post(mProgressTask);
        }
    }

    public void onPause() {
        // Remembers whether the video was playing, so onResume restarts only a video that was
        // running.
        mPlayOnResume = mVideoView.isPlaying();
        if (mPlayOnResume) {
            mVideoView.pause();
            mController.setPlayState(false);
        }
        // Progress polling stops even if the video was already paused.
        mHandler.removeCallbacks(mProgressTask);
    }

    /**
     * Stops playback and frees the decoder; loadVideo can start again afterwards.
     */
    public void onDestroy() {
        mHandler.removeCallbacks(mProgressTask);
        // Both tasks are removed, so nothing posted to the main looper touches the player after
        // this.
        mHandler.removeCallbacks(mHideTask);
        mPlayOnResume = false;
        mVideoView.stopPlayback();
        mController.setPlayState(false);
        mTipView.setVisibility(View.GONE);
    }

    private void showController() {
        mController.setVisibility(View.VISIBLE);
        // Each call restarts the three-second countdown rather than adding a second one.
        mHandler.removeCallbacks(mHideTask);
        if (mAutoHideController) {
            mHandler.postDelayed(mHideTask, AUTO_HIDE_DELAY);
        }
    }
}
