package com.miratra.widget.timepicker.lib;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕信息: the size of the activity's display.
 */
public class ScreenInfo {

    private int height;

    public ScreenInfo(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // The height is read once here. A later rotation or window resize does not change what
        // getHeight() returns.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        height = metrics.heightPixels;
    }

    /**
     * 屏幕高度(px)
     */
    public int getHeight() {
        return height;
    }
}
