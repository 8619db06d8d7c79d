/*
 * Reads and writes the system-wide screen brightness mode and level through Settings.System, and
 * sets a brightness override on a single activity window. The readers and the mode writer use the
 * application-wide content resolver, while the two brightness setters use the activity passed in.
 * The two readers return -1 when the setting cannot be found.
 */
package com.melsatix.remotetea.ui.account.set.utils;

import android.net.Uri;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.MyApplication;

/**
 * 描述：屏幕工具方法集合类
 */
public class ScreenManager {

    //屏幕亮度调节模式(SCREEN_BRIGHTNESS_MODE_AUTOMATIC:自动   SCREEN_BRIGHTNESS_MODE_MANUAL:手动)，读取失败返回-1
    public static int getScreenMode() {
        // Stays -1 when the setting is not found, so callers can tell a failed read from a real
        // mode.
        int screenMode = -1;
        try {
            screenMode = Settings.System.getInt(MyApplication.getInstance().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return screenMode;
    }

    //获取屏幕亮度值(0~255)，读取失败返回-1
    public static int getScreenBrightness() {
        int screenBrightness = -1;
        try {
            screenBrightness = Settings.System.getInt(MyApplication.getInstance().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return screenBrightness;
    }

    /**
     * 修改屏幕亮度模式
     * 0 是手动调节
     * 1 是自动调节
     */
    public static void setScreenMode(int screenMode) {
        try {
            Settings.System.putInt(MyApplication.getInstance().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, screenMode);
            // Notifying this setting's URI after the write lets content observers of the
            // brightness mode react; any exception is printed and swallowed, so callers get no
            // failure signal.
            Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE);
            MyApplication.getInstance().getContentResolver().notifyChange(uri,null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 修改系统亮度（需要改模式）
     * 对整个Android系统
     * @param brightness 0-255
     */
    public static void changeAppBrightnessSystem(BaseActivity brightMyActivity, int brightness) {
        // The value is stored unclamped, and exceptions reach the caller because nothing catches
        // them here.
        Settings.System.putInt(brightMyActivity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
    }

    /**
     * 修改当前APP的亮度
     * @param brightness 0-255 或者 -1
     */
    public static void changeAppBrightness(BaseActivity brightMyActivity, int brightness) {
        Window window = brightMyActivity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Clearing the override makes the window follow the system brightness again.
        if (brightness == -1) {
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        } else {
            // Values of zero or below become 1, so 0 maps to 1/255 ≈ 0.0039, while 128 maps to
            // about 0.502.
            int dstBrightness = (brightness <= 0 ? 1 : brightness);
            lp.screenBrightness = (float) dstBrightness / 255f;
        }
        // The changed attributes take effect only once they are set back on the window.
        window.setAttributes(lp);
    }
}
