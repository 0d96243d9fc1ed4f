package com.dh.log.base.util;

public class DHLogUtils {
    /**
     * True where the Android log classes can be loaded.
     */
    public static boolean isAndroid() {
        try {
            Class.forName("android.util.Log");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
