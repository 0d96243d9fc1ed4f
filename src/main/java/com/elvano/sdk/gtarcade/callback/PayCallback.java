package com.elvano.sdk.gtarcade.callback;

/** The result of a web payment. */
public interface PayCallback {
    void onSuccess(String orderId);

    void onFailed(int code, String msg);
}
