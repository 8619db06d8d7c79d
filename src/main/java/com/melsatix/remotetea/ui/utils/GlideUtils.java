/*
 * Shows images in views through the application's image loader, mostly only while the given
 * activity is neither finishing nor destroyed. Overloads taking a default drawable pass it as
 * every placeholder through ImageLoaderUtils.getOptions. When the address is missing, they decode
 * that drawable directly into the view instead of loading. The other overloads use the
 * application's shared display options.
 */
package com.melsatix.remotetea.ui.utils;

import android.graphics.BitmapFactory;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatImageView;
import android.widget.ImageView;

import com.miratra.widget.view.CircleImageView;
import com.melsatix.remotetea.ui.MyApplication;

import java.lang.ref.WeakReference;

/**
 * 图片载入工具类
 *
 * @ClassName: GlideUtils
 * @PackageName: com.melsatix.remotetea.ui.utils
 */
public class GlideUtils {

	/**
	 * 加载图片，地址为空时显示本地默认图
	 * 
	 * @param fa
	 * @param url
	 * @param view
	 * @param defid
	 */
	public static void load(FragmentActivity fa, String url,
			CircleImageView view, int defid) {
		// Skips all work once the activity is finishing or destroyed, so no image is bound to a
		// view that is being torn down.
		if (!fa.isFinishing() && !fa.isDestroyed()) {
			// A null address, an empty address and the literal text "null" all take the local
			// default-image path.
			if (url != null && !url.equals("") && !url.equals("null")) {
				CircleImageView WeakReferencevView = new WeakReference<CircleImageView>(
						view).get();
				if (WeakReferencevView != null) {
					MyApplication
							.getInstance()
							.getImageLoader()
							.displayImage(url, WeakReferencevView,
									ImageLoaderUtils.getOptions(defid, defid, defid));
				}
			} else {
				// Decodes the resource synchronously on the calling thread instead of going
				// through the loader.
				view.setImageBitmap(BitmapFactory.decodeResource(
						fa.getResources(), defid));
			}
		} else {
			return;
		}

	}

	/**
	 * 加载图片
	 * 
	 * @param fa
	 * @param url
	 * @param view
	 */
	public static void load(FragmentActivity fa, String url, ImageView view) {
		// With no default drawable, an empty or "null" address still goes to the loader, and the
		// shared options decide what appears.
		if (!fa.isFinishing() && !fa.isDestroyed()) {
			ImageView WeakReferencevView = new WeakReference<ImageView>(view)
					.get();
			if (WeakReferencevView != null) {
				MyApplication
						.getInstance()
						.getImageLoader()
						.displayImage(url, WeakReferencevView,
								MyApplication.getInstance().getOptions());
			}
		} else {
			return;
		}
	}

	/**
	 * 加载图片
	 * 
	 * @param fa
	 * @param url
	 * @param view
	 */
	public static void load(FragmentActivity fa, String url,
			AppCompatImageView view) {
		if (!fa.isFinishing() && !fa.isDestroyed()) {
			ImageView WeakReferencevView = new WeakReference<ImageView>(view)
					.get();
			if (WeakReferencevView != null) {
				MyApplication
						.getInstance()
						.getImageLoader()
						.displayImage(url, WeakReferencevView,
								MyApplication.getInstance().getOptions());
			}
		} else {
			return;
		}
	}

	/**
	 * 加载图片，地址为空时显示本地默认图
	 * 
	 * @param fa
	 * @param url
	 * @param view
	 * @param defid
	 */
	public static void load(FragmentActivity fa, String url,
			AppCompatImageView view, int defid) {
		// Only this overload also accepts a null activity, treating it like a finished one and
		// doing nothing.
		if (fa != null && !fa.isFinishing() && !fa.isDestroyed()) {

			if (url != null && !url.equals("") && !url.equals("null")) {
				ImageView WeakReferencevView = new WeakReference<ImageView>(
						view).get();
				if (WeakReferencevView != null) {
					MyApplication
							.getInstance()
							.getImageLoader()
							.displayImage(url, WeakReferencevView,
									ImageLoaderUtils.getOptions(defid, defid, defid));
				}
			} else {
				view.setImageBitmap(BitmapFactory.decodeResource(
						fa.getResources(), defid));
			}
		} else {
			return;
		}

	}

	/**
	 * 加载图片，地址为空时显示本地默认图
	 * 
	 * @param fa
	 * @param url
	 * @param view
	 * @param defid
	 */
	public static void load(FragmentActivity fa, String url, ImageView view,
			int defid) {
		if (!fa.isFinishing() && !fa.isDestroyed()) {
			if (url != null && !url.equals("") && !url.equals("null")) {
				ImageView WeakReferencevView = new WeakReference<ImageView>(
						view).get();
				if (WeakReferencevView != null) {
					MyApplication
							.getInstance()
							.getImageLoader()
							.displayImage(url, WeakReferencevView,
									ImageLoaderUtils.getOptions(defid, defid, defid));
				}
			} else {
				view.setImageBitmap(BitmapFactory.decodeResource(
						fa.getResources(), defid));
			}
		} else {
			return;
		}

	}

	/**
	 * 加载图片，使用默认图作为占位图
	 * 
	 * @param fg
	 * @param url
	 * @param view
	 * @param defid
	 */
	public static void load(Fragment fg, String url, ImageView view, int defid) {

		// Takes a fragment and loads with no lifecycle check, so it runs even after the fragment's
		// host has gone.
		ImageView WeakReferencevView = new WeakReference<ImageView>(view).get();
		if (WeakReferencevView != null) {
			MyApplication
					.getInstance()
					.getImageLoader()
					.displayImage(url, WeakReferencevView,
							ImageLoaderUtils.getOptions(defid, defid, defid));
		}
	}

}
