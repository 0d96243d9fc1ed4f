/*
 * Singleton that starts the logging SDK and forwards app events to DHLogger. init first reads a
 * cached "track" config from DHSPUtils. If none is cached, it fetches the remote config on
 * DHExecutorManager and only then calls initSdk on the main looper, passing "" after any failure.
 * If a config is cached, it calls initSdk at once with that value and refreshes the cache in the
 * background for the next launch. initSdk builds DHLogInit, sets isInit, logs an appstart event
 * and calls the callback. Before isInit is set, event, login and pay keep their argument in
 * mEventName/mJson instead of logging it.
 */
package com.dh.log;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.dh.log.base.util.DHDeviceUtils;
import com.dh.log.base.util.DHSPUtils;
import com.dh.log.base.util.DHUtils;
import com.dh.log.callback.DHHttpCallBack;
import com.dh.log.game.DHGameBaseInfo;
import com.dh.log.game.DHGameHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class DHTrackAgent {
    private static DHTrackAgent agent = new DHTrackAgent();
    private static String TAG = DHTrackAgent.class.getName();
    /**
     * Volatile because initSdk can set it from a main-looper post, while event, login and pay may
     * read it on other threads.
     */
    private volatile boolean isInit = false;
    /**
     * Together with mJson this holds one pending event; each call made before init overwrites what
     * is already stored.
     */
    private String mEventName = "";
    private String mJson = "";

    private DHTrackAgent() {

    }


    public static DHTrackAgent getInstance() {
        return agent;
    }

    public void init(final Context context) {
        Log.d(TAG, "dhtrack init");
        init(context, null);
    }

    /**
     * Returns quietly when context is null or isInit is already set; the flag itself is set later,
     * inside initSdk.
     */
    public void init(final Context context, final DHTrackCallback callback) {
        if (context == null) {
            Log.d(TAG, "context or productId is null");
            return;
        }

        if (isInit) {
            return;
        }

        // An empty value means nothing has been stored under "track" yet, so init must wait for
        // the network before it can start.
        String track = DHSPUtils.getInstance(context).getString("track", "");
        if (TextUtils.isEmpty(track)) {
            // The config request runs on the executor so that the network call stays off the
            // caller's thread.
            DHExecutorManager.post(new Runnable() {
                @Override
                public void run() {
                    // The request carries the "dh_appId" manifest meta value and the device id
                    // from DHDeviceUtils.
                    DHUtils.getConfig(context, "https://config.example/getconf", DHDeviceUtils.getMateValue(context, "dh_appId"),
                            DHDeviceUtils.deviceId(context), new DHHttpCallBack<String>() {
                                @Override
                                public void onSuccess(final String value) {
                                    try {
                                        final JSONObject config = new JSONObject(value);
                                        // Posting to the main looper means initSdk always runs on
                                        // the main thread in this branch, whichever thread
                                        // delivered the response.
                                        new Handler(Looper.getMainLooper()).
                                                post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            // The value is cached only when the "track" key
                                                            // exists; a missing key raises JSONException and the
                                                            // SDK starts with "".
                                                            String track = config.get("track").toString();
                                                            DHSPUtils.getInstance(context).setString("track", track);
                                                            initSdk(context, track, callback);
                                                        } catch (JSONException e) {
                                                            initSdk(context, "", callback);
                                                        }
                                                    }
                                                });
                                    } catch (JSONException e) {
                                        // A response body that cannot be parsed still starts the
                                        // SDK with an empty config, so this branch never ends
                                        // without calling initSdk.
                                        e.printStackTrace();
                                        new Handler(Looper.getMainLooper()).
                                                post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        initSdk(context, "", callback);
                                                    }
                                                });
                                    }
                                }

                                @Override
                                public void onFailure(Throwable t, int errorNo, String strMsg) {
                                    // A network failure takes the same fallback, so initSdk runs
                                    // with "" and the callback still fires.
                                    new Handler(Looper.getMainLooper()).
                                            post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    initSdk(context, "", callback);
                                                }
                                            });
                                }
                            });
                }
            });

        } else {
            // With a cached config the SDK starts synchronously inside init, and the callback
            // fires before init returns.
            initSdk(context, track, callback);
            DHExecutorManager.post(new Runnable() {
                @Override
                public void run() {
                    // This refresh only rewrites the cache, so a changed config takes effect at
                    // the next init, not in the SDK already built.
                    DHUtils.getConfig(context, "https://config.example/getconf",
                            DHDeviceUtils.getMateValue(context, "dh_appId"), DHDeviceUtils.deviceId(context),
                            new DHHttpCallBack<String>() {
                                @Override
                                public void onSuccess(String value) {
                                    try {
                                        final JSONObject config = new JSONObject(value);
                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    // If the key is missing, the JSONException is
                                                    // swallowed and the old cached value stays.
                                                    String track = config.get("track").toString();
                                                    DHSPUtils.getInstance(context).setString("track", track);
                                                } catch (JSONException e) {

                                                }
                                            }
                                        });
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // On failure nothing happens, and the previously cached config is
                                // kept.
                                @Override
                                public void onFailure(Throwable t, int errorNo, String strMsg) {

                                }
                            });
                }
            });
        }
    }

    private void initSdk(Context context, String track, DHTrackCallback callback) {
        // Configures tag "101", DHGameBaseInfo as base info, a DHGameHandler, the upload url, the
        // device and SDK fields, the track config and the cache directory, then builds.
        DHLogInit.builder()
                .context(context)
                .tag("101")
                .baseInfo(DHGameBaseInfo.class)
                .register(new DHGameHandler())
                .url("https://sdk-log.example/")
                .put("dev_uuid", DHDeviceUtils.deviceId(context))
                .put("dev_imei", DHDeviceUtils.GetPhoneIMEI(context))
                .put("sdk_ver", DHLogger.SDK_VERSION)
                .config(track)
                .fileDirectory(getLogCacheDir(context))
                .build();
        // Set only after build returns, so event, login and pay log directly only once the builder
        // has run.
        isInit = true;
        JSONObject object = new JSONObject();
        try {
            object.put("start_type", "1");
            // The message body is the JSON text {"start_type":"1"}, sent as type "appstart" with
            // tag "101".
            DHLogger.log("appstart", "101", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (callback != null) {
            // The session id is a new 32-character random string on every initSdk call, and
            // devUuid is the same device id sent as dev_uuid.
            DHTrackEntity entity = new DHTrackEntity();
            entity.setDevUuid(DHDeviceUtils.deviceId(context));
            entity.setSessionId(DHDeviceUtils.getStringRandom(32));
            callback.onInit(entity);
        }


        if (!TextUtils.isEmpty(mEventName) && !TextUtils.isEmpty(mJson)) {
            DHLogger.log(mEventName, "101", mJson);
            // Clearing both fields stops the stored event from being sent again by a later initSdk
            // call.
            mEventName = "";
            mJson = "";
        }
    }

    /**
     * Before init, only the latest eventName/json pair is kept; after init, each call logs at once
     * under tag "101".
     */
    public void event(String eventName, String json) {
        if (!isInit) {
            Log.d(TAG, "please init sdk");
            mEventName = eventName;
            mJson = json;
            return;
        }

        DHLogger.log(eventName, "101", json);
    }

    /**
     * Logged as type "account_login"; before init, it is kept as the pending pair, as event keeps
     * its own.
     */
    public void login(String json) {
        if (!isInit) {
            Log.d(TAG, "please init sdk");
            mEventName = "account_login";
            mJson = json;
            return;
        }

        DHLogger.log("account_login", "101", json);
    }


    /**
     * Logged as type "pay"; before init, it replaces any pending pair, as event does.
     */
    public void pay(String json) {
        if (!isInit) {
            Log.d(TAG, "please init sdk");
            mEventName = "pay";
            mJson = json;
            return;
        }

        DHLogger.log("pay", "101", json);
    }

    public void appList(Context context) {
        if (!isInit) {
            Log.d(TAG, "please init sdk");
            return;
        }

        if (context == null) {
            Log.d(TAG, "context is null");
        }
    }

    /**
     * Tries the external cache dir first, then the internal cache dir, then the files dir, and
     * returns "" when all three are null.
     */
    private String getLogCacheDir(Context context) {
        if (context.getExternalCacheDir() != null)
            return context.getExternalCacheDir().toString();
        else if (context.getCacheDir() != null)
            return context.getCacheDir().toString();
        else if (context.getFilesDir() != null)
            return context.getFilesDir().toString();
        else
            return "";
    }

    /**
     * onInit runs on whichever thread runs initSdk: the caller's thread when a cached config
     * exists, otherwise the main thread.
     */
    public interface DHTrackCallback {
        public void onInit(DHTrackEntity entity);
    }

    /**
     * A non-static inner class, so each instance is bound to a DHTrackAgent; initSdk creates one
     * per call and fills both fields.
     */
    public class DHTrackEntity {
        public String sessionId;
        public String devUuid;

        public String getDevUuid() {
            return devUuid;
        }

        public void setDevUuid(String devUuid) {
            this.devUuid = devUuid;
        }


        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }
    }
}
