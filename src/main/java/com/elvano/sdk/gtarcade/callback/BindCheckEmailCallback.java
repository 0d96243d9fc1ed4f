package com.elvano.sdk.gtarcade.callback;

/** Whether the logged-in account has an email bound. */
public interface BindCheckEmailCallback {
    void onBindCheck(boolean isBind, String msg);
}
