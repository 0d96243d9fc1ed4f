package com.elvano.sdk.gtarcade.common.oauth;

/** The end of a third-party sign-in: the player, or why not. */
public interface LoginThirdCallback {
    void onSuccess(OAuthUser user);

    void onFilure(String error);
}
