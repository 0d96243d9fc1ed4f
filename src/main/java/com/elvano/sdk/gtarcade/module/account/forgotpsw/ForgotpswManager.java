package com.elvano.sdk.gtarcade.module.account.forgotpsw;

import com.elvano.sdk.gtarcade.SdkActivity;

public class ForgotpswManager {
    private static final ForgotpswManager instance = new ForgotpswManager();

    public static ForgotpswManager getInstance() {
        return instance;
    }

    public void forgotPassword(SdkActivity context, String username, String backModelClassName) {
        throw new UnsupportedOperationException("see [SDK-LOGIN]");
    }
}
