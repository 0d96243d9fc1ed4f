/*
 * Keeps the game's ComplianceCallback while a ja_pay compliance screen questions the player about
 * one order. jaPayCompliance stores the callback and opens the screen with the order id. The
 * screen's answer posts the chosen age band and closes the screen once the server replies.
 * settingFailed reports a failure if the callback is still pending. Each path clears the callback
 * after answering, so the game gets one answer per order.
 */
package com.elvano.sdk.gtarcade.module.account.pay;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.GtarcadeHttp;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.constant.H;
import com.elvano.sdk.gtarcade.module.UiManager;
import com.elvano.sdk.gtarcade.module.base.OnRequestListener;

/**
 * The Japanese pay compliance: before an order the player gives their age band and, under 20,
 * whether a guardian permits it; the server says whether the order may go on.
 */
public class JaPayComplianceManager {
    private static final JaPayComplianceManager instance = new JaPayComplianceManager();
    /**
     * Only the latest request's callback is kept; a new order replaces it without answering the
     * earlier one.
     */
    private ComplianceCallback callback;

    public static JaPayComplianceManager getInstance() {
        return instance;
    }

    public void jaPayCompliance(Context context, ComplianceCallback callback, String orderId) {
        this.callback = callback;
        UiManager.getInstance().openCompliance(context, "ja_pay", "order_id", orderId);
    }

    /**
     * Reports the answer (ageBand "adult", "minor_permitted" or "minor_refused") for the order.
     */
    public void answer(final SdkActivity context, String orderId, final String ageBand) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("order_id", orderId);
        params.addBodyParameter("age_band", ageBand);
        GtarcadeHttp.postWithSession(context, H.JA_PAY_CONFINE, params, Tools.getString(context, "gta_loading"),
                new OnRequestListener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        // Status 1 passes the player's own age band back to the game; any other
                        // status reports the server's status and desc.
                        if (result.getIntValue("status") == 1) {
                            callback.onSuccess(ageBand);
                        } else {
                            callback.onFailed(result.getIntValue("status"), result.getString("desc"));
                        }
                        // Clearing the callback here turns a later settingFailed into a no-op.
                        callback = null;
                        context.finish();
                    }
                });
    }

    public void settingFailed() {
        if (callback != null) {
            callback.onFailed(-1, "pay compliance not set");
            callback = null;
        }
    }
}
