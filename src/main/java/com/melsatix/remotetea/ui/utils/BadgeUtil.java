package com.melsatix.remotetea.ui.utils;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 桌面图标角标
 */
public class BadgeUtil {

    /**
     * 角标清零。小米通过通知的 extraNotification 设置，其他桌面通过角标广播设置。
     */
    public static void resetBadgeCount(Notification notification, Context context) {
        if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            try {
                // Reflection on the notification's extraNotification object. Any exception is only
                // printed, and the broadcast below is not sent as a fallback.
                Field field = notification.getClass().getDeclaredField("extraNotification");
                Object extraNotification = field.get(notification);
                Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
                method.invoke(extraNotification, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Without a launcher activity there is no class name to put in the broadcast, so the badge
        // is left as it is.
        if (launch == null || launch.getComponent() == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", 0);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launch.getComponent().getClassName());
        context.sendBroadcast(intent);
    }
}
