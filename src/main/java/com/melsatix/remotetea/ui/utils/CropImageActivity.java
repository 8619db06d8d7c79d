/*
 * Opens the image at the "path" intent extra in a crop view and lets the user turn it by quarter
 * turns. On save, it crops in the background, writes the result through MyBitmapUtil, and returns
 * the file path as RESULT_OK. Before display, the image is decoded downscaled toward cropParams'
 * maximum size and rotated to match its EXIF orientation. A crop narrower than cropParams' minimum
 * width is refused with a dialog. Cancel finishes without setting a result, so the caller gets the
 * default canceled result.
 */
package com.melsatix.remotetea.ui.utils;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.bean.CropParams;

import java.io.IOException;

public class CropImageActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Message codes handled by mHandler to show or hide the progress bar.
	 */
	public static final int SHOW_PROGRESS = 2000;
	public static final int REMOVE_PROGRESS = 2001;
	private String mPath = "CropImageActivity";
	private Bitmap mBitmap;
	private CropImageView cropImageView;
	private ProgressBar mProgressBar;
	public int screenWidth = 0;
	public int screenHeight = 0;
	private CropParams cropParams;
	private Button rotateLeft;
	private Button rotateRight;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_PROGRESS:
				mProgressBar.setVisibility(View.VISIBLE);
				break;
			case REMOVE_PROGRESS:
				// Pending SHOW_PROGRESS messages are dropped first, so a queued show cannot bring
				// the bar back after it is hidden.
				mHandler.removeMessages(SHOW_PROGRESS);
				mProgressBar.setVisibility(View.INVISIBLE);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// cropParams is saved with the instance state and read back in onRestoreInstanceState.
		outState.putSerializable("cropParams", cropParams);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		cropParams = (CropParams) savedInstanceState.getSerializable("cropParams");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_cropper);
		// find() must run first, because initData() reads mPath and uses cropImageView.
		find();
		initData();
	}

	protected void find() {
		mPath = getIntent().getStringExtra("path");
		cropImageView = (CropImageView) findViewById(R.id.CropImageView);
		Button mOKButton = (Button) findViewById(R.id.gl_modify_avatar_save);
		Button mCancelButton = (Button) findViewById(R.id.gl_modify_avatar_cancel);
		rotateLeft = (Button) findViewById(R.id.gl_modify_avatar_rotate_left);
		rotateRight = (Button) findViewById(R.id.gl_modify_avatar_rotate_right);
		mOKButton.setOnClickListener(this);
		mCancelButton.setOnClickListener(this);
		rotateLeft.setOnClickListener(this);
		rotateRight.setOnClickListener(this);
	}

	protected void initData() {
		System.gc();
		// 截图框的宽和高比例为4:5,最大分辨率为1200*1500
		cropParams = new CropParams(12, 15, 0, 0, 1200, 1500);
		// Fills the screen fields. createBitmap uses same-named locals of its own and does not
		// read them.
		getWindowWH();
		try {
			mBitmap = createBitmap(mPath);
			// A null bitmap leaves the crop view empty without a toast.
			if (mBitmap != null) {
				resetImageView(mBitmap);
			}
		} catch (Exception e) {
			Toast.makeText(this, "没有找到图片", Toast.LENGTH_SHORT).show();
			finish();
		}
		// The bar is added on top of the content, centered and hidden, for mHandler to toggle.
		addProgressbar();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (mBitmap != null) {
			mBitmap = null;
		}
	}

	private void getWindowWH() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	private void resetImageView(Bitmap b) {

		cropImageView.setImageBitmap(b);
		cropImageView.setGuidelines(1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gl_modify_avatar_save:
			// Null is treated as no photo loaded, so the user is only told to go back.
			RectF rect = cropImageView.getActualCropRect();
			if (rect == null) {
				ToastUtil.showToast("您未拍摄到照片或未选择照片,请返回重试!");
			}else if(rect.right - rect.left <cropParams.getMinWidth()) {
				AlertDialog.Builder build = new AlertDialog.Builder(this);
				build.setTitle("因截图分辨率太小不符合规则");
				build.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						resetImageView(mBitmap);
					}
				});
				build.create().show();
				// After the dialog is shown, the image is turned a quarter turn left with both
				// rotate buttons disabled during the turn.
				try {
					rotateLeft.setEnabled(false);
					rotateRight.setEnabled(false);
					cropImageView.rotateImage(270);
					rotateLeft.setEnabled(true);
					rotateRight.setEnabled(true);
				} catch (Exception e) {
					LogHelper.WriteErrLog("CropImageActivity", "onClick-left", e);
				}
			} else {
				showDialog();
				// Cropping and saving run off the UI thread. Only the dialog dismissal is posted
				// back, and then the saved path is returned and the activity finishes.
				new AsyncTask<Void, Void, Void>() {

					@Override
					protected Void doInBackground(Void... arg0) {
						Bitmap resultBitmap = cropImageView.getCroppedImage();

						final String path = saveToLocal(resultBitmap);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								dismissDialog();
							}
						});
						Intent intent = new Intent();
						intent.putExtra("path", path);
						setResult(RESULT_OK, intent);
						finish();
						return null;
					}
				}.execute();

			}
			break;
		case R.id.gl_modify_avatar_cancel:
			finish();
			break;
		case R.id.gl_modify_avatar_rotate_left:
			try {
				rotateLeft.setEnabled(false);
				rotateRight.setEnabled(false);
				// 270 degrees is a quarter turn left and 90 a quarter turn right. The buttons are
				// disabled around the call and re-enabled only if it does not throw.
				cropImageView.rotateImage(270);
				rotateLeft.setEnabled(true);
				rotateRight.setEnabled(true);
			} catch (Exception e) {
				LogHelper.WriteErrLog("CropImageActivity", "onClick-left", e);
			}
			break;
		case R.id.gl_modify_avatar_rotate_right:
			try {
				rotateLeft.setEnabled(false);
				rotateRight.setEnabled(false);
				cropImageView.rotateImage(90);
				rotateLeft.setEnabled(true);
				rotateRight.setEnabled(true);

			} catch (Exception e) {
				LogHelper.WriteErrLog("CropImageActivity", "onClick-left", e);
			}
			break;
		default:
			break;
		}
	}

	protected void addProgressbar() {
		mProgressBar = new ProgressBar(this);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		addContentView(mProgressBar, lp);
		mProgressBar.setVisibility(View.INVISIBLE);
	}

	/**
	 * 按裁剪参数缩小读取图片, 并按EXIF方向旋转
	 *
	 * @param path
	 * @return 读取失败时返回null
	 */

	public Bitmap createBitmap(String path) {
		int bitmapWidth = 0;
		int bitmapHeight = 0;
		double scale = 0;
		int screenWidth = 0;
		int screenHeight = 0;
		try {

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true; // 只读取尺寸
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inPurgeable = true;
			options.inInputShareable = true;
			BitmapFactory.decodeFile(path, options);

			bitmapWidth = options.outWidth;
			bitmapHeight = options.outHeight;
			// If either side is below the maximum, the image is kept at full size and scale stays
			// 0, which later gives inSampleSize 1.
			if (bitmapWidth < cropParams.getMaxWidth() || bitmapHeight < cropParams.getMaxHeight()) {
				screenWidth = bitmapWidth;
				screenHeight = bitmapHeight;
			} else {
				// The shorter side is scaled to its maximum. For example, 3000x2400 gives scale
				// 2400/1500 = 1.6, height 1500 and width 3000/1.6 = 1875.
				if (bitmapWidth > bitmapHeight) {

					scale = bitmapHeight / (double) cropParams.getMaxHeight();
					screenHeight = cropParams.getMaxHeight();
					screenWidth = (int) (bitmapWidth / scale);
				} else {

					scale = bitmapWidth / (double) cropParams.getMaxWidth();
					screenWidth = cropParams.getMaxWidth();
					screenHeight = (int) (bitmapHeight / scale);
				}
			}

			options = new BitmapFactory.Options();
			// inSampleSize is scale + 1 truncated: scale 1.6 gives 2, so 3000x2400 decodes at
			// 1500x1200.
			options.inSampleSize = (int) (scale + 1);
			options.inJustDecodeBounds = false;
			options.outHeight = screenHeight;
			options.outWidth = screenWidth;
			// Any failure here, including a null decode reaching getWidth, is caught below and
			// turns into a null return.
			return rotaingImageView(readPictureDegree(path),
					BitmapFactory.decodeFile(path, options));

		} catch (Exception e) {
			// 读取失败时返回null
		}
		return null;
	}

	public String saveToLocal(Bitmap bitmap) {
		return MyBitmapUtil.savaBitmapToFile(bitmap);
	}

	/**
	 * 旋转图片
	 * 
	 * @param angle
	 * @param bitmap
	 * @return Bitmap
	 */
	public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
		// 旋转图片 动作
		Matrix matrix = new Matrix();
		// Rotates about the origin. createBitmap then builds a new bitmap large enough to hold the
		// turned image, with filtering on.
		matrix.postRotate(angle);

		// 创建新的图片
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
				bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return resizedBitmap;
	}

	/**
	 * bitmap图片路径获取图片旋转角度
	 * 
	 * @param path
	 * @return
	 */
	public static int readPictureDegree(String path) {
		// Stays 0 when the tag is missing, unreadable, or an orientation other than the three
		// plain rotations, such as a mirrored one.
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}
}
