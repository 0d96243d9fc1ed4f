package com.elvano.sdk.gtarcade.module.account.upgrade;

import android.content.Context;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.callback.AccountLinkCallback;
import com.elvano.sdk.gtarcade.callback.LinkStatusCallback;
import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;

public class UpgradeManager {
    private static final UpgradeManager instance = new UpgradeManager();

    public static UpgradeManager getInstance() {
        return instance;
    }

    public void guestUpgrade(Context context) {
        throw new UnsupportedOperationException("see [SDK-LINK]");
    }

    public void queryLinkStatus(Context context, LinkStatusCallback callback) {
        throw new UnsupportedOperationException("see [SDK-LINK]");
    }

    public void accountLink(Context context, int loginType, AccountLinkCallback callback, boolean unbind) {
        throw new UnsupportedOperationException("see [SDK-LINK]");
    }

    public void setCanBack(boolean canBack) {
        throw new UnsupportedOperationException("see [SDK-LINK]");
    }

    public void gtarcadeUpgradeUi(SdkActivity context, boolean showBack, String backModelClassName, boolean bind) {
        throw new UnsupportedOperationException("see [SDK-LINK]");
    }

    public void oAuthUpgrade(SdkActivity context, OAuthUser user) {
        throw new UnsupportedOperationException("see [SDK-LINK]");
    }

    public void notifyLinkFailure(SdkActivity context) {
        throw new UnsupportedOperationException("see [SDK-LINK]");
    }
}
