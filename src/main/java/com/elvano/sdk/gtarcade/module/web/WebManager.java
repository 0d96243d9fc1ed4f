package com.elvano.sdk.gtarcade.module.web;

import android.content.Context;
import android.net.Uri;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.callback.PayCallback;
import com.elvano.sdk.gtarcade.module.UiManager;
import com.elvano.sdk.gtarcade.module.exit.LogoutCallback;

/**
 * Opens pages in the SDK's web screen and holds the game's callbacks of the open pay page and
 * personal center.
 */
public class WebManager {
    private static final WebManager instance = new WebManager();
    private PayCallback payCallback;
    private LogoutCallback logoutCallback;

    public static WebManager getInstance() {
        return instance;
    }

    /**
     * mode: "pay", "center", or null for a plain page.
     */
    public void open(Context context, String url, String mode) {
        UiManager.start(context, UiManager.screen(context, WebModel.class.getName()).putExtra("url", url).putExtra("web_mode", mode));
    }

    public void myCenter(Context context, String url, LogoutCallback callback) {
        logoutCallback = callback;
        open(context, url, "center");
    }

    public void pay(Context context, String url, PayCallback callback) {
        payCallback = callback;
        open(context, url, "pay");
    }

    /**
     * The pay page ended on its result address: "order_id", "paid" 1 or 0, and the page's "code".
     */
    void payResult(SdkActivity activity, Uri result) {
        if (payCallback != null) {
            if ("1".equals(result.getQueryParameter("paid"))) {
                payCallback.onSuccess(result.getQueryParameter("order_id"));
            } else {
                payCallback.onFailed(Integer.parseInt(result.getQueryParameter("code")), "not paid");
            }
            payCallback = null;
        }
        activity.finish();
    }

    /**
     * The pay page closed; no payment reached the SDK from it.
     */
    void payClosed() {
        if (payCallback != null) {
            payCallback.onFailed(-1, "pay page closed without payment");
            payCallback = null;
        }
    }

    /**
     * The player logged out in the personal center.
     */
    void centerLogout(SdkActivity activity) {
        UiManager.getInstance().logout(activity, logoutCallback);
        activity.finish();
    }
}
