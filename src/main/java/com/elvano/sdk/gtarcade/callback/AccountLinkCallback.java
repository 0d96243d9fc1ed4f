package com.elvano.sdk.gtarcade.callback;

/** The answer to linking (or unlinking) a third-party account to the logged-in one. */
public interface AccountLinkCallback {
    void onSuccess(int loginType);

    void onFailed(int code, String msg);
}
