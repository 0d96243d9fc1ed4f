package com.elvano.sdk.gtarcade.module.register;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.module.base.OnRequestListener;

public class RegisterManager {
    private static final RegisterManager instance = new RegisterManager();

    public static RegisterManager getInstance() {
        return instance;
    }

    public void checkAccount(SdkActivity context, String account, boolean showProgress, OnRequestListener<AccountStatus> listener) {
        throw new UnsupportedOperationException("see [SDK-LOGIN]");
    }

    public void checkAccount(SdkActivity context, String account, OnRequestListener<AccountStatus> listener) {
        throw new UnsupportedOperationException("see [SDK-LOGIN]");
    }

    public void registerRisk(SdkActivity context, int status) {
        throw new UnsupportedOperationException("see [SDK-LOGIN]");
    }
}
