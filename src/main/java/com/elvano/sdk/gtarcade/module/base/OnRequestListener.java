package com.elvano.sdk.gtarcade.module.base;

/** Gets the server's answer to a request, parsed into T. */
public interface OnRequestListener<T> {
    void onSuccess(T info);
}
