package com.elvano.sdk.gtarcade.callback;

/** The player agreed to the user agreement, or not. */
public interface UserAgreementCallback {
    void onSuccess();

    void onFailed(int code, String msg);
}
