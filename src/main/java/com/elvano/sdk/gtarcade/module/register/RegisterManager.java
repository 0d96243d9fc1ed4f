/*
 * A process-wide singleton with no state. checkAccount posts the name as the "username" body field
 * to the account-check endpoint. It passes the parsed AccountStatus to the listener only from
 * onSuccess, so the listener never hears of a failure. registerRisk shows a one-button dialog
 * whose message depends on the status.
 */
package com.elvano.sdk.gtarcade.module.register;

import android.app.AlertDialog;

import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.callback.ProgressRequestCallback;
import com.elvano.sdk.gtarcade.common.util.GtarcadeHttp;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.constant.H;
import com.elvano.sdk.gtarcade.module.base.OnRequestListener;

/**
 * Asks the server whether an account name is taken, and tells the player when the server refused
 * a registration as risky.
 */
public class RegisterManager {
    private static final RegisterManager instance = new RegisterManager();

    public static RegisterManager getInstance() {
        return instance;
    }

    public void checkAccount(SdkActivity context, String account, boolean showProgress, final OnRequestListener<AccountStatus> listener) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("username", account);
        // Runs after the username is added, so the request is completed with that field already
        // present.
        Tools.completeRequest(params);
        new GtarcadeHttp().send(HttpRequest.HttpMethod.POST, H.CHECK_ACCOUNT, params,
                new ProgressRequestCallback<AccountStatus>(context, showProgress ? Tools.getString(context, "gta_detecting") : null) {
                    @Override
                    public void onSuccess(AccountStatus result) {
                        // super runs first, so the progress callback finishes its own success
                        // handling before the listener is called.
                        super.onSuccess(result);
                        listener.onSuccess(result);
                    }
                });
    }

    public void checkAccount(SdkActivity context, String account, OnRequestListener<AccountStatus> listener) {
        // The short form always shows the progress text.
        checkAccount(context, account, true, listener);
    }

    /**
     * 312: the registration was refused for this device; 313: it needs checking first.
     */
    public void registerRisk(SdkActivity context, int status) {
        // On a finishing activity the call shows nothing and returns.
        if (context.isFinishing()) {
            return;
        }
        // Any status other than 312, including 313, gets the general risk hint. The OK button has
        // no listener and only dismisses the dialog.
        new AlertDialog.Builder(context)
                .setMessage(Tools.getString(context, status == 312 ? "gta_register_environment_anomaly" : "gta_risk_hint"))
                .setPositiveButton(Tools.getString(context, "gta_ok"), null)
                .show();
    }
}
