/*
 * Starts SDK screens as SdkActivity intents named by a BaseModel class name, and keeps the game's
 * callbacks for screens that answer later. open, login, register and openCompliance all build on
 * screen and start. login picks its first screen from the stored accounts, and logout clears the
 * session locally before the server answers. The agreement and region flows park their callback in
 * a field until a screen calls agreeUserAgreement, noAgreeUserAgreement, regionChosen or
 * regionClosed. Because the instance is shared, only the latest pending callback of each kind is
 * kept.
 */
package com.elvano.sdk.gtarcade.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.callback.EUSelectcallback;
import com.elvano.sdk.gtarcade.callback.LoginCallback;
import com.elvano.sdk.gtarcade.callback.PayCallback;
import com.elvano.sdk.gtarcade.callback.ProgressRequestCallback;
import com.elvano.sdk.gtarcade.callback.UserAgreementCallback;
import com.elvano.sdk.gtarcade.common.util.DbHelper;
import com.elvano.sdk.gtarcade.common.util.GtarcadeHttp;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.constant.H;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.compliance.ComplianceModel;
import com.elvano.sdk.gtarcade.module.exit.LogoutCallback;
import com.elvano.sdk.gtarcade.module.login.LoginManager;
import com.elvano.sdk.gtarcade.module.login.LoginModelNew;
import com.elvano.sdk.gtarcade.module.login.SecondaryLoginModel;
import com.elvano.sdk.gtarcade.module.register.RegisterModelNew;
import com.elvano.sdk.gtarcade.module.web.WebManager;

/**
 * Opens the SDK's screens and runs the account calls that have no screen of their own.
 */
public class UiManager {
    private static final UiManager instance = new UiManager();
    /**
     * Held until one of the agreement answers runs; each answer clears it, so the game hears at
     * most one result per request.
     */
    private UserAgreementCallback agreementCallback;
    /**
     * Set by selectRegion and read by regionChosen and regionClosed; neither of them clears it
     * after answering.
     */
    private EUSelectcallback regionCallback;

    public static UiManager getInstance() {
        return instance;
    }

    /**
     * The intent of an SDK screen: model is a BaseModel's class name.
     */
    public static Intent screen(Context context, String model) {
        return new Intent(context, SdkActivity.class).putExtra("model", model);
    }

    /**
     * Starts the screen, in a new task when context is no Activity.
     */
    public static void start(Context context, Intent screen) {
        // Android requires a new task when an activity is started from a context that is not an
        // Activity, such as an application context.
        if (!(context instanceof Activity)) {
            screen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(screen);
    }

    /**
     * Opens a screen; goToPage is the screen its back leads to.
     */
    public void open(Context context, String model, String goToPage) {
        start(context, screen(context, model).putExtra("go_to_page", goToPage));
    }

    /**
     * The returning player's screen when a guest or GTArcade account (the rows it shows) is stored,
     * else the first login screen.
     */
    public void login(Context context, LoginCallback callback) {
        // The callback is parked in LoginManager before the screen opens, because the screen
        // itself receives only its class name.
        LoginManager.getInstance().setLoginCallback(callback);
        boolean stored = false;
        // Any one stored row of type 0 or 1 is enough, and |= keeps the flag true once it is set.
        // For example, rows of types 2 and 1 leave stored true, so the returning player's screen
        // opens.
        for (Account account : DbHelper.getInstance().accounts(context)) {
            stored |= account.getType() == 0 || account.getType() == 1;
        }
        open(context, (stored ? SecondaryLoginModel.class : LoginModelNew.class).getName(), null);
    }

    /**
     * Unlike login, this opens the returning player's screen without checking the stored accounts.
     */
    public void automaticLoginPage(Context context, LoginCallback callback) {
        LoginManager.getInstance().setLoginCallback(callback);
        open(context, SecondaryLoginModel.class.getName(), null);
    }

    public void register(Context context, String backModelClassName) {
        open(context, RegisterModelNew.class.getName(), backModelClassName);
    }

    /**
     * Logs in the account just registered.
     */
    public void loginRequest(SdkActivity context, String username, String password) {
        // Only the username and password are passed; every other argument is null or false.
        LoginManager.getInstance().loginRequest(context, username, password, null, null, false, null);
    }

    /**
     * Closes the session on the server and here (the stored session is cleared), then answers.
     */
    public void logout(final Context context, final LogoutCallback callback) {
        Account account = SdkConfig.getInstance().getAccount();
        RequestParams params = new RequestParams();
        // The session id is read into the request before the stored copy is blanked below, so the
        // server still learns which session to end.
        params.addBodyParameter("sessionId", PreferenceTools.getString(context, "sessionId"));
        Tools.completeRequest(params);
        // Local state is cleared before the request is sent and whatever its outcome, so the
        // player is logged out here even when the server call fails.
        SdkConfig.getInstance().setAccount(null);
        PreferenceTools.saveString(context, "sessionId", "");
        PreferenceTools.saveString(context, "sessionKey", "");
        // The stored row keeps the account but loses its session fields, so it can still be listed
        // without its old session being reused.
        if (account != null) {
            account.setSessionId(null);
            account.setSessionKey(null);
            DbHelper.getInstance().save(context, account);
        }
        new GtarcadeHttp().send(HttpRequest.HttpMethod.POST, H.LOGOUT, params, new ProgressRequestCallback<JSONObject>(context, null) {
            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                // Only status 1 counts as success; any other status goes to onFailed with the
                // server's status and desc.
                if (result.getIntValue("status") == 1) {
                    callback.onSuccess();
                } else {
                    callback.onFailed(result.getIntValue("status"), result.getString("desc"));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                // Transport failures take the same onFailed path, with the request's own code and
                // message.
                callback.onFailed(code, msg);
            }
        });
    }

    public void loadWeb(Context context, String url) {
        WebManager.getInstance().open(context, url, null);
    }

    public void loadWeb(Context context, String url, boolean a, boolean b) {
        WebManager.getInstance().open(context, url, null);
    }

    public void loadPayWeb(Context context, String url, PayCallback callback) {
        WebManager.getInstance().pay(context, url, callback);
    }

    /**
     * Opens a compliance screen of that kind; extra travels under extraKey.
     */
    public void openCompliance(Context context, String kind, String extraKey, String extra) {
        // kind tells ComplianceModel which flow to run; the agreement and region flows pass no
        // extra.
        start(context, screen(context, ComplianceModel.class.getName()).putExtra("kind", kind).putExtra(extraKey, extra));
    }

    public void userAgreement(Context context, boolean flag, UserAgreementCallback callback) {
        agreementCallback = callback;
        openCompliance(context, "agreement", null, null);
    }

    public void agreeUserAgreement() {
        if (agreementCallback != null) {
            agreementCallback.onSuccess();
            agreementCallback = null;
        }
    }

    public void noAgreeUserAgreement() {
        if (agreementCallback != null) {
            agreementCallback.onFailed(-2, "user agreement not agreed");
            agreementCallback = null;
        }
    }

    /**
     * The game asks the player's region; the choice is saved and answered.
     */
    public void selectRegion(Context context, EUSelectcallback callback) {
        regionCallback = callback;
        // The flag is saved before the screen opens, so regionChosen can tell the game's question
        // apart from a region step inside the login flow.
        PreferenceTools.saveBoolean(context, "gta_eu_data", "is_game_called", true);
        openCompliance(context, "region", null, null);
    }

    /**
     * Saves the region; the game's question is answered (and is over), or the login goes on to its
     * first screen.
     */
    public void regionChosen(SdkActivity context, boolean isEU) {
        // Both region values are saved before anyone is answered, so any later read already finds
        // the choice stored.
        PreferenceTools.saveBoolean(context, "gta_eu_data", "is_eu", isEU);
        PreferenceTools.saveBoolean(context, "gta_eu_data", "region_chosen", true);
        // For example, after selectRegion the flag is true, so it is reset and the game gets
        // onSuccess(isEU). When the login flow opened the region screen, the flag is false and
        // login goes on to loginUi.
        if (PreferenceTools.getBoolean(context, "gta_eu_data", "is_game_called")) {
            PreferenceTools.saveBoolean(context, "gta_eu_data", "is_game_called", false);
            regionCallback.onSuccess(isEU);
        } else {
            LoginManager.getInstance().loginUi(context);
        }
    }

    public void regionClosed(Context context) {
        // Resetting the flag keeps a later region choice made during login from being taken as the
        // game's answer.
        PreferenceTools.saveBoolean(context, "gta_eu_data", "is_game_called", false);
        regionCallback.onFailed(-1, "region not chosen");
    }

    public void googleOrder(Context context, String purchaseToken) {
        // The purchase token travels to the refund screen under the purchase_token extra.
        openCompliance(context, "refund", "purchase_token", purchaseToken);
    }
}
