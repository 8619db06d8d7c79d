// Stand-in for SoulPermission (not served by any registry): checks permissions against the running application.
package com.qw.soul.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;

import java.util.ArrayList;
import java.util.List;

public class SoulPermission {
    private static final SoulPermission INSTANCE = new SoulPermission();

    private SoulPermission() {
    }

    public static SoulPermission getInstance() {
        return INSTANCE;
    }

    /**
     * Checks each permission with ContextCompat.checkSelfPermission. If all are granted the
     * listener gets onAllPermissionOk with all of them, otherwise onPermissionDenied with the
     * refused ones. No request dialog is shown.
     */
    public void checkAndRequestPermissions(Permissions permissions, CheckRequestPermissionsListener listener) {
        Context context = currentApplication();
        String[] names = permissions.getNames();
        List<Permission> granted = new ArrayList<>();
        List<Permission> refused = new ArrayList<>();
        for (String name : names) {
            boolean ok = context != null
                    && ContextCompat.checkSelfPermission(context, name) == PackageManager.PERMISSION_GRANTED;
            if (ok) {
                granted.add(new Permission(name));
            } else {
                refused.add(new Permission(name));
            }
        }
        if (refused.isEmpty()) {
            listener.onAllPermissionOk(granted.toArray(new Permission[0]));
        } else {
            // SoulPermission would first ask the user for the refused permissions; here they are
            // reported as denied at once.
            listener.onPermissionDenied(refused.toArray(new Permission[0]));
        }
    }

    /** The callers pass no Context, so the running Application is looked up from ActivityThread. */
    private static Context currentApplication() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            return (Context) activityThread.getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
