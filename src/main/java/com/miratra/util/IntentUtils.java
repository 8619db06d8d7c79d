/*
 * Starts the system video picker or the video camera for a result. Each request code lets the
 * caller's onActivityResult tell the two apart, so they must stay distinct from the caller's other
 * request codes.
 */
package com.miratra.util;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * 选择、录制视频。结果在调用方的 onActivityResult 中按请求码取 data.getData()。
 */
public class IntentUtils {

	/** 从本地选择视频的请求码 */
	public static final int REQUEST_GET_VIDEO = 16;
	/** 录制视频的请求码 */
	public static final int REQUEST_TAKE_VIDEO = 17;

	public static void getVideo(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
		activity.startActivityForResult(intent, REQUEST_GET_VIDEO);
	}

	public static void takeVideo(Activity activity) {
		Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		activity.startActivityForResult(intent, REQUEST_TAKE_VIDEO);
	}
}
