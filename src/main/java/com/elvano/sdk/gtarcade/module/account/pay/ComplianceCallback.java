package com.elvano.sdk.gtarcade.module.account.pay;

/** The player's answer to the Japanese pay compliance questions, or why there is none. */
public interface ComplianceCallback {
    void onSuccess(String ageBand);

    void onFailed(int code, String msg);
}
