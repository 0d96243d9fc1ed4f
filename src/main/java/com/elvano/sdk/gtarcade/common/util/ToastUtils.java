/*
 * Posts a short toast to the main looper, so callers on any thread can use it; even on the main
 * thread it shows after the current work, not during the call.
 */
package com.elvano.sdk.gtarcade.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {
    /**
     * Shows msg briefly, on the main thread whichever thread asks.
     */
    public static void show(final Context context, final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
