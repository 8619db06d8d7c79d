package com.melsatix.remotetea.ui.homework.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * 用系统中能处理该类型的应用打开本地文件（文档、图片、安装包等）。
 */
public class AndroidFileUtil {

	/**
	 * Throws ActivityNotFoundException when no installed app handles the file type; the callers
	 * catch it and show a hint.
	 */
	public static void openFile(Context context, String filePath) {
		File file = new File(filePath);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The context may be an adapter's context rather than an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// From Android 7 a file Uri may not leave the app, so the file is shared through the
			// app's FileProvider.
			uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
			// Without this grant the receiving app cannot read the content Uri.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else {
			uri = Uri.fromFile(file);
		}
		intent.setDataAndType(uri, getMimeType(file.getName()));
		context.startActivity(intent);
	}

	private static String getMimeType(String fileName) {
		// Only the text after the last dot counts, so "a.tar.GZ" looks up "gz". A name without a
		// dot looks up an empty extension, which finds no type.
		int dot = fileName.lastIndexOf('.');
		String extension = dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase(Locale.US);
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
		return type == null ? "*/*" : type;
	}
}
