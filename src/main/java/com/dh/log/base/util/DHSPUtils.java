package com.dh.log.base.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own preferences ("dh_log"), where the track config and the device uuid are kept.
 */
public class DHSPUtils {
    private final SharedPreferences preferences;

    private DHSPUtils(Context context) {
        preferences = context.getSharedPreferences("dh_log", Context.MODE_PRIVATE);
    }

    public static DHSPUtils getInstance(Context context) {
        return new DHSPUtils(context);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void setString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
