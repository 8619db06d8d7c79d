/*
 * Checks network connectivity before XMPP work. When offline, it can post a toast on the main
 * thread, appends a timestamped error line to the application log and returns false.
 */
package com.melsatix.remotetea.xmpp.utils;

import android.content.Context;
import android.os.Handler;

import com.miratra.util.NetworkUtil;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.ui.MyApplication;

public class XmppCheckUtils {
    /**
     * 网络是否可用，不可用时提示
     *
     * @return
     */
    public static boolean xmppCanUseHasToast() {
        return checkNetStatus(MyApplication.getInstance(), true);
    }

    /**
     * 网络是否可用
     *
     * @return
     */
    public static boolean checkNetStatus(final Context context, boolean isToast) {
        if (!NetworkUtil.isConnected(context)) {
            if (isToast) {
                // Posting through the main looper lets callers on background threads still show
                // the toast.
                Handler mainHandler = new Handler(context.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast("网络出错,请稍后重试");
                    }
                });
            }
            // Logged whether or not a toast was requested.
            setAppLog("网络出错,请稍后重试");
            return false;
        }
        return true;
    }

    /**
     * 记录Log打印
     * @param end
     */
    private static void setAppLog(String end) {
        // Each entry is formatted as time, a colon, the message and a newline.
        MyApplication.setAppLog(MyApplication.getCurrentTime() + ":" + end + "\n");
    }
}
