package com.melsatix.remotetea.newpage.utils;

import android.content.Context;

import java.util.Locale;

public class Utils {

    /**
     * 视频时长（秒）转为"时:分:秒"，例如3725秒为"01:02:05"
     */
    public static String convertVideoDuration(long seconds) {
        // Hours are neither capped nor wrapped, and %02d only pads. So 90000 seconds gives
        // "25:00:00" and 360000 gives "100:00:00".
        long hour = seconds / 3600;
        long minute = seconds % 3600 / 60;
        long second = seconds % 60;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, second);
    }

    /** 屏幕宽度（像素） */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** 屏幕高度（像素） */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
