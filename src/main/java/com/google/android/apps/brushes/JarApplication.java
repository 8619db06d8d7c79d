package com.google.android.apps.brushes;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 应用基类：保存全局的界面开关（手机/平板、新旧界面、只允许手写笔等）以及应用实例。
 */
public class JarApplication extends Application {

    /**
     * true 使用手机布局（*_s），false 使用平板布局；启动时按屏幕判断。
     */
    public static boolean IsPhone = true;

    /**
     * true 新版界面（LoginActivity_re / HomeActivity），false 旧版界面（LoginActivity / MainActivity）。
     */
    public static boolean IsNew = true;

    /**
     * 只允许手写笔书写，在“我的设置”中切换，只在本次运行中有效。
     */
    public static boolean IsOnlyPen = false;

    /**
     * 内部测试版（错误日志中标注“内部测试版”）。
     */
    public static boolean IsInside = false;

    /**
     * 应用名称（安装包下载通知的标题），启动时取应用的 label。
     */
    public static String AppName = "";

    /**
     * WPS 安装包下载地址（打开演示文档需要 WPS）。
     */
    public static String WPSURL = "https://files.example/WPS.apk";

    /**
     * Set in onCreate; getInstance and getJarInstance return null before that.
     */
    private static JarApplication instance;

    public static JarApplication getInstance() {
        return instance;
    }

    /**
     * The same object as getInstance, typed as Context.
     */
    public static Context getJarInstance() {
        return instance;
    }

    /**
     * 屏幕短边不小于 600dp 视为平板。
     */
    public static boolean isPad(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Uses the short side, so the result is the same in either orientation: 1200 x 1920 px at
        // density 2.0 gives 600 dp, a pad.
        float shortSideDp = Math.min(dm.widthPixels, dm.heightPixels) / dm.density;
        return shortSideDp >= 600;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Decided once per process.
        IsPhone = !isPad(this);
        AppName = getApplicationInfo().loadLabel(getPackageManager()).toString();
    }
}
