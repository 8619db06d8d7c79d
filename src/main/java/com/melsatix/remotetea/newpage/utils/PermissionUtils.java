/*
 * Wraps SoulPermission to check and request runtime permissions, with results going to the
 * caller's listener. It can also open the system screen where the user lets this app install
 * unknown packages.
 */
package com.melsatix.remotetea.newpage.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;

import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;

public class PermissionUtils {

    public static void requestPermissions(CheckRequestPermissionsListener permissionsListener) {
        // Storage write, audio recording, camera and coarse location are checked and requested
        // together, with one listener for the whole set.
        SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,Manifest.permission.CAMERA,Manifest.permission.ACCESS_COARSE_LOCATION), permissionsListener);
    }
    /**
     * ACTION_MANAGE_UNKNOWN_APP_SOURCES exists only from API 26, which is why this method is
     * limited to Android O and later.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void startInstallPermissionSettingActivity( Activity activity ,int code){
        // The "package:" URI opens the settings page for this app alone; the outcome comes back
        // through the activity's onActivityResult with the given code.
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri);
        activity.startActivityForResult(intent, code);
    }

    public static void requestCallPhonePermission(CheckRequestPermissionsListener permissionsListener) {
        SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(Manifest.permission.CALL_PHONE), permissionsListener);
    }
}
