package com.elvano.sdk.gtarcade.module.account.pay;

import android.content.Context;

public class JaPayComplianceManager {
    private static final JaPayComplianceManager instance = new JaPayComplianceManager();

    public static JaPayComplianceManager getInstance() {
        return instance;
    }

    public void jaPayCompliance(Context context, ComplianceCallback callback, String orderId) {
        throw new UnsupportedOperationException("see [SDK-COMPLY]");
    }

    public void settingFailed() {
        throw new UnsupportedOperationException("see [SDK-COMPLY]");
    }
}
