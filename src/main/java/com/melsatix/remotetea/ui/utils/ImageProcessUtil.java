/*
 * Shows a full-screen photo menu popup and starts the camera or gallery activities that its
 * buttons choose. One shared instance keeps the popup and its five text views, and each call to
 * show replaces them. The camera and gallery picks finish in the calling activity's
 * onActivityResult under the request codes GETPHOTO_OK and TAKEPHOTO_OK. For a camera shot, the
 * image path is kept in mpath. The write button sends a message to the caller's Handler instead of
 * starting an activity.
 */
package com.melsatix.remotetea.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.miratra.util.UriUtils;
import com.melsatix.remotetea.R;

import java.io.File;

public class ImageProcessUtil {

	/**
	 * Request codes passed to startActivityForResult, so the activity's onActivityResult can tell
	 * a gallery pick (1) from a camera shot (2).
	 */
	public static final int GETPHOTO_OK = 1;

	public static final int TAKEPHOTO_OK = 2;

	public static final int ZOOMPHOTO_OK = 3;

	/**
	 * Set by takePhoto to the file the camera is told to write to. Read it after a TAKEPHOTO_OK
	 * result, because the full image is stored there rather than returned in the result.
	 */
	public static String mpath;

	public static String zoompath = "";

	public static final int zoomW = 100;

	public static final int zoomH = 100;

	private PopupWindow pop;

	private static ImageProcessUtil instance;

	private View view;

	TextView tv_takephoto;

	TextView tv_getphoto;

	TextView tv_dismiss;

	TextView tv_see;

	TextView tv_write;

	/**
	 * Creates the instance on the first call. Later calls return the same object, so its popup and
	 * views belong to whichever show call ran last.
	 */
	public static ImageProcessUtil getInstance() {
		if (instance == null)
			instance = new ImageProcessUtil();
		return instance;
	}

	/**
	 * 弹出图片选择窗口 mActivity 父activity
	 */
	public void show(final Activity mActivity, View view, final Handler handler) {
		// The view parameter only anchors showAtLocation at the end; the popup's content is
		// swapped for the inflated layout a few lines below.
		pop = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		pop.setOutsideTouchable(true);
		pop.setTouchable(true);
		// A background drawable is set so the outside-touch setting can dismiss the popup.
		pop.setBackgroundDrawable(new BitmapDrawable());
		this.view = LayoutInflater.from(mActivity).inflate(
				R.layout.common_alertdialog_photo_select, null);
		pop.setContentView(this.view);
		tv_takephoto = (TextView) this.view
				.findViewById(R.id.tv_dialog_select_take_picture);
		tv_takephoto.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				takePhoto(mActivity);
				pop.dismiss();
			}
		});
		tv_getphoto = (TextView) this.view
				.findViewById(R.id.tv_dialog_photo_select_storage);
		tv_getphoto.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getPhoto(mActivity);
				pop.dismiss();
			}
		});

		tv_see = (TextView) this.view
				.findViewById(R.id.tv_dialog_photo_select_see);
		tv_see.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// This button opens ShowImageActivity but leaves the popup showing, unlike the
				// other buttons.
				Intent intent = new Intent(mActivity, ShowImageActivity.class);
				mActivity.startActivity(intent);
			}
		});

		tv_dismiss = (TextView) this.view
				.findViewById(R.id.tv_dialog_photo_cancle);
		tv_dismiss.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
			}
		});

		tv_write = (TextView) this.view
				.findViewById(R.id.tv_dialog_photo_select_write);
		tv_write.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Message message = handler.obtainMessage();
				Bundle bundle = new Bundle();
				// The handler receives a Bundle whose "type" key is 13, and this value is how it
				// tells this action apart.
				bundle.putInt("type", 13);
				message.setData(bundle);
				handler.sendMessage(message);
				pop.dismiss();
			}
		});

		if (!pop.isShowing()) {
			pop.showAtLocation(view, Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * Index 3 toggles the view button and index 4 the write button; other indexes do nothing. Call
	 * this only after show, because the views are assigned there.
	 */
	public void setVisible(int index, boolean isVisible) {
		switch (index) {
		case 3:
			if (isVisible == true) {
				tv_see.setVisibility(View.VISIBLE);
			} else {
				tv_see.setVisibility(View.GONE);
			}
			break;

		case 4:
			if (isVisible == true) {
				tv_write.setVisibility(View.VISIBLE);
			} else {
				tv_write.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}

	public void getPhoto(Activity activity) {
		Log.i("intent", "--从图库中选择图片--");
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		// Wraps the pick intent in a system chooser with no title.
		intent = Intent.createChooser(intent, null);
		activity.startActivityForResult(intent, GETPHOTO_OK);
	}

	public void takePhoto(Activity activity) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// "mounted" is the value of Environment.MEDIA_MOUNTED; without external storage a toast is
		// shown and no camera is started.
		if ("mounted".equals(Environment.getExternalStorageState())) {
			File outFile = new File(FileUtil.getTempCacheDir()
					+ "/takePhoto.jpg");
			FileUtil.initFile(outFile);
			mpath = outFile.getPath();
			// Passing EXTRA_OUTPUT makes the camera save the full image to outFile.
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					UriUtils.getUriFromFile(activity, outFile));
			activity.startActivityForResult(intent, TAKEPHOTO_OK);
		} else {
			Toast.makeText(activity, "抱歉,未检测到SD卡,请检查后再来", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Looks up the DATA column for a content Uri and returns null when the provider has no such
	 * column. The finally block closes the cursor on every return.
	 */
	public String UriToFilePathGetPhoto(Context context, Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = (context).getContentResolver().query(uri, proj, null,
				null, null);
		try {
			cursor.moveToFirst();
			int column_index = cursor.getColumnIndex(proj[0]);
			if (column_index < 0)
				return null;
			String img_path = cursor.getString(column_index);
			return img_path;
		} finally {
			cursor.close();
		}
	}

	public String UriToFilePathTakePhoto(Context context, Uri uri) {
		return uri.toString().substring(uri.toString().indexOf("/") + 2);
	}

}
