package com.elvano.sdk.gtarcade.callback;

/** The end of an email binding: the email bound, or why not. */
public interface BindEmailCallback {
    void onBindEmail(boolean success, String email, String msg);
}
