/*
 * Keeps the game's BindEmailCallback for as long as the bind screen is open and turns server
 * answers into calls on it. bind stores the callback and opens BindEmailModel, which calls
 * sendCode, then bindEmail, and finally closed when it is destroyed. answer reports every outcome
 * but clears the callback only on success, so failures and retries keep reporting and a later
 * close still reports a cancellation. requestCheckBindEmail answers its own callback directly and
 * never touches the stored one.
 */
package com.elvano.sdk.gtarcade.module.account.bind;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.callback.BindCheckEmailCallback;
import com.elvano.sdk.gtarcade.callback.BindEmailCallback;
import com.elvano.sdk.gtarcade.common.util.DbHelper;
import com.elvano.sdk.gtarcade.common.util.GtarcadeHttp;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.constant.H;
import com.elvano.sdk.gtarcade.module.UiManager;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.OnRequestListener;

/**
 * The logged-in account's email: whether one is bound, and binding one with the code the server
 * mails to it.
 */
public class BindManager {
    private static final BindManager instance = new BindManager();
    /**
     * Null when no bind is pending, after a successful bind, or after the screen has closed.
     */
    private BindEmailCallback callback;

    public static BindManager getInstance() {
        return instance;
    }

    public void requestCheckBindEmail(Context context, final BindCheckEmailCallback callback) {
        GtarcadeHttp.postWithSession(context, H.BIND_CHECK_EMAIL, new RequestParams(), null, new OnRequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // The email counts as bound only when status is 1 and an email is present; the
                // message is then the email, otherwise the server's desc. For example, status 1
                // with a null email gives false with desc.
                boolean bound = result.getIntValue("status") == 1 && result.getString("email") != null;
                callback.onBindCheck(bound, bound ? result.getString("email") : result.getString("desc"));
            }
        });
    }

    /**
     * Opens the bind-email screen.
     */
    public void bind(Context context, BindEmailCallback callback) {
        // Replaces any earlier pending callback without answering it.
        this.callback = callback;
        UiManager.getInstance().open(context, BindEmailModel.class.getName(), null);
    }

    /**
     * Asks the server to mail a code to the email; sent tells whether it did.
     */
    void sendCode(SdkActivity context, final String email, final OnRequestListener<Boolean> sent) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("email", email);
        GtarcadeHttp.postWithSession(context, H.BIND_SEND_CODE, params, Tools.getString(context, "gta_loading"), new OnRequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // A refusal is reported to the game here, while sent still receives false, so the
                // screen does not reveal the code field.
                if (result.getIntValue("status") != 1) {
                    answer(false, email, result.getString("desc"));
                }
                sent.onSuccess(result.getIntValue("status") == 1);
            }
        });
    }

    /**
     * Binds the email with the mailed code; the screen closes once it is bound.
     */
    void bindEmail(final SdkActivity context, final String email, String code) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("email", email);
        params.addBodyParameter("code", code);
        GtarcadeHttp.postWithSession(context, H.BIND_EMAIL, params, Tools.getString(context, "gta_loading"), new OnRequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if (result.getIntValue("status") == 1) {
                    // The bound email is written into the current account and its stored row
                    // before the game is answered.
                    Account account = SdkConfig.getInstance().getAccount();
                    account.setEmail(email);
                    DbHelper.getInstance().save(context, account);
                    answer(true, email, Tools.getString(context, "gta_bind_success"));
                    // Finishing after the answer means closed, run from the screen's destroy,
                    // finds the callback already null and sends no cancellation.
                    context.finish();
                } else {
                    answer(false, email, result.getString("desc"));
                }
            }
        });
    }

    /**
     * Answers the game's callback, once per bind.
     */
    void answer(boolean success, String email, String msg) {
        if (callback != null) {
            callback.onBindEmail(success, email, msg);
            // Failures keep the callback so the player can retry and the game hears each result;
            // only a success ends the bind.
            if (success) {
                callback = null;
            }
        }
    }

    void closed() {
        if (callback != null) {
            // A close while a bind is still pending counts as a cancellation, and it is reported
            // only once.
            callback.onBindEmail(false, null, "bind cancelled");
            callback = null;
        }
    }
}
