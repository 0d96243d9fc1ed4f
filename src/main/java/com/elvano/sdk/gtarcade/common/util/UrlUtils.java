package com.elvano.sdk.gtarcade.common.util;

import android.os.Handler;
import android.os.Looper;

import com.elvano.sdk.gtarcade.callback.OnHttpRequestCallback;

import java.io.IOException;
import java.util.Map;

public class UrlUtils {
    /**
     * GETs url with the headers off the main thread; the body, or "" when no answer came, reaches
     * the callback on the main thread.
     */
    public static void httpRequest(final String url, final Map<String, String> headers, final OnHttpRequestCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body;
                try {
                    body = GtarcadeHttp.request(url, null, headers);
                } catch (IOException e) {
                    body = "";
                }
                final String answer = body;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(answer);
                    }
                });
            }
        }).start();
    }
}
