/*
 * Reads a video's frame and its duration in milliseconds, either from the file itself or from
 * local media records, on a new worker thread, and reports them to a VideoBackClickListener.
 * getVideoBackImg wraps the caller's listener so that getVideoFirstFrame's synchronous callbacks
 * are reposted to the main looper. Both paths report any failure with the same message.
 * fomateDuration turns a millisecond count into clock text for display.
 */
package com.melsatix.remotetea.ui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.miratra.util.DateUtil;
import com.miratra.util.LocalResourceList;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 类描述：视频
 * 
 */

public class VideoUtils {

	/**
	 * Starts a new thread per call; the handler is built here so it is bound to the main looper
	 * whatever thread calls.
	 */
	public void getVideoBackImg(final String mPath, final int width,
			final int height, final VideoBackClickListener listenter) {
		// Frame extraction runs on a worker thread. Listener callbacks arrive on the main thread.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() 
		{
			public void run()
			{
				getVideoFirstFrame(mPath, width, height, new VideoBackClickListener() {
					public void getInfo(final Bitmap bitmap, final long duration) {
						handler.post(new Runnable() {
							public void run() {
								listenter.getInfo(bitmap, duration);
							}
						});
					}

					public void getError(final String msg) {
						handler.post(new Runnable() {
							public void run() {
								listenter.getError(msg);
							}
						});
					}
				});
			}
		}).start();
	}

	/**
	 * Looks up duration and thumbnail path from local media records on a worker thread, then
	 * reports on the main thread. An empty result list or a missing duration is reported as an
	 * error.
	 */
	public void getVideoBackImgFromSql(final Context context,final String mPath,final int width,final int height,
			final VideoBackClickListener listenter) {
		new Thread(new Runnable() {
			@SuppressWarnings("deprecation")
			@Override
			public void run() {
				LocalResourceList localRL = new LocalResourceList(context);
				long parsedDuration = 0;
				Bitmap decoded = null;
				try {
					List<HashMap<String, String>> videoByData = localRL.getVideoByData(mPath);
					// An empty list throws IndexOutOfBoundsException and a null or non-numeric
					// duration throws NumberFormatException; both are RuntimeExceptions, leaving
					// duration 0.
					parsedDuration = Long.parseLong(videoByData.get(0).get("duration"));
					Log.i(">>>duration", ""+parsedDuration);
					String pic = videoByData.get(0).get("_data");
					Log.i(">>>pic", ""+pic);
					// decodeFile yields null when the file cannot be decoded, which also leads to
					// the error callback.
					decoded = BitmapFactory.decodeFile(pic);
					Log.i(">>>bitmap", ""+decoded);
				} catch (RuntimeException ex) {
					// A missing record or duration counts as an invalid video.
				}
				// Copied into final locals so the posted Runnable can read them.
				final long duration = parsedDuration;
				final Bitmap bitmap = decoded;
				Handler handler = new Handler(Looper.getMainLooper());
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (bitmap != null && duration != 0) {
							listenter.getInfo(bitmap, duration);
						} else {
							listenter.getError("无效视频格式，请选择可播放视频");
						}
					}
				});
			}
		}).start();
	}
	
	/**
	 * 获得视频第一帧的Bitmap对象
	 */
	public void getVideoFirstFrame(String mUri, int width, int height,
			VideoBackClickListener listener) {
		// Starting at "0" means any failure before extraction ends on the error callback.
		String duration = "0";
		if (TextUtils.isEmpty(mUri)) {
			listener.getError("无效视频格式，请选择可播放视频");
			return;
		}
		Log.i(">>> getVideoFirstFrameBitmap mUri", mUri);
		Log.i(">>> getVideoFirstFrameBitmap", "进入");
		Bitmap bitmap = null;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) 
				retriever.setDataSource(mUri);
			else 
				retriever.setDataSource(mUri);
			bitmap = retriever.getFrameAtTime();
			// The duration comes back as a millisecond string, or null, which the empty check
			// below turns into "0".
			duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
		} catch (RuntimeException ex) {
			// Assume this is a corrupt video file.
		} finally {
			try {
				// Released in finally so the retriever's native resources are freed even when
				// setDataSource throws.
				retriever.release();
			} catch (RuntimeException | java.io.IOException ex) {
				// Ignore failures while cleaning up.
			}
		}

		if (TextUtils.isEmpty(duration)) {
			duration = "0";
		}
		Log.i(">>> getVideoFirstFrameBitmap", "结束");
		Log.i(">>> bitmap", bitmap+"");
		Log.i(">>> duration", duration);
		// Both a frame and a non-zero duration are required; a frame with duration "0" still
		// counts as invalid.
		if (bitmap != null && !duration.equals("0")) {
			listener.getInfo(bitmap, Long.parseLong(duration));
		} else {
			listener.getError("无效视频格式，请选择可播放视频");
		}
	}

	/**
	 * Receives either a frame and a millisecond duration, or a message to show.
	 */
	public interface VideoBackClickListener {
		/**
		 * 视频信息
		 * 
		 * @param bitmap
		 *            视频首帧
		 * @param duration
		 *            视频时长
		 */
		void getInfo(Bitmap bitmap, long duration);

		/**
		 * 提示
		 * 
		 * @param msg
		 */
		void getError(String msg);
	}

	/**
	 * Input is milliseconds as a string; empty or non-positive gives "00:00", and non-numeric
	 * throws. For 3900000, h is 1 and minuls is 65 - 60 = 5, giving "1:" plus 300000 as mm:ss, so
	 * seconds are dropped once there is a whole hour.
	 */
	public static String fomateDuration(String duration) {
		String dur = "00:00";
		if (!TextUtils.isEmpty(duration)) {
			long l = Long.parseLong(duration);
			if (l > 0) {
				long h = l / (60 * 60 * 1000);
				if (h > 0) {
					long minuls = (l / 1000 / 60) - h * 60;
					dur = h + ":" + formatDate(minuls * 1000 * 60);
				} else {
					dur = formatDate(l);
				}
			}
		}
		return dur;
	}

	/**
	 * Formats the millisecond value as a Date with the "mm:ss" pattern through DateUtil.
	 */
	private static String formatDate(long l) {
		return DateUtil.formatDate(new Date(l), "mm:ss");
	}
}
