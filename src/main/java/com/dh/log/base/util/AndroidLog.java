/*
 * Thin wrappers over android.util.Log. The one-argument forms use the fixed tag below, and the
 * two-argument forms pass the caller's tag through unchanged.
 */
package com.dh.log.base.util;

import android.util.Log;

/**
 * Console output through android.util.Log, under "DHLogger" or the caller's tag.
 */
public class AndroidLog {
    /**
     * Same name as JavaLog's tag, so both outputs show it alike.
     */
    private static final String TAG = "DHLogger";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void d(String customTag, String msg) {
        Log.d(customTag, msg);
    }

    public static void w(String customTag, String msg) {
        Log.w(customTag, msg);
    }

    public static void e(String customTag, String msg) {
        Log.e(customTag, msg);
    }
}
