package com.elvano.sdk.gtarcade.module.exit;

/** The game's answer to a logout: the session is closed, or why it could not be told to the server. */
public interface LogoutCallback {
    void onSuccess();

    void onFailed(int code, String msg);
}
