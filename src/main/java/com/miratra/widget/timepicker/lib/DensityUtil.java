package com.miratra.widget.timepicker.lib;

import android.content.Context;

/**
 * 屏幕尺寸与单位换算
 */
public class DensityUtil {

    /**
     * dp转px, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // The 0.5 makes the int cast round for non-negative values. For example, 3 dp at density
        // 1.5 is 4.5, which gives 5.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 屏幕宽度(px)
     */
    public static float getWidthInPx(Context context) {
        // The width is returned as a float, although widthPixels is a whole pixel count.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度(px)
     */
    public static float getHeightInPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
