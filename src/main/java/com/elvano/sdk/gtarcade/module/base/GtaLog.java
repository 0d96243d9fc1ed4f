package com.elvano.sdk.gtarcade.module.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * The SDK's log: i and d always, debugLog only in a debuggable app (known after initAdLog).
 */
public class GtaLog {
    private static final String TAG = "GtaSdk";
    private static boolean debug;

    public static void initAdLog(Context context) {
        debug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void debugLog(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
