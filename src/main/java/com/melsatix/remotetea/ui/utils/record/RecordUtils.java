package com.melsatix.remotetea.ui.utils.record;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.melsatix.remotetea.ui.utils.FileUtil;

import java.io.File;
import java.util.Locale;

/**
 * 录音与播放：录成 AAC/MP4 文件存放在缓存目录的 record 目录下，播放本地文件或网络地址。
 */
public class RecordUtils {

    /**
     * Milliseconds between progress callbacks.
     */
    private static final int PROGRESS_INTERVAL = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private MediaPlayer player;
    /** The source the player was set up with. */
    private String playerUrl;
    /** Whether the player has its source loaded and can start. */
    private boolean prepared;
    /** Whether startVoice was called before the player finished preparing. */
    private boolean startWhenPrepared;
    private OnPlayerListener playerListener;

    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (player == null || !player.isPlaying()) {
                return;
            }
            if (playerListener != null) {
                playerListener.onDuration(formatTime(player.getCurrentPosition()) + "/" + formatTime(player.getDuration()));
            }
            handler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    /**
     * 录音文件的完整路径
     */
    public String getVoicePath(String fileName) {
        // Under the cache directory, so recordings are deleted along with the app cache.
        File dir = new File(FileUtil.getDiskCacheDir(), "record");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, fileName).getAbsolutePath();
    }

    /**
     * 开始录音，同名文件被覆盖
     */
    public void startAudioRecorder(String fileName) {
        // Finishes any recording in progress so its file is complete before a new recorder starts.
        stopAudioRecoder();
        // A new recording replaces the file the player may still hold.
        stopVoice();
        String path = getVoicePath(fileName);
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            // Nulled so that a later stopAudioRecoder does nothing.
            recorder.release();
            recorder = null;
        }
    }

    /**
     * 结束录音；没有在录音时不做任何事
     */
    public void stopAudioRecoder() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stopped right after start: no valid data was recorded
            e.printStackTrace();
        }
        recorder.release();
        recorder = null;
    }

    /**
     * 准备播放 url（本地路径或网络地址）；与当前的播放源相同时保持播放器原样，以便暂停/继续
     */
    public void initVoice(String url) {
        // url must not be null. The same source keeps its player, so paused playback resumes where
        // it stopped.
        if (player != null && url.equals(playerUrl)) {
            return;
        }
        stopVoice();
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        playerUrl = url;
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer ready) {
                if (ready != player) {
                    return;
                }
                // Set only for the current player. Starts right away if startVoice is already
                // waiting.
                RecordUtils.this.prepared = true;
                if (startWhenPrepared) {
                    startPlayer();
                }
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer finished) {
                if (finished != player) {
                    return;
                }
                // The finished player is dropped, so the next play loads the file again and picks
                // up a new recording under the same name.
                stopVoice();
                if (playerListener != null) {
                    playerListener.onComple();
                }
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer failed, int what, int extra) {
                if (failed == player) {
                    playFailed();
                }
                // Returning true means onCompletion is not also called after an error.
                return true;
            }
        });
        try {
            mp.setDataSource(url);
            // A network address may take a while to load, so preparing does not block; startVoice
            // starts playing once it is done.
            mp.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            playFailed();
        }
    }

    /**
     * Swaps the failed player for an idle one (callers read getVoicePlayer() right after
     * initVoice) and forgets the source, so the next initVoice loads it again.
     */
    private void playFailed() {
        handler.removeCallbacks(progressRunnable);
        player.release();
        player = new MediaPlayer();
        playerUrl = null;
        // Cleared so the idle replacement player never starts on its own.
        prepared = false;
        startWhenPrepared = false;
    }

    public MediaPlayer getVoicePlayer() {
        return player;
    }

    /**
     * 开始（或继续）播放，播放中每半秒回调一次 "已播/总时长"
     */
    public void startVoice(OnPlayerListener listener) {
        this.playerListener = listener;
        if (player == null) {
            return;
        }
        if (prepared) {
            startPlayer();
        } else {
            // After a failed load the player is idle and never prepares, so nothing plays until
            // initVoice loads the source again.
            startWhenPrepared = true;
        }
    }

    private void startPlayer() {
        startWhenPrepared = false;
        player.start();
        handler.post(progressRunnable);
    }

    public void pauseVoice() {
        // Only a playing player pauses. prepared stays true, so startVoice resumes at once.
        if (player != null && player.isPlaying()) {
            player.pause();
            handler.removeCallbacks(progressRunnable);
        }
    }

    /**
     * 停止播放并释放播放器
     */
    public void stopVoice() {
        handler.removeCallbacks(progressRunnable);
        if (player == null) {
            return;
        }
        try {
            if (player.isPlaying()) {
                player.stop();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        player.release();
        player = null;
        playerUrl = null;
        prepared = false;
        startWhenPrepared = false;
    }

    private static String formatTime(int millisecond) {
        // Example: 80,000 ms is "01:20". Minutes are not capped at 59.
        int seconds = millisecond / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    public interface OnPlayerListener {
        /** 播放完成 */
        void onComple();

        /** 播放进度，如 "00:05/01:20" */
        void onDuration(String duration);
    }
}
