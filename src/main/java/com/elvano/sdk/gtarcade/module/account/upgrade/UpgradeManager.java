package com.elvano.sdk.gtarcade.module.account.upgrade;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.elvano.android.framework.CryptUtils;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.callback.AccountLinkCallback;
import com.elvano.sdk.gtarcade.callback.LinkStatusCallback;
import com.elvano.sdk.gtarcade.common.oauth.LoginThirdCallback;
import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;
import com.elvano.sdk.gtarcade.common.util.GtarcadeHttp;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.constant.H;
import com.elvano.sdk.gtarcade.module.UiManager;
import com.elvano.sdk.gtarcade.module.base.OnRequestListener;
import com.elvano.sdk.gtarcade.module.login.LoginManager;

import java.util.ArrayList;

/**
 * Turns a guest into a full account (a GTArcade email account, or a third-party link) and links
 * or unlinks third-party accounts of the logged-in account; the stored account follows each change.
 */
public class UpgradeManager {
    private static final UpgradeManager instance = new UpgradeManager();
    private boolean canBack;

    public static UpgradeManager getInstance() {
        return instance;
    }

    /**
     * Opens the upgrade choice for the logged-in guest.
     */
    public void guestUpgrade(Context context) {
        UiManager.getInstance().open(context, UpgradeTipModel.class.getName(), null);
    }

    /**
     * The types the account is linked to: "gtarcade" for an email account, and its third parties.
     */
    public void queryLinkStatus(Context context, final LinkStatusCallback callback) {
        request(context, H.GET_ALL_USER_TYPE, new RequestParams(), null, new OnRequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if (result.getIntValue("status") == 1) {
                    callback.onSuccess(new ArrayList<String>(result.getJSONArray("data").toJavaList(String.class)));
                } else {
                    callback.onFailed(result.getIntValue("status"), result.getString("desc"));
                }
            }
        });
    }

    /**
     * Signs in with the third party of loginType (0 Google, 1 Facebook, 2 Twitter) and links that
     * user to the logged-in account, or unlinks it.
     */
    public void accountLink(final Context context, final int loginType, final AccountLinkCallback callback, final boolean unbind) {
        LoginManager.getInstance().signIn(context, loginType, new LoginThirdCallback() {
            @Override
            public void onSuccess(OAuthUser user) {
                link(context, user, unbind, new OnRequestListener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        if (result.getIntValue("status") == 1) {
                            callback.onSuccess(loginType);
                        } else {
                            callback.onFailed(result.getIntValue("status"), result.getString("desc"));
                        }
                    }
                });
            }

            @Override
            public void onFilure(String error) {
                callback.onFailed(-1, error);
            }
        });
    }

    public void setCanBack(boolean canBack) {
        this.canBack = canBack;
    }

    /**
     * Opens the GTArcade sign-up form for the guest; its back leads to backModelClassName.
     */
    public void gtarcadeUpgradeUi(SdkActivity context, boolean showBack, String backModelClassName, boolean bind) {
        UiManager.start(context, UiManager.screen(context, GtarcadeUpgradeModel.class.getName())
                .putExtra("show_back", showBack).putExtra("go_to_page", backModelClassName));
    }

    /**
     * The guest becomes the email account with that password.
     */
    public void gtarcadeUpgrade(final SdkActivity context, String email, String password) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("username", email);
        params.addBodyParameter("password", CryptUtils.getMD5(password));
        request(context, H.GUEST_UPDATE, params, Tools.getString(context, "gta_account_update"), new OnRequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if (result.getIntValue("status") == 1) {
                    context.finish();
                }
            }
        });
    }

    /**
     * The guest is linked to the third-party user and so becomes a full account.
     */
    public void oAuthUpgrade(final SdkActivity context, OAuthUser user) {
        link(context, user, false, new OnRequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if (result.getIntValue("status") == 1) {
                    Constants.GUEUST_UPGRADE_TIPS_MODEL_EXIT = 1;
                    context.finish();
                }
            }
        });
    }

    /**
     * The upgrade choice closed without an upgrade (and not for the sign-up form).
     */
    public void notifyLinkFailure(SdkActivity context) {
        if (canBack) {
            ToastUtils.show(context, Tools.getString(context, "gta_link_recommend"));
        }
    }

    private void link(Context context, OAuthUser user, boolean unbind, OnRequestListener<JSONObject> listener) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("other_type", user.type);
        params.addBodyParameter("other_id", user.id);
        params.addBodyParameter("token", user.token);
        params.addBodyParameter("unbind", unbind ? "1" : "0");
        request(context, H.OAUTH_UPGRADE, params, Tools.getString(context, "gta_linking"), listener);
    }

    /**
     * Sends the request on the logged-in session; an answer holding the account is stored, a
     * refusal is toasted.
     */
    private void request(final Context context, String url, RequestParams params, String progress, final OnRequestListener<JSONObject> listener) {
        GtarcadeHttp.postWithSession(context, url, params, progress, new OnRequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if (result.getIntValue("status") != 1) {
                    ToastUtils.show(context, result.getString("desc"));
                } else if (result.get("data") instanceof JSONObject) {
                    LoginManager.getInstance().store(context, result.getJSONObject("data"));
                }
                listener.onSuccess(result);
            }
        });
    }
}
