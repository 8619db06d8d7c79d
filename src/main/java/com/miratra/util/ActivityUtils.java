/*
 * Static helpers that build an explicit Intent for a target class, copy the given extras into it,
 * and start that activity, sometimes for a result. Every Activity-based overload first checks that
 * the activity is non-null and not destroyed, and does nothing otherwise. The Context and Fragment
 * overloads start the activity without that check. The overloads differ only in which extras they
 * put under the given keys: strings, a Serializable, an int, or a Bundle.
 */
package com.miratra.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.io.Serializable;

public class ActivityUtils {
    /**
     * Works from any Context and has no null or destroyed check, so a null context throws
     * NullPointerException.
     */
    public static void goActivity(Context context, Class<?> toCls) {
        context
                .startActivity(new Intent(context, toCls));
    }

    public static void goActivity(Activity mAty, Class<?> toCls) {
        // When the activity is gone or destroyed the call silently does nothing, so no screen is
        // started from an activity that has already been torn down.
        if (mAty != null && !mAty.isDestroyed()) {
            mAty.startActivity(new Intent(mAty, toCls));
        }
    }

    public static void goActivity(Activity mAty, Class<?> toCls, String key, String value) {
        if (mAty != null && !mAty.isDestroyed()) {
            Intent tmpIntent = new Intent(mAty, toCls);
            tmpIntent.putExtra(key, value);
            mAty.startActivity(tmpIntent);
        }
    }

    /**
     * String also implements Serializable, but Java picks the more specific String overload for
     * String values, so this overload receives other Serializable objects.
     */
    public static void goActivity(Activity mAty, Class<?> toCls, String key, Serializable value) {
        if (mAty != null && !mAty.isDestroyed()) {
            Intent tmpIntent = new Intent(mAty, toCls);
            tmpIntent.putExtra(key, value);
            mAty.startActivity(tmpIntent);
        }
    }

    /**
     * Mixes a Serializable first extra with a String second extra; the receiver reads each one
     * back by its own key, whatever the order.
     */
    public static void goActivity(Activity mAty, Class<?> toCls, String key, Serializable value, String key2, String value2) {
        if (mAty != null && !mAty.isDestroyed()) {
            Intent tmpIntent = new Intent(mAty, toCls);
            tmpIntent.putExtra(key, value);
            tmpIntent.putExtra(key2, value2);
            mAty.startActivity(tmpIntent);
        }
    }

    public static void goActivity(Activity mAty, Class<?> toCls, String key, Serializable value,
                                  String key2, String value2, String key3, String value3) {
        if (mAty != null && !mAty.isDestroyed()) {
            Intent tmpIntent = new Intent(mAty, toCls);
            tmpIntent.putExtra(key, value);
            tmpIntent.putExtra(key2, value2);
            tmpIntent.putExtra(key3, value3);
            mAty.startActivity(tmpIntent);
        }
    }

    /**
     * Stored as an int extra, so the receiver must read it with getIntExtra and a default value.
     */
    public static void goActivity(Activity mAty, Class<?> toCls, String key, int value) {
        if (mAty != null && !mAty.isDestroyed()) {
            Intent tmpIntent = new Intent(mAty, toCls);
            tmpIntent.putExtra(key, value);
            mAty.startActivity(tmpIntent);
        }
    }

    public static void goActivity(Activity mAty, Class<?> toCls, String key, String value,
                                  String key2, String value2) {
        if (mAty != null && !mAty.isDestroyed()) {
            Intent intent = new Intent(mAty, toCls);
            intent.putExtra(key, value);
            intent.putExtra(key2, value2);

            mAty.startActivity(intent);
        }
    }

    public static void goActivity(Activity mAty, Class<?> toCls, String key, String value,
                                  String key2, String value2, String key3, String value3) {
        if (mAty != null && !mAty.isDestroyed()) {
            Intent intent = new Intent(mAty, toCls);
            intent.putExtra(key, value);
            intent.putExtra(key2, value2);
            intent.putExtra(key3, value3);

            mAty.startActivity(intent);
        }
    }

    /**
     * A null Bundle is allowed and simply starts the activity with no extras; putExtras copies the
     * bundle's entries into the intent.
     */
    public static void goActivity(Activity aty, Class<?> toCls, Bundle extra) {
        if (aty != null && !aty.isDestroyed()) {
            Intent tmpIntent = new Intent(aty, toCls);
            if (null != extra) {
                tmpIntent.putExtras(extra);
            }
            aty.startActivity(tmpIntent);
        }
    }

    /**
     * 跳转
     *
     * @param fragment
     * @param toCls
     * @param params
     * @param requestCode
     */
    public static void goActivityForResultFra(Fragment fragment, Class<?> toCls, Bundle params, int requestCode) {
        // Uses the fragment's host activity as the Intent context and has no destroyed check,
        // unlike the Activity overloads.
        Intent intent = new Intent(fragment.getActivity(), toCls);
        if (null != params) {
            intent.putExtras(params);
        }
        // The result is delivered to this fragment's onActivityResult, matched by requestCode.
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转
     *
     * @param aty
     * @param toCls
     * @param params
     * @param requestCode
     */
    public static void goActivityForResult(Activity aty, Class<?> toCls, Bundle params, int requestCode) {
        if (aty != null && !aty.isDestroyed()) {
            Intent intent = new Intent(aty, toCls);
            if (null != params) {
                intent.putExtras(params);
            }
            // The result comes back to this activity's onActivityResult, matched by requestCode.
            aty.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * activity跳到activity,并需要返回结果
     *
     * @param aty
     * @param toCls
     * @param requestCode
     */
    public static void goActivityForResult(Activity aty, Class<?> toCls, int requestCode) {
        // The if has no braces, so only the single start call below is guarded.
        if (aty != null && !aty.isDestroyed())
            aty.startActivityForResult(new Intent(aty, toCls), requestCode);
    }

}
