package com.elvano.sdk.gtarcade.module.web;

import android.content.Context;

import com.elvano.sdk.gtarcade.module.exit.LogoutCallback;

public class WebManager {
    private static final WebManager instance = new WebManager();

    public static WebManager getInstance() {
        return instance;
    }

    public void myCenter(Context context, String url, LogoutCallback callback) {
        throw new UnsupportedOperationException("see [SDK-WEB]");
    }
}
