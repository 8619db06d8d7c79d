package com.melsatix.remotetea.ui.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.account.set.utils.ScreenManager;

/**
 * Description:屏幕亮度设置 dialog
 * The slider sets the brightness of the current window at once and, when the app may write the
 * system settings, the system brightness too (manual mode), so it stays after leaving the screen.
 */
public class LightSettingDialog {

    /**
     * The slider and the system brightness both use 0..255. The window's screenBrightness is a
     * float in 0..1.
     */
    private static final int MAX_BRIGHTNESS = 255;

    public static void showDialog(final Context context) {
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        TextView hint = new TextView(context);
        hint.setText("拖动滑块调节屏幕亮度");
        layout.addView(hint);

        SeekBar seekBar = new SeekBar(context);
        seekBar.setMax(MAX_BRIGHTNESS);
        seekBar.setProgress(getCurrentBrightness(context));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only drags apply brightness; the setProgress call above changes nothing on
                // screen.
                if (fromUser) {
                    setBrightness(context, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = padding;
        layout.addView(seekBar, lp);

        new AlertDialog.Builder(context)
                .setTitle("屏幕亮度")
                .setView(layout)
                .setPositiveButton("确定", null)
                .show();
    }

    /**
     * The window's own brightness if it has one, otherwise the system brightness (0..255).
     */
    private static int getCurrentBrightness(Context context) {
        if (context instanceof Activity) {
            float windowBrightness = ((Activity) context).getWindow().getAttributes().screenBrightness;
            // A negative window value means the window sets no brightness of its own. Example: 0.5
            // → 127.
            if (windowBrightness >= 0) {
                return (int) (windowBrightness * MAX_BRIGHTNESS);
            }
        }
        int systemBrightness = ScreenManager.getScreenBrightness();
        // If ScreenManager gives a negative value, the slider starts in the middle (127).
        return systemBrightness >= 0 ? systemBrightness : MAX_BRIGHTNESS / 2;
    }

    private static void setBrightness(Context context, int brightness) {
        // With any other context the slider moves but no brightness changes.
        if (!(context instanceof BaseActivity)) {
            return;
        }
        BaseActivity activity = (BaseActivity) context;
        ScreenManager.changeAppBrightness(activity, brightness);
        // Below Android 6 the permission is granted at install. From Android 6 the user must allow
        // writing settings, and canWrite checks that.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context)) {
            try {
                // Manual mode is set first; in automatic mode the system changes brightness by
                // itself.
                ScreenManager.setScreenMode(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                // The system value is at least 1, so a slider at 0 is written as 1.
                ScreenManager.changeAppBrightnessSystem(activity, Math.max(1, brightness));
            } catch (SecurityException e) {
                // WRITE_SETTINGS not granted: the window brightness above still applies
                e.printStackTrace();
            }
        }
    }
}
