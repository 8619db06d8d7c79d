/*
 * Shows a full-screen popup offering to pick a photo from the gallery, take one with the camera,
 * or view a given image, and launches the matching activity. GETPHOTO_OK and TAKEPHOTO_OK are
 * passed as request codes to startActivityForResult, so the calling activity's onActivityResult
 * receives them. For camera shots, the output file path is kept in the static mpath, which the
 * result handler reads after takePhoto has run. The photoWay argument reuses the same constants to
 * choose which popup rows are hidden.
 */
package com.melsatix.remotetea.ui.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.miratra.util.UriUtils;
import com.melsatix.remotetea.R;

import java.io.File;
import java.util.ArrayList;

public class PictureUtil {

	public static final int GETPHOTO_OK = 1;
	public static final int TAKEPHOTO_OK = 2;
	public static final int ZOOMPHOTO_OK = 3;

	/**
	 * Path of the last camera output file; each takePhoto call overwrites this shared static
	 * value.
	 */
	public static String mpath;

	public static void show(final Activity mActivity, final View view,
			final String imgUrl, int photoWay) {
		show(mActivity, false, view, imgUrl, photoWay);
	}

	public static void show(final Activity mActivity, boolean isNeed,
			final View view, final String imgUrl, int photoWay) {
		final PopupWindow pop = new PopupWindow(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		pop.setOutsideTouchable(true);
		pop.setTouchable(true);
		// A background drawable is set so that touching outside the window can dismiss it on older
		// platform versions.
		pop.setBackgroundDrawable(new BitmapDrawable());
		
		View contentView = LayoutInflater.from(mActivity).inflate(R.layout.common_alertdialog_photo_select, null);
		
		pop.setContentView(contentView);
		// photoWay 1 hides the view row and 2 hides the camera row. 3 hides both camera and
		// gallery, leaving only viewing; any other value shows every row.
		switch (photoWay) {
		case GETPHOTO_OK:
			contentView.findViewById(R.id.tv_dialog_photo_select_see).setVisibility(View.GONE);
			break;
		case TAKEPHOTO_OK:
			contentView.findViewById(R.id.tv_dialog_select_take_picture).setVisibility(View.GONE);
			break;
		case ZOOMPHOTO_OK:
			contentView.findViewById(R.id.tv_dialog_select_take_picture).setVisibility(View.GONE);
			contentView.findViewById(R.id.tv_dialog_photo_select_storage).setVisibility(View.GONE);
			break;
		default:
			break;
		}
		
		// Both of these views only close the popup, and only if it is still showing.
		contentView.findViewById(R.id.tv_dialog_photo_dis).setOnClickListener(
			new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (pop.isShowing()) {
						pop.dismiss();
					}
				}
			});
		contentView.findViewById(R.id.tv_dialog_photo_dis0).setOnClickListener(
			new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (pop.isShowing()) {
						pop.dismiss();
					}
				}
			});
		contentView.findViewById(R.id.tv_dialog_photo_select_storage).setOnClickListener(
			new OnClickListener() {
				@Override
				public void onClick(View v) {
					getPhoto(mActivity);
					pop.dismiss();
				}
			});
		contentView.findViewById(R.id.tv_dialog_select_take_picture).setOnClickListener(
			new OnClickListener() {
				@Override
				public void onClick(View v) {
					takePhoto(mActivity);
					pop.dismiss();
				}
			});
		contentView.findViewById(R.id.tv_dialog_photo_select_see).setOnClickListener(
			new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the single image at position 0 in the gallery viewer, under the extra
					// keys ImageUrlList and POSITION.
					Intent intent = new Intent(mActivity, ShowGallaryActivity.class);
					ArrayList<String> mArrayList = new ArrayList<String>();
					mArrayList.add(imgUrl);
					intent.putStringArrayListExtra("ImageUrlList", mArrayList);
					intent.putExtra("POSITION", 0);
					mActivity.startActivity(intent);
					pop.dismiss();
				}
			});
		contentView.findViewById(R.id.tv_dialog_photo_cancle).setOnClickListener(
			new OnClickListener() {
				@Override
				public void onClick(View v) {
					pop.dismiss();
				}
			});
		if (!pop.isShowing()) {
			pop.showAtLocation(view, Gravity.CENTER, 0, 0);
		}
	}

	public static void getPhoto(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		// The chooser wraps any app that can pick an image; the result comes back with request
		// code GETPHOTO_OK.
		intent.setType("image/*");
		activity.startActivityForResult(
				Intent.createChooser(intent, null),
				GETPHOTO_OK);
	}

	public static void takePhoto(Activity activity) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The file name is fixed inside the temp cache dir, so each capture reuses and overwrites
		// the same file.
		File file = new File(FileUtil.getTempCacheDir() + "/takePhoto.jpg");
		FileUtil.initFile(file);
		mpath = file.getPath();
		// The Uri that UriUtils builds for the file is passed as the camera's output target.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, UriUtils.getUriFromFile(activity, file));
		activity.startActivityForResult(intent, TAKEPHOTO_OK);
	}

}
