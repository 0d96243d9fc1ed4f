package com.elvano.sdk.gtarcade.module.login;

/** Told why an account login was refused; code 15 asks for a captcha. */
public interface onLoginErrorListener {
    void onError(int errorCode, String message);
}
