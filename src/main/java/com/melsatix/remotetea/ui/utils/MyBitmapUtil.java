/*
 * Helpers for loading, shrinking, rotating, saving and capturing Android bitmaps. Network images
 * are fetched with Volley requests added to the MyApplication queue, then shown in an ImageView or
 * written to a JPEG file. getSmallFilePath runs a chain on a worker thread: getSmallBitmap decodes
 * a sampled copy and turns it upright, savaBitmapToFile shrinks and re-encodes it to a file, and
 * the path is posted back on the UI thread. Both savaBitmapToFile overloads divide the size by
 * getRatioSize and then lower JPEG quality until the output fits MyApplication.PicMaxSize
 * kilobytes. Several methods recycle a bitmap they were given or created, so callers must not draw
 * it afterwards.
 */
package com.melsatix.remotetea.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.miratra.util.DeviceUtil;
import com.melsatix.remotetea.ui.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class MyBitmapUtil {

	/**
	 * Volley decodes the response as RGB_565, and a maximum size of 0 by 0 keeps the full
	 * resolution; the file is written at quality 100, then the bitmap is recycled before the
	 * listener gets the path.
	 */
	public static void saveUrlToFile(final String urlPath,final String path,final OnUrlToFileListener listener){
		ImageRequest mImageRequest = new ImageRequest(urlPath, new Response.Listener<Bitmap>() {
			@Override
			public void onResponse(Bitmap response) {
				File file = new File(path);
				try {
					FileOutputStream out = new FileOutputStream(file);
					response.compress(CompressFormat.JPEG, 100, out);

					try {
						out.close();
						System.out.println(">>>compress savaBitmapToFile fileOut.close()");
					} catch (IOException e) {
						e.printStackTrace();
					}

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				if (!response.isRecycled()) {
					response.recycle();
				}
				listener.OnSuccess(file.getPath());
			}
		}, 0, 0, Config.RGB_565, null);
		MyApplication.getInstance().addToRequestQueue(mImageRequest);
	}
	
	/**
	 * 显示（网络）图片
	 */
	public static void setUrlToImageView(final String url,final ImageView img) {
        // The listener checks img for null, so a request can be made even when there may be no
        // view to show the result in.
        ImageRequest mImageRequest = new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
            	System.out.println(">>>initUrlToBitmap url:"+url);
            	System.out.println(">>>initUrlToBitmap Bitmap:"+response.getByteCount());
            	if(img != null){
            		img.setImageBitmap(response);
            	}
            }
        }, 0, 0, Config.RGB_565, null);
        MyApplication.getInstance().addToRequestQueue(mImageRequest);
    }
	
	/**
	 * Scales the bitmap down by the whole-number ratio from getRatioSize and finds a JPEG quality
	 * that fits the size limit. For example, 3000x2000 gives ratio 3 and a 1000x666 output. The
	 * input bitmap is not recycled, but the scaled copy is.
	 */
	public static String savaBitmapToFile(Bitmap bitMap) {
		int imgSize = MyApplication.PicMaxSize;
		int ratioSize = getRatioSize(bitMap.getWidth(), bitMap.getHeight());
		Bitmap outBitmap = Bitmap.createBitmap(bitMap.getWidth() / ratioSize,
				bitMap.getHeight() / ratioSize, Config.RGB_565);
		Canvas canvas = new Canvas(outBitmap);
		Rect rect = new Rect(0, 0, bitMap.getWidth() / ratioSize, bitMap.getHeight()
				/ ratioSize);
		canvas.drawBitmap(bitMap, null, rect, null);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		outBitmap.compress(CompressFormat.JPEG, 100, baos);
		int options = 100;
		// Size is counted in whole kilobytes by integer division. Quality steps 100, 90, …, 0, and
		// the next step below zero resets it to 10 and stops, so 10 is the final quality when
		// nothing fits.
		while (baos.toByteArray().length / 1024 > imgSize) {
			baos.reset();
			options = options - 10;
			if (options < 0) {
				options = 10;
				outBitmap.compress(CompressFormat.JPEG, options, baos);
				break;
			}
			outBitmap.compress(CompressFormat.JPEG, options, baos);
		}

		FileOutputStream fileOut;
		// The buffer was only used to measure size; the chosen quality is encoded again directly
		// into a file named by the current time in milliseconds.
		File file = new File(FileUtil.getTempCacheDir() + "/"
				+ System.currentTimeMillis() + ".jpg");
		try {
			fileOut = new FileOutputStream(file);
			System.out.println(">>>compress savaBitmapToFile options:" + options);
			outBitmap.compress(CompressFormat.JPEG, options, fileOut);
			try {
				fileOut.close();
				System.out.println(">>>compress savaBitmapToFile fileOut.close()");
			} catch (IOException e) {
				e.printStackTrace();
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		if (!outBitmap.isRecycled()) {
			outBitmap.recycle();
		}
		return file.getPath();
	}

	/**
	 * Same steps as the one-argument overload, but a null bitmap returns an empty string and the
	 * file is named after name.
	 */
	public static String savaBitmapToFile(Bitmap bitMap, String name) {
		int imgSize = MyApplication.PicMaxSize;
		if (bitMap == null) {
			return "";
		}
		int ratioSize = getRatioSize(bitMap.getWidth(), bitMap.getHeight());
		Bitmap outBitmap = Bitmap.createBitmap(bitMap.getWidth() / ratioSize,
				bitMap.getHeight() / ratioSize, Config.RGB_565);
		Canvas canvas = new Canvas(outBitmap);
		Rect rect = new Rect(0, 0, bitMap.getWidth() / ratioSize, bitMap.getHeight()
				/ ratioSize);
		canvas.drawBitmap(bitMap, null, rect, null);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		outBitmap.compress(CompressFormat.JPEG, 100, baos);
		int options = 100;
		while (baos.toByteArray().length / 1024 > imgSize) {
			baos.reset();
			options = options - 10;
			if (options < 0) {
				options = 10;
				outBitmap.compress(CompressFormat.JPEG, options, baos);
				break;
			}
			outBitmap.compress(CompressFormat.JPEG, options, baos);
		}

		FileOutputStream fileOut;
		// The base name lies between the last slash and the last dot, and the dot only counts if
		// it comes after that slash: "/a/photo.png" gives "photo.jpg", and "a.b/file" gives
		// "file.jpg". A file with the same name is overwritten.
		File file = new File(FileUtil.getTempCacheDir() + "/"
				+ name.substring(name.lastIndexOf("/") + 1,
						name.lastIndexOf(".") > name.lastIndexOf("/") ? name.lastIndexOf(".") : name.length())
				+ ".jpg");
		try {
			fileOut = new FileOutputStream(file);
			System.out.println(">>>compress savaBitmapToFile options:" + options);
			outBitmap.compress(CompressFormat.JPEG, options, fileOut);
			try {
				fileOut.close();
				System.out.println(">>>compress savaBitmapToFile fileOut.close()");
			} catch (IOException e) {
				e.printStackTrace();
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		if (!outBitmap.isRecycled()) {
			outBitmap.recycle();
		}
		return file.getPath();
	}

	/**
	 *  根据图片宽高与规定像素大小比例  （压缩）
	 */
	public static int getRatioSize(int bitWidth, int bitHeight) {
		// 图片最大分辨率
		int imageWidth = 960;
		int imageHeight = 1280;
		// 缩放比
		int ratio = 1;
		// 缩放比,由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		if (bitWidth > bitHeight && bitWidth > imageWidth) {
			// 如果图片宽度比高度大,以宽度为基准
			ratio = bitWidth / imageWidth;
		} else if (bitWidth < bitHeight && bitHeight > imageHeight) {
			// 如果图片高度比宽度大，以高度为基准
			ratio = bitHeight / imageHeight;
		}
		// 比例压缩
		if (ratio <= 0) {
			ratio = 1;
		}
		// Only the longer side is compared, and integer division truncates, so a 1900x1000 image
		// gets ratio 1 and is left unscaled, and a square image is never scaled.
		return ratio;
	}

	/**
	 * 重设Bitmap的宽和高
	 */
	public static Bitmap scaleBitmapWH(Bitmap orgBitmap, int newWidth,
			int newHeight) {
		float scaleWidth = 0;
		float scaleHeight = 0;
		int width = orgBitmap.getWidth();
		int height = orgBitmap.getHeight();
		Bitmap newBitmap;
		Matrix matrix = new Matrix();
		// Width and height are scaled independently, so the aspect ratio is not kept; 200x100 to
		// 100x100 gives scales of 0.5 and 1.0.
		scaleWidth = ((float) newWidth) / width;
		scaleHeight = ((float) newHeight) / height;
		matrix.postScale(scaleWidth, scaleHeight);
		newBitmap = Bitmap.createBitmap(orgBitmap, 0, 0, width, height, matrix,
				true);
		return newBitmap;
	}

	/**
	 * Stretches the bitmap to a fixed 600x400 dp, converted to pixels for the device, and recycles
	 * the original whenever a new bitmap was created.
	 */
	public static Bitmap scaleHandWriteBitmapWH(Bitmap orgBitmap) {
		MyApplication mContext = MyApplication.getInstance();
		int newWidth = DeviceUtil.dip2px(mContext, 600);
		int newHeight = DeviceUtil.dip2px(mContext, 400);
		float scaleWidth = 0;
		float scaleHeight = 0;
		int width = orgBitmap.getWidth();
		int height = orgBitmap.getHeight();
		Bitmap newBitmap;
		Matrix matrix = new Matrix();
		scaleWidth = ((float) newWidth) / width;
		scaleHeight = ((float) newHeight) / height;
		matrix.postScale(scaleWidth, scaleHeight);
		newBitmap = Bitmap.createBitmap(orgBitmap, 0, 0, width, height, matrix,
				true);
		// createBitmap can return the same instance when no change is needed, and recycling it
		// then would invalidate the returned bitmap.
		if (newBitmap != orgBitmap) {
			System.out.println(">>>scaleBitmapWH 原始位图进行了回收");
			orgBitmap.recycle();
		} else {
			System.out.println(">>>scaleBitmapWH 原始位图没有进行回收");
		}
		return newBitmap;
	}

	/**
	 * Decodes the resource as RGB_565 to halve memory per pixel compared with ARGB_8888.
	 */
	public static Drawable getResIdDrawable(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		//获取资源图片
		Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), resId, opt);
		return new BitmapDrawable(bmp);
	}

	public static void getSmallFilePath(final Activity activity,
			final String mpath, final OnSmallFilePathLis listener) {
		// Decoding and compressing run off the main thread; if decoding returns null, the listener
		// is never called.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap map = getSmallBitmap(mpath);
				if (map != null) {
					final String filePath = savaBitmapToFile(map);
					// The path is delivered on the UI thread so the listener can update views.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							listener.onSuccess(filePath);
						}
					});
				}

			}
		}).start();
	}
	
	/**
	 * 根据大图文件路径直接获取压缩过的小图bitmap
	 */
	public static Bitmap getSmallBitmap(String filePath) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions into options without allocating pixels, and
		// calculateInSampleSize uses them.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		// Here 1280 is the requested width and 960 the height, which is the reverse of the
		// 960x1280 limits in getRatioSize.
		options.inSampleSize = calculateInSampleSize(options, 1280, 960);
		options.inJustDecodeBounds = false;
		options.inPreferredConfig = Config.RGB_565;
		options.inDither = true;
		options.inPurgeable = true;
		options.inInputShareable = true;
		Bitmap map = BitmapFactory.decodeFile(filePath, options);
		if (map == null) {
			return null;
		}
		// EXIF rotation is applied after decoding, so a sideways photo comes back upright.
		map = rotaingImageView(readPictureDegree(filePath), map);
		return map;
	}
	
	/**
	 * Doubles the sample size while both halves of the image, divided by it, still exceed the
	 * request. For example, 4000x3000 against 1280x960 gives halves of 2000x1500: at 1 both halves
	 * exceed the request, so the size becomes 2, and at 2 the width is 1000, so it stops and the
	 * image decodes at 2000x1500.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		final int width = options.outWidth;
		final int height = options.outHeight;
		int inSampleSize = 1;
		if (width > reqWidth || height > reqHeight) {
			final int halfWidth = width / 2;
			final int halfHeight = height / 2;
			while ((halfWidth / inSampleSize) > reqWidth
					&& (halfHeight / inSampleSize) > reqHeight) {
				inSampleSize *= 2;
			}
		}
		System.out.println(">>>calculateInSampleSize inSampleSize:"+inSampleSize);
		return inSampleSize;
	}
	 
	/**
	 * The source bitmap is not recycled here, so after rotation both bitmaps stay in memory until
	 * the caller releases the old one.
	 */
	public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
		// 旋转图片 动作
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		// 创建新的图片
		 Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
		 bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return resizedBitmap;
	}
	 
	/**
	 * Only the 90, 180 and 270 orientation tags map to angles; flipped orientations, a missing tag
	 * or a failure to read the file all give 0.
	 */
	public static int readPictureDegree(String path) {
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

	/**
	 * drawable转换bitmap
	 */
	public static Bitmap drawableToBitamp(Drawable drawable) {
		// Throws ClassCastException for any drawable that is not a BitmapDrawable, and returns the
		// drawable's own bitmap rather than a copy.
		BitmapDrawable bd = (BitmapDrawable) drawable;
		Bitmap bm = bd.getBitmap();
		return bm;
	}

	public static byte[] bimapToBytes(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();  
        // PNG is lossless, so the quality argument of 0 is ignored and the image is not degraded.
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, baos);  
        byte[] bytes = baos.toByteArray();  
        try {
			baos.close();
			// The input bitmap is recycled after encoding, so the caller keeps only the bytes.
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}  
        return bytes;
	}
	
	/**
	 * 将一个View转换成bitmap
	 */
	public static Bitmap convertViewToBitmap(View view) {
		view.destroyDrawingCache();
		// Measuring with UNSPECIFIED lets the view take its natural size, and it is then laid out
		// at the origin so that size can be drawn.
		view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int width = view.getMeasuredWidth();
		int height = view.getMeasuredHeight();
		view.layout((int) (0), (int) (0), (int) (width), (int) (height));
		view.setDrawingCacheEnabled(true);
		// The returned bitmap is the view's drawing cache, so it stays valid only until that cache
		// is destroyed again.
		Bitmap bitmap = view.getDrawingCache(true);
		return bitmap;
	}
	
	/**
	 * 窗口截屏
	 */
	public static Bitmap myShot(FragmentActivity activity) {
		// 获取windows中最顶层的view
		View view = activity.getWindow().getDecorView();
		view.buildDrawingCache();
		// 获取状态栏高度
		Rect rect = new Rect();
		view.getWindowVisibleDisplayFrame(rect);
		// The top of the visible frame equals the status bar height, and that many rows are cut
		// from the top of the capture.
		int statusBarHeights = rect.top;
		Display display = activity.getWindowManager().getDefaultDisplay();
		// 获取屏幕宽和高
		int widths = display.getWidth();
		int heights = display.getHeight();
		// 允许当前窗口保存缓存信息
		view.setDrawingCacheEnabled(true);
		// 去掉状态栏
		Bitmap bmp = Bitmap.createBitmap(view.getDrawingCache(), 0, statusBarHeights,
				widths, heights - statusBarHeights);
		// 销毁缓存信息
		view.destroyDrawingCache();
		return bmp;
	}
	
	/**
	 * Receives the path from saveUrlToFile once the write has been attempted.
	 */
	public interface OnUrlToFileListener{
		void OnSuccess(String filePath);
	}
	
	/**
	 * Receives the saved file path from getSmallFilePath on the UI thread.
	 */
	public interface OnSmallFilePathLis {
		void onSuccess(String filePath);
	}
	
}
