package com.melsatix.remotetea.xmpp.utils;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 通知的点击和删除事件。"type" 为通知 ID。
 * 点击（notification_clicked）：移除该通知并打开应用；删除（notification_cancelled）：不做处理。
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {

    private static final String ACTION_CLICKED = "notification_clicked";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every other action, including notification_cancelled, is ignored.
        if (!ACTION_CLICKED.equals(intent.getAction())) {
            return;
        }
        int id = intent.getIntExtra("type", -1);
        // -1 means no ID was sent; nothing is cancelled, but the app is still opened.
        if (id != -1) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(id);
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launch intent is null when the package has no launcher activity.
        if (launch != null) {
            // NEW_TASK is required to start an activity from a receiver's context.
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launch);
        }
    }
}
