package com.elvano.sdk.gtarcade.common.util;

import com.elvano.sdk.gtarcade.callback.OnHttpRequestCallback;

import java.util.Map;

public class UrlUtils {
    public static void httpRequest(String url, Map<String, String> headers, OnHttpRequestCallback callback) {
        throw new UnsupportedOperationException("see [SDK-WEB]");
    }
}
