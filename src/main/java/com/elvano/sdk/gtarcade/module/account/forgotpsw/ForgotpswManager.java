package com.elvano.sdk.gtarcade.module.account.forgotpsw;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.constant.H;
import com.elvano.sdk.gtarcade.module.UiManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Opens the forgot-password page (the server config's entry, else the default) for the account.
 */
public class ForgotpswManager {
    private static final ForgotpswManager instance = new ForgotpswManager();

    public static ForgotpswManager getInstance() {
        return instance;
    }

    public void forgotPassword(SdkActivity context, String username, String backModelClassName) {
        String url = SdkConfig.getInstance().getForgetPswConfig() == null ? H.FORGOT_PASSWORD
                : SdkConfig.getInstance().getForgetPswConfig().getValue();
        try {
            url += (url.contains("?") ? "&" : "?") + "username=" + URLEncoder.encode(username, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        UiManager.getInstance().loadWeb(context, url);
    }
}
