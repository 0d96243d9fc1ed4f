package com.elvano.sdk.gtarcade.callback;

import com.elvano.sdk.gtarcade.module.base.Account;

/** The game's answer to a login: the account, a cancel by the player, or a failure. */
public interface LoginCallback {
    void onSuccess(Account account);

    void onCancel(String msg);

    void onFailed(int code, String msg);
}
