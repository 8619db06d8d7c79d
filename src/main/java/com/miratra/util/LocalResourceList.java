/*
 * Reads media rows from the device's external MediaStore through a ContentResolver, turning each
 * row into a map from column name to string value. getImage, getVideo and getAudio each fix a
 * projection sorted by display name and pass it to getContentProvider. Video rows, there and in
 * getVideoByData, also get a thumbnail path from a second query through getVideoThumb. The Context
 * given to the constructor serves every query.
 */
package com.miratra.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 * 读取本地资源ContentProvider，
 * 
 * 无权限 如：MediaStore.Images.Media.EXTERNAL_CONTENT_URI时，捕获异常throw securityException
 * 
 *         <p>
 *         获取本地资源
 */
public class LocalResourceList {
	private Context context;

	public LocalResourceList(Context context) {
		this.context = context;

	}

	public void getImage() {
		String[] projectionImage = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME,
				MediaStore.Images.Media.DATA };

		getContentProvider(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projectionImage,
				MediaStore.Images.Media.DISPLAY_NAME);
	}

	public List<HashMap<String, String>> getVideo() {

		String[] projectionVideo = { MediaStore.Video.Media._ID, MediaStore.Video.Media.DURATION,
				MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.TITLE,
				MediaStore.Video.Media.DATA };

		return getContentProvider(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projectionVideo,
				MediaStore.Video.Media.DISPLAY_NAME);

	}

	public void getAudio() {
		String[] projectionAudio = { MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DISPLAY_NAME,
				MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.SIZE };
		getContentProvider(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projectionAudio,
				MediaStore.Audio.Media.DISPLAY_NAME);

	}

	/***
	 * 获取contentProvider 内容
	 * 
	 * @param uri
	 * @param projection
	 * @param sortOrder
	 */

	public List<HashMap<String, String>> getContentProvider(Uri uri, String[] projection, String sortOrder) {
		List<HashMap<String, String>> listImage = new ArrayList<HashMap<String, String>>();
		// The cursor's columns come back in projection order, which is why column i is stored
		// under projection[i]. A null cursor gives an empty list.
		Cursor cursor = context.getContentResolver().query(uri, projection, null, null, sortOrder);
		if (cursor == null) {
			return listImage;
		}
		while (cursor.moveToNext()) {
			HashMap<String, String> hashImage = new HashMap<String, String>();
			for (int i = 0; i < projection.length; i++) {
				hashImage.put(projection[i], cursor.getString(i));
			}
			// This is a reference comparison, so only the very constant object that getVideo
			// passes triggers the thumbnail lookup.
			if (uri == MediaStore.Video.Media.EXTERNAL_CONTENT_URI) {
				getVideoThumb(cursor, hashImage);
			}
			listImage.add(hashImage);
		}
		cursor.close();
		System.out.println(">>>getContentProvider  listImage.toString()" + listImage.toString());
		return listImage;
	}

	public void getVideoThumb(Cursor cursor, HashMap<String, String> hashImage) {
		String[] THUMBNAIL_BITMAP_PROJECTION = { MediaStore.Video.Thumbnails.DATA, // 0
				MediaStore.Video.Thumbnails.VIDEO_ID, };
		// The _ID column is looked up by name on the caller's cursor. That cursor must be
		// positioned on a row and must include _ID in its projection.
		int index = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
		int id = cursor.getInt(index);
		System.out.println(">>>getVideoThumb  id" + id);
		// The video id is bound to the "?" placeholder as a string.
		Cursor cursorThumb = context.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
				THUMBNAIL_BITMAP_PROJECTION, MediaStore.Video.Thumbnails.VIDEO_ID + "=?", new String[] { "" + id },
				null);
		// Only the first thumbnail row is read, and of its columns only DATA is copied into the
		// map.
		if (cursorThumb.moveToNext()) {
			for (int i = 0; i < THUMBNAIL_BITMAP_PROJECTION.length; i++) {
				if (THUMBNAIL_BITMAP_PROJECTION[i].equals(MediaStore.Video.Thumbnails.DATA)) {
					hashImage.put(THUMBNAIL_BITMAP_PROJECTION[i], cursorThumb.getString(i));
				}
			}

		}
		cursorThumb.close();
	}

	/***
	 * 获取单个video
	 * 
	 * @param videoNameId 视频文件路径
	 */
	public List<HashMap<String, String>> getVideoByData(String videoNameId) {

		String[] projectionVideo = { MediaStore.Video.Media._ID, MediaStore.Video.Media.DURATION,
				MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.TITLE,
				MediaStore.Video.Media.DATA };

		// The path is matched exactly against the DATA column through the "=?" placeholder instead
		// of being pasted into the selection.
		String[] selectionArgs = { "" + videoNameId };
		Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
		List<HashMap<String, String>> listImage = new ArrayList<HashMap<String, String>>();
		Cursor cursor = context.getContentResolver().query(uri, projectionVideo, MediaStore.Video.Media.DATA + "=?",
				selectionArgs, MediaStore.Video.Media.DISPLAY_NAME);
		if (cursor == null) {
			return listImage;
		}
		while (cursor.moveToNext()) {
			HashMap<String, String> hashImage = new HashMap<String, String>();
			for (int i = 0; i < projectionVideo.length; i++) {
				hashImage.put(projectionVideo[i], cursor.getString(i));
			}
			// Unlike getContentProvider, this runs a thumbnail lookup for every matching row.
			getVideoThumb(cursor, hashImage);
			listImage.add(hashImage);
		}
		cursor.close();
		System.out.println(">>>getContentProvider  getVideoByDATA  listImage.toString()" + listImage.toString());
		return listImage;
	}

}
