/*
 * Replacement for the maker's framework logger (not served), handing on to android.util.Log.
 */
package com.elvano.android.framework.util;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "elvano";
    public static boolean allowE = true;

    public static void e(String msg) {
        if (allowE) {
            Log.e(TAG, msg);
        }
    }

    public static void v(String msg, Throwable tr) {
        Log.v(TAG, String.valueOf(msg), tr);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
