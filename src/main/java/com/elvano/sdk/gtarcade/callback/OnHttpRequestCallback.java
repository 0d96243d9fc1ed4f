package com.elvano.sdk.gtarcade.callback;

/** The body of an HTTP answer, or "" when none came. */
public interface OnHttpRequestCallback {
    void onResult(String response);
}
