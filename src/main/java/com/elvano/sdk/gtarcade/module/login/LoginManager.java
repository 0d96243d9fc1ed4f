package com.elvano.sdk.gtarcade.module.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.elvano.android.framework.CryptUtils;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.callback.LoginCallback;
import com.elvano.sdk.gtarcade.callback.ProgressRequestCallback;
import com.elvano.sdk.gtarcade.common.oauth.LoginThirdCallback;
import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;
import com.elvano.sdk.gtarcade.common.oauth.facebook.FacebookManager;
import com.elvano.sdk.gtarcade.common.oauth.google.GooglePlusManager;
import com.elvano.sdk.gtarcade.common.oauth.twitter.TwitterManager;
import com.elvano.sdk.gtarcade.common.util.DbHelper;
import com.elvano.sdk.gtarcade.common.util.GtarcadeHttp;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.SDCardUtils;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.constant.H;
import com.elvano.sdk.gtarcade.module.UiManager;
import com.elvano.sdk.gtarcade.module.base.Account;

/**
 * The logins: each asks the account server, and a success stores the account (database, SdkConfig
 * and the session preferences), answers the game's LoginCallback and closes the screen.
 */
public class LoginManager {
    private static final LoginManager instance = new LoginManager();
    private LoginCallback mLoginCallback;

    public static LoginManager getInstance() {
        return instance;
    }

    public void setLoginCallback(LoginCallback callback) {
        mLoginCallback = callback;
    }

    /**
     * Logs in as this device's guest (made by the server on first use).
     */
    public void guestLogin(SdkActivity context, boolean showProgress, Object unused) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("device_id", Tools.getDeviceId(context));
        Tools.completeRequest(params);
        send(context, H.GUEST_LOGIN_NEW, params, showProgress, null);
    }

    /**
     * Sends a login request; a refusal is toasted and told to errorListener, if any. With no SDK
     * screen to retry on, a refusal or failure answers loginFailed.
     */
    void send(final Activity context, String url, RequestParams params, boolean showProgress, final onLoginErrorListener errorListener) {
        new GtarcadeHttp().send(HttpRequest.HttpMethod.POST, url, params,
                new ProgressRequestCallback<JSONObject>(context, showProgress ? Tools.getString(context, "gta_logging") : null) {
                    @Override
                    public void onSuccess(JSONObject result) {
                        super.onSuccess(result);
                        if (result.getIntValue("status") == 1) {
                            Account account = store(context, result.getJSONObject("data"));
                            Constants.EXIT_TYPE = 1;
                            if (mLoginCallback != null) {
                                mLoginCallback.onSuccess(account);
                            }
                            if (context instanceof SdkActivity) {
                                context.finish();
                            }
                            return;
                        }
                        ToastUtils.show(context, result.getString("desc"));
                        if (errorListener != null) {
                            errorListener.onError(result.getIntValue("status"), result.getString("desc"));
                        }
                        if (!(context instanceof SdkActivity)) {
                            loginFailed(result.getString("desc"));
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        if (!(context instanceof SdkActivity)) {
                            loginFailed(msg);
                        }
                    }
                });
    }

    /**
     * Keeps the account the server answered as the logged-in one: in the database, SdkConfig and
     * the session preferences (and, for a GTArcade account, on external storage).
     */
    public Account store(Context context, JSONObject data) {
        Account account = new Account();
        account.setUserId(data.getString("user_id"));
        account.setUsername(data.getString("username"));
        account.setEmail(data.getString("email"));
        account.setType(data.getIntValue("type"));
        account.setSessionId(data.getString("session_id"));
        account.setSessionKey(data.getString("session_key"));
        account.setLogin_time(System.currentTimeMillis());
        DbHelper.getInstance().save(context, account);
        if (account.getType() == 1) {
            SDCardUtils.saveGtaAccount(account);
        }
        SdkConfig.getInstance().setAccount(account);
        PreferenceTools.saveString(context, "sessionId", account.getSessionId());
        PreferenceTools.saveString(context, "sessionKey", account.getSessionKey());
        return account;
    }

    /**
     * Asks the player to allow storage; going on comes back to the screen as result 1011.
     */
    public void showPerSDCardTip(final SdkActivity activity, final int requestCode) {
        new AlertDialog.Builder(activity)
                .setMessage(Tools.getString(activity, "gta_per_sdcard_request_hint"))
                .setPositiveButton(Tools.getString(activity, "gta_per_continue"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.onActivityResult(requestCode, 1011, null);
                    }
                })
                .setNegativeButton(Tools.getString(activity, "gta_per_cancel"), null)
                .show();
    }

    public void loginCancel(String msg) {
        if (mLoginCallback != null) {
            mLoginCallback.onCancel(msg);
        }
    }

    public void loginFailed(String msg) {
        if (mLoginCallback != null) {
            mLoginCallback.onFailed(-1, msg);
        }
    }

    /**
     * Opens the account login screen; its back leads to backModelClassName.
     */
    public void loginGtarcade(SdkActivity context, boolean flag, String backModelClassName) {
        openAccountLogin(context, backModelClassName, null);
    }

    private void openAccountLogin(Context context, String backModelClassName, Account account) {
        UiManager.start(context.getApplicationContext(), UiManager.screen(context, GtarcadeLoginModelNew.class.getName())
                .putExtra("go_to_page", backModelClassName).putExtra("account", account));
    }

    /**
     * Logs in with account and password (sent as its MD5), and the captcha when one was asked for.
     */
    public void loginRequest(SdkActivity context, String username, String password, String email, String captchaKey,
                             boolean isSelfSingleLogin, onLoginErrorListener errorListener) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("username", username);
        params.addBodyParameter("password", CryptUtils.getMD5(password));
        if (!TextUtils.isEmpty(email)) {
            params.addBodyParameter("captcha", email);
        }
        if (!TextUtils.isEmpty(captchaKey)) {
            params.addBodyParameter("captcha_key", captchaKey);
        }
        params.addBodyParameter("device_id", Tools.getDeviceId(context));
        Tools.completeRequest(params);
        send(context, H.LOGIN_NEW, params, true, errorListener);
    }

    /**
     * Logs the stored account in again on its session; a session the server no longer knows
     * leads to the account login screen.
     */
    public void verifyLogin(final SdkActivity context, final Account account, String type) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("sessionId", account.getSessionId());
        params.addBodyParameter("type", type);
        Tools.completeRequest(params);
        send(context, H.VERIFY_NEW, params, false, new onLoginErrorListener() {
            @Override
            public void onError(int errorCode, String message) {
                openAccountLogin(context, SecondaryLoginModel.class.getName(), account);
            }
        });
    }

    /**
     * Logs the stored guest in again.
     */
    public void guestLoginRequest(SdkActivity context, Account account) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("device_id", Tools.getDeviceId(context));
        params.addBodyParameter("user_id", account.getUserId());
        Tools.completeRequest(params);
        send(context, H.GUEST_LOGIN_NEW, params, true, null);
    }

    public void loginUi(SdkActivity context) {
        UiManager.getInstance().open(context, LoginModelNew.class.getName(), null);
    }

    /**
     * Logs in with the third-party user (the server makes its account on first use).
     */
    public void oauthRequest(Activity context, OAuthUser user) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("other_type", user.type);
        params.addBodyParameter("other_id", user.id);
        params.addBodyParameter("other_name", user.name);
        params.addBodyParameter("token", user.token);
        params.addBodyParameter("device_id", Tools.getDeviceId(context));
        Tools.completeRequest(params);
        send(context, H.OTHER_AUTH_NEW, params, true, null);
    }

    /**
     * Signs in with the third-party type (0 Google, 1 Facebook, 2 Twitter) and logs in with that
     * user; false when there is no such type.
     */
    public boolean oauthLogin(final Activity activity, LoginCallback callback, int type, boolean isFullscreen) {
        if (type < 0 || type > 2) {
            return false;
        }
        setLoginCallback(callback);
        signIn(activity, type, new LoginThirdCallback() {
            @Override
            public void onSuccess(OAuthUser user) {
                oauthRequest(activity, user);
            }

            @Override
            public void onFilure(String error) {
                loginFailed(error);
            }
        });
        return true;
    }

    /**
     * Signs in with the third-party service of that type (0 Google, 1 Facebook, 2 Twitter).
     */
    public void signIn(Context context, int type, LoginThirdCallback callback) {
        if (type == 0) {
            GooglePlusManager.getInstance().login(context, callback);
        } else if (type == 1) {
            FacebookManager.getInstance().login(context, callback);
        } else {
            TwitterManager.getInstance().login(context, callback);
        }
    }

    public void showLoginMenu(Context context, LoginCallback callback) {
        setLoginCallback(callback);
        UiManager.getInstance().open(context, LoginModelNew.class.getName(), null);
    }

    /**
     * The region choice on the way to the first login screen.
     */
    public void selectRegion(SdkActivity context) {
        PreferenceTools.saveBoolean(context, "gta_eu_data", "is_game_called", false);
        UiManager.getInstance().openCompliance(context, "region", null, null);
    }

    /**
     * The refund notice was closed unsettled: the login fails.
     */
    public void googleOrderFailed() {
        loginFailed("refunded order not settled");
    }
}
