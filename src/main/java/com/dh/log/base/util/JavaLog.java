package com.dh.log.base.util;

/**
 * Console output for a plain JVM: d to standard output, w and e to standard error.
 */
public class JavaLog {
    private static final String TAG = "DHLogger";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void d(String customTag, String msg) {
        System.out.println("D/" + customTag + ": " + msg);
    }

    public static void w(String customTag, String msg) {
        System.err.println("W/" + customTag + ": " + msg);
    }

    public static void e(String customTag, String msg) {
        System.err.println("E/" + customTag + ": " + msg);
    }
}
