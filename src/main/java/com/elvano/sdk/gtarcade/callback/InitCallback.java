package com.elvano.sdk.gtarcade.callback;

/** Init is done (the server config is loaded), or why not. */
public interface InitCallback {
    void onSuccess();

    void onFailed(int code, String msg);
}
