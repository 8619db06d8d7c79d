/*
 * Sets up the Universal Image Loader singleton and builds DisplayImageOptions presets for
 * different kinds of images. initLoader initializes the shared ImageLoader only once, using the
 * library's default configuration, and returns it; the library needs this done before any preset
 * is used to display an image. Every preset turns memory caching off, turns disk caching on and
 * honours EXIF parameters. The presets differ only in their placeholder drawables and in whether a
 * RoundedBitmapDisplayer with radius 0 is attached, which six of the eight do.
 */
package com.melsatix.remotetea.ui.utils;

import android.content.Context;

import com.google.android.apps.brushes.JarApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.melsatix.remotetea.R;

/**
 * 配置类
 *
 * @ClassName: ImageLoaderUtils
 * @PackageName: com.melsatix.remotetea.ui.utils
 */
public class ImageLoaderUtils {

    public static ImageLoader initLoader() {
        // Uses the instance from JarApplication.getInstance() as the Context, so this overload can
        // be called from code that has no Context at hand.
        return initLoader(JarApplication.getInstance());
    }

    /**
     * @title 创建ImageLoader
     */
    public static ImageLoader initLoader(Context context) {
        // ImageLoader.getInstance() returns one process-wide instance, so every caller shares
        // whatever configuration is applied here.
        ImageLoader imageLoader = ImageLoader.getInstance();
        // The isInited guard makes repeated calls harmless: only the first caller's context sets
        // the configuration, and later calls return the same loader unchanged.
        if (!imageLoader.isInited()) {
            // createDefault builds the library's stock configuration from the context; no cache
            // sizes, thread counts or other custom settings are applied.
            imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        }

        return imageLoader;
    }

    /**
     * @title 获取图片选项
     */
    public static DisplayImageOptions getOptions(int res, int throw_res, int err_res) {
        // The three resource IDs are independent, so one call can use different drawables for
        // loading, empty URI and failure. Passing the same ID three times gives the
        // single-placeholder behaviour of the presets below. No displayer is set, so the library's
        // default display is used.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                // 设置图片下载期间显示的图片
                .showImageOnLoading(res)
                // 设置图片Uri为空或是错误的时候显示的图片
                .showImageForEmptyUri(throw_res)
                // 设置图片加载或解码过程中发生错误显示的图片
                .showImageOnFail(err_res)
                // 设置下载的图片是否缓存在内存中
                .cacheInMemory(false)
                // 设置下载的图片是否缓存在SD卡中
                .cacheOnDisc(true)
                // 设置图片的解码类型//
                .considerExifParams(true)
                // 构建完成//
                .build();
        return options;
    }

    /**
     * @title 头像图片选项
     */
    public static DisplayImageOptions getHeadOptions() {
        // One head-image drawable covers all three placeholder states. As in getOptions, no
        // displayer is set, so images are not passed through RoundedBitmapDisplayer.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                // 设置图片下载期间显示的图片
                .showImageOnLoading(R.drawable.universal_loading_headimg)
                // 设置图片Uri为空或是错误的时候显示的图片
                .showImageForEmptyUri(R.drawable.universal_loading_headimg)
                // 设置图片加载或解码过程中发生错误显示的图片
                .showImageOnFail(R.drawable.universal_loading_headimg)
                // 设置下载的图片是否缓存在内存中
                .cacheInMemory(false)
                // 设置下载的图片是否缓存在SD卡中
                .cacheOnDisc(true)
                // 设置图片的解码类型//
                .considerExifParams(true)
                // 构建完成//
                .build();
        return options;
    }

    /**
     * @title 正方形图片选项
     */
    public static DisplayImageOptions getSquareOptions() {
        // RoundedBitmapDisplayer(0) uses a corner radius of 0 pixels, so images keep square
        // corners even though they pass through that displayer. With memory caching off, an image
        // shown again is decoded again from the disk cache or reloaded.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                // 设置图片下载期间显示的图片
                .showImageOnLoading(R.drawable.universal_loading_square)
                // 设置图片Uri为空或是错误的时候显示的图片
                .showImageForEmptyUri(R.drawable.universal_loading_square)
                // 设置图片加载或解码过程中发生错误显示的图片
                .showImageOnFail(R.drawable.universal_loading_square)
                // 设置下载的图片是否缓存在内存中
                .cacheInMemory(false)
                // 设置下载的图片是否缓存在SD卡中
                .cacheOnDisc(true)
                // 设置图片的解码类型//
                .considerExifParams(true)
                // 是否设置为圆角，弧度为多少
                .displayer(new RoundedBitmapDisplayer(0))
                // 构建完成//
                .build();
        return options;
    }

    /**
     * @title 广告长图片选项
     */
    public static DisplayImageOptions getAdvRectOptions() {
        // Produces the same settings as getTeaDet1RectOptions, including the
        // teadet_introduction_defaultimg1 placeholder. Each call builds a new options object, so a
        // caller may build one and reuse it.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                // 设置图片下载期间显示的图片
                .showImageOnLoading(R.drawable.teadet_introduction_defaultimg1)
                // 设置图片Uri为空或是错误的时候显示的图片
                .showImageForEmptyUri(R.drawable.teadet_introduction_defaultimg1)
                // 设置图片加载或解码过程中发生错误显示的图片
                .showImageOnFail(R.drawable.teadet_introduction_defaultimg1)
                // 设置下载的图片是否缓存在内存中
                .cacheInMemory(false)
                // 设置下载的图片是否缓存在SD卡中
                .cacheOnDisc(true)
                // 设置图片的解码类型//
                .considerExifParams(true)
                // 是否设置为圆角，弧度为多少
                .displayer(new RoundedBitmapDisplayer(0))
                // 构建完成//
                .build();
        return options;
    }

    /**
     * @title 上传图片默认选项
     */
    public static DisplayImageOptions getUploadOptions() {
        // ic_auth_ups fills all three placeholder states, so an empty URI, an image still loading
        // and a failed load all look the same.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                // 设置图片下载期间显示的图片
                .showImageOnLoading(R.drawable.ic_auth_ups)
                // 设置图片Uri为空或是错误的时候显示的图片
                .showImageForEmptyUri(R.drawable.ic_auth_ups)
                // 设置图片加载或解码过程中发生错误显示的图片
                .showImageOnFail(R.drawable.ic_auth_ups)
                // 设置下载的图片是否缓存在内存中
                .cacheInMemory(false)
                // 设置下载的图片是否缓存在SD卡中
                .cacheOnDisc(true)
                // 设置图片的解码类型//
                .considerExifParams(true)
                // 是否设置为圆角，弧度为多少
                .displayer(new RoundedBitmapDisplayer(0))
                // 构建完成//
                .build();
        return options;
    }

    /**
     * @title 老师介绍长图片选项
     */
    public static DisplayImageOptions getTeaDet1RectOptions() {
        // The three TeaDet presets differ only in their placeholder: defaultimg1 here, defaultimg2
        // and defaultimg3 in the next two.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                // 设置图片下载期间显示的图片
                .showImageOnLoading(R.drawable.teadet_introduction_defaultimg1)
                // 设置图片Uri为空或是错误的时候显示的图片
                .showImageForEmptyUri(R.drawable.teadet_introduction_defaultimg1)
                // 设置图片加载或解码过程中发生错误显示的图片
                .showImageOnFail(R.drawable.teadet_introduction_defaultimg1)
                // 设置下载的图片是否缓存在内存中
                .cacheInMemory(false)
                // 设置下载的图片是否缓存在SD卡中
                .cacheOnDisc(true)
                // 设置图片的解码类型//
                .considerExifParams(true)
                // 是否设置为圆角，弧度为多少
                .displayer(new RoundedBitmapDisplayer(0))
                // 构建完成//
                .build();
        return options;
    }

    /**
     * @title 老师介绍长图片选项
     */
    public static DisplayImageOptions getTeaDet2RectOptions() {
        // Uses teadet_introduction_defaultimg2 for loading, empty URI and failure; the other
        // settings match getTeaDet1RectOptions.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                // 设置图片下载期间显示的图片
                .showImageOnLoading(R.drawable.teadet_introduction_defaultimg2)
                // 设置图片Uri为空或是错误的时候显示的图片
                .showImageForEmptyUri(R.drawable.teadet_introduction_defaultimg2)
                // 设置图片加载或解码过程中发生错误显示的图片
                .showImageOnFail(R.drawable.teadet_introduction_defaultimg2)
                // 设置下载的图片是否缓存在内存中
                .cacheInMemory(false)
                // 设置下载的图片是否缓存在SD卡中
                .cacheOnDisc(true)
                // 设置图片的解码类型//
                .considerExifParams(true)
                // 是否设置为圆角，弧度为多少
                .displayer(new RoundedBitmapDisplayer(0))
                // 构建完成//
                .build();
        return options;
    }

    /**
     * @title 老师介绍长图片选项
     */
    public static DisplayImageOptions getTeaDet3RectOptions() {
        // Uses teadet_introduction_defaultimg3 for all three placeholder states; the disk-only
        // caching and radius-0 displayer match the other TeaDet presets.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                // 设置图片下载期间显示的图片
                .showImageOnLoading(R.drawable.teadet_introduction_defaultimg3)
                // 设置图片Uri为空或是错误的时候显示的图片
                .showImageForEmptyUri(R.drawable.teadet_introduction_defaultimg3)
                // 设置图片加载或解码过程中发生错误显示的图片
                .showImageOnFail(R.drawable.teadet_introduction_defaultimg3)
                // 设置下载的图片是否缓存在内存中
                .cacheInMemory(false)
                // 设置下载的图片是否缓存在SD卡中
                .cacheOnDisc(true)
                // 设置图片的解码类型//
                .considerExifParams(true)
                // 是否设置为圆角，弧度为多少
                .displayer(new RoundedBitmapDisplayer(0))
                // 构建完成//
                .build();
        return options;
    }
}
