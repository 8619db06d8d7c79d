/*
 * Reads screen metrics from the object returned by MyApplication.getInstance(), so callers need no
 * Context of their own.
 */
package com.melsatix.remotetea.newpage.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import com.melsatix.remotetea.ui.MyApplication;

public class ScreenUtils {
    /**
     * widthPixels and heightPixels come from the current DisplayMetrics, so they follow the
     * current orientation.
     */
    public static int getScreenWidth() {
        return MyApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return MyApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenDensityDpi(){
        return MyApplication.getInstance().getResources().getDisplayMetrics().densityDpi;
    }

    public static Point getScreenSize(){
        WindowManager wm = (WindowManager) MyApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        Display display = null;
        if (wm != null) {
            display = wm.getDefaultDisplay();
        }
        Point size = new Point();
        if (display != null){
            display.getSize(size);
        }
        return size;
    }
}
