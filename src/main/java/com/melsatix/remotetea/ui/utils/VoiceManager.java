package com.melsatix.remotetea.ui.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;

import java.util.Locale;

/**
 * 录音播放管理（单例）：同一时间只播放一条录音，进度通过 VoicePlayCallBack 和绑定的 SeekBar 显示。
 * The source may be a local file path or a network address.
 */
public class VoiceManager {

    /**
     * Milliseconds between progress updates.
     */
    private static final int PROGRESS_INTERVAL = 200;

    private static VoiceManager instance;

    private final Context context;
    /**
     * Bound to the main looper, so progress and the callbacks run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private boolean playing;
    private boolean paused;
    private SeekBar seekBar;
    private VoicePlayCallBack callBack;

    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer == null || !playing) {
                return;
            }
            int position = mediaPlayer.getCurrentPosition();
            if (seekBar != null) {
                seekBar.setProgress(position);
            }
            if (callBack != null) {
                callBack.playDoing(position, formatTime(position));
            }
            handler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    private VoiceManager(Context context) {
        // The singleton outlives activities, so it keeps the application context rather than the
        // caller's.
        this.context = context.getApplicationContext();
    }

    public static synchronized VoiceManager getInstance(Context context) {
        if (instance == null) {
            instance = new VoiceManager(context);
        }
        return instance;
    }

    /**
     * 播放录音，正在播放或暂停的录音先停止
     */
    public void startPlay(String path) {
        // Fires playFinish for the previous recording if it had started.
        stopPlay();
        final MediaPlayer player = new MediaPlayer();
        // Assigned before setDataSource so the stopPlay in the catch releases this player.
        mediaPlayer = player;
        try {
            player.setDataSource(context, Uri.parse(path));
        } catch (Exception e) {
            e.printStackTrace();
            stopPlay();
            return;
        }
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Ignores a prepare from a player that a newer startPlay has already replaced.
                if (mp != mediaPlayer) {
                    return;
                }
                int duration = mp.getDuration();
                if (seekBar != null) {
                    seekBar.setMax(duration);
                    seekBar.setProgress(0);
                }
                if (callBack != null) {
                    callBack.voiceTotalLength(duration, formatTime(duration));
                }
                mp.start();
                // playing is true only after preparing. Until then continueOrPausePlay does
                // nothing.
                playing = true;
                paused = false;
                if (callBack != null) {
                    callBack.playStart();
                }
                handler.post(progressRunnable);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp == mediaPlayer) {
                    stopPlay();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mp == mediaPlayer) {
                    stopPlay();
                }
                // Returning true marks the error as handled, so onCompletion does not also run for
                // it.
                return true;
            }
        });
        // Preparing may read from the network, so it runs asynchronously and playback starts in
        // onPrepared.
        player.prepareAsync();
    }

    /**
     * 暂停或继续当前录音
     */
    public void continueOrPausePlay() {
        if (mediaPlayer == null) {
            return;
        }
        if (playing) {
            mediaPlayer.pause();
            playing = false;
            paused = true;
            handler.removeCallbacks(progressRunnable);
            if (callBack != null) {
                callBack.playPause();
            }
        } else if (paused) {
            mediaPlayer.start();
            playing = true;
            paused = false;
            if (callBack != null) {
                callBack.playStart();
            }
            handler.post(progressRunnable);
        }
    }

    /**
     * 停止播放并释放播放器；有录音在播放或暂停时回调 playFinish
     */
    public void stopPlay() {
        handler.removeCallbacks(progressRunnable);
        if (mediaPlayer == null) {
            return;
        }
        MediaPlayer player = mediaPlayer;
        // Cleared first, so a startPlay made from playFinish is not undone by the rest of this
        // method.
        mediaPlayer = null;
        // playFinish is reported only for a recording that started. A failure while preparing
        // releases the player silently.
        boolean wasActive = playing || paused;
        playing = false;
        paused = false;
        try {
            // stop throws IllegalStateException when the player never finished preparing.
            player.stop();
        } catch (IllegalStateException e) {
            // not prepared yet
        }
        player.release();
        if (seekBar != null) {
            seekBar.setProgress(0);
        }
        if (wasActive && callBack != null) {
            callBack.playFinish();
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isPause() {
        return paused;
    }

    /**
     * 绑定显示进度的 SeekBar，拖动后跳到对应位置
     */
    public void setSeekBarListener(SeekBar seekBar) {
        this.seekBar = seekBar;
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // Seeks only while started or paused. The bar check ignores a SeekBar that was
                // bound earlier and still holds this listener.
                if (bar == VoiceManager.this.seekBar && mediaPlayer != null && (playing || paused)) {
                    mediaPlayer.seekTo(bar.getProgress());
                }
            }
        });
    }

    public void setVoicePlayListener(VoicePlayCallBack callBack) {
        this.callBack = callBack;
    }

    private static String formatTime(long millisecond) {
        long seconds = millisecond / 1000;
        // Example: 75,400 ms is "01:15". Minutes do not wrap into hours, so 3,700,000 ms is
        // "61:40".
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * 播放状态回调，都在主线程调用
     */
    public interface VoicePlayCallBack {
        /** 总时长 */
        void voiceTotalLength(long millisecond, String strSecond);

        /** 播放进度 */
        void playDoing(long millisecond, String strSecond);

        void playPause();

        void playStart();

        void playFinish();
    }
}
