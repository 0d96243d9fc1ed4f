/*
 * Builds the forgot-password URL from the server's forget_password entry, or from
 * H.FORGOT_PASSWORD when init sent none, appends the username and opens the page in a WebModel
 * screen. The go_to_page and parameter extras carry the back screen and the username, so that
 * screen can be reopened with the username when the page is left.
 */
package com.elvano.sdk.gtarcade.module.account.forgotpsw;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.constant.H;
import com.elvano.sdk.gtarcade.module.UiManager;
import com.elvano.sdk.gtarcade.module.web.WebModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Opens the forgot-password page (the server config's entry, else the default) for the account;
 * leaving it opens backModelClassName again with the username.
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
            // For example, a URL that already holds "?a=1" gets "&username=…" appended, and one
            // without a query gets "?username=…"; the username is URL-encoded as UTF-8.
            url += (url.contains("?") ? "&" : "?") + "username=" + URLEncoder.encode(username, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
        UiManager.start(context, UiManager.screen(context, WebModel.class.getName()).putExtra("url", url)
                .putExtra("go_to_page", backModelClassName).putExtra("parameter", username));
    }
}
