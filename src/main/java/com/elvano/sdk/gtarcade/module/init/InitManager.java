/*
 * Fetches the server config. init keeps the application context and fetches with the game's
 * callback; getConfig fetches again with no callback. A fetch counts as a success only on status
 * 1. The "data" array is then parsed into InitConfig entries, handed to SdkConfig, and inited is
 * set. Any other status goes through onFailure, so the game hears the server's own code and desc,
 * just as it would for a network failure.
 */
package com.elvano.sdk.gtarcade.module.init;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.callback.InitCallback;
import com.elvano.sdk.gtarcade.callback.ProgressRequestCallback;
import com.elvano.sdk.gtarcade.common.util.GtarcadeHttp;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.constant.H;
import com.elvano.sdk.gtarcade.module.base.response.InitConfig;

/**
 * Fetches the server config (pay, support, forgot-password and terms pages) into SdkConfig; the
 * SDK counts as inited once a fetch has succeeded.
 */
public class InitManager {
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final InitManager instance = new InitManager();
    /**
     * Written from the HTTP callback and read through isInited from other threads. Nothing in this
     * class sets it back to false.
     */
    private volatile boolean inited;
    private Context context;

    public static InitManager getInstance() {
        return instance;
    }

    public void init(Context context, InitCallback callback, GameConfig config) {
        // The application context is kept, not the caller's, so the singleton does not hold on to
        // an Activity.
        this.context = context.getApplicationContext();
        fetch(context, callback);
    }

    /**
     * The application the SDK was inited in.
     */
    public Context getContext() {
        return context;
    }

    public boolean isInited() {
        return inited;
    }

    /**
     * A refresh. A success still replaces SdkConfig's entries and sets inited; a failure reaches
     * no callback.
     */
    public void getConfig(Context context) {
        fetch(context, null);
    }

    private void fetch(Context context, final InitCallback callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("device_id", Tools.getDeviceId(context));
        Tools.completeRequest(params);
        new GtarcadeHttp().send(HttpRequest.HttpMethod.POST, H.INIT, params, new ProgressRequestCallback<JSONObject>(context, null) {
            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                // For example {"status":0,"desc":"x"} calls onFailure(0, "x"), which runs the
                // progress callback's own failure handling and then callback.onFailed(0, "x").
                if (result.getIntValue("status") != 1) {
                    onFailure(result.getIntValue("status"), result.getString("desc"));
                    return;
                }
                // Expects "data" to be a JSON array of objects with "key" and "value".
                SdkConfig.getInstance().setConfigs(result.getJSONArray("data").toJavaList(InitConfig.class));
                // Set after the configs are stored, so anyone who sees inited as true also finds
                // the configs in SdkConfig.
                inited = true;
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                if (callback != null) {
                    callback.onFailed(code, msg);
                }
            }
        });
    }
}
