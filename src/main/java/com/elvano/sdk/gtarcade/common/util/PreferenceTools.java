/*
 * Reads and writes single values in private shared preferences: booleans go to a file the caller
 * names, while strings and ints always use the fixed file. Missing keys read as false, an empty
 * string or 0, so a stored default can't be told apart from an absent key.
 */
package com.elvano.sdk.gtarcade.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's saved values, in the "gta_sdk" preferences unless another file is named.
 */
public class PreferenceTools {
    private static final String NAME = "gta_sdk";

    private static SharedPreferences preferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String prefsName, String key) {
        return preferences(context, prefsName).getBoolean(key, false);
    }

    public static void saveBoolean(Context context, String prefsName, String key, boolean value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        preferences(context, prefsName).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return preferences(context, NAME).getString(key, "");
    }

    public static void saveString(Context context, String key, String value) {
        preferences(context, NAME).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return preferences(context, NAME).getInt(key, 0);
    }

    public static void saveInt(Context context, String key, int value) {
        preferences(context, NAME).edit().putInt(key, value).apply();
    }
}
