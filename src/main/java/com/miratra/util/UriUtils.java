package com.miratra.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class UriUtils {

	/**
	 * 图库、相机、文件选择返回的 Uri 对应的本地文件路径。
	 * content Uri 查不到路径时，把内容复制到缓存目录并返回该文件的路径；失败返回 null。
	 */
	public static String getPath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		if (!"content".equalsIgnoreCase(uri.getScheme())) {
			return null;
		}
		String path = queryString(context, uri, MediaStore.MediaColumns.DATA);
		if (path != null && new File(path).canRead()) {
			return path;
		}
		return copyToCache(context, uri);
	}

	/** 供相机等其他应用写入的文件 Uri（7.0 起通过 FileProvider） */
	public static Uri getUriFromFile(Context context, File file) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
		}
		return Uri.fromFile(file);
	}

	private static String queryString(Context context, Uri uri, String column) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				int index = cursor.getColumnIndex(column);
				if (index >= 0) {
					return cursor.getString(index);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	private static String copyToCache(Context context, Uri uri) {
		String name = queryString(context, uri, OpenableColumns.DISPLAY_NAME);
		if (name == null) {
			name = String.valueOf(System.currentTimeMillis());
		}
		File dir = new File(context.getCacheDir(), "uri");
		dir.mkdirs();
		File file = new File(dir, new File(name).getName());
		try {
			InputStream in = context.getContentResolver().openInputStream(uri);
			if (in == null) {
				return null;
			}
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
			} finally {
				in.close();
				out.close();
			}
			return file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
