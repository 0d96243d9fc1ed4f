/*
 * Stand-in for the SuperSDK platform layer (sign-in, billing, ads, push), which can't be had here.
 * It answers through the listener on the main thread, as the layer would: logins hand out a
 * Base64 ticket for a user id made from this device's id, billing answers unpaid, exit answers
 * 105 (the game's own exit dialog). Other calls are accepted. CALLS keeps every call, so the game
 * can see what reached the layer.
 */
package com.supersdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class SuperSDK {
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());
    private static Activity activity;
    private static OnSuperSDKListener listener;
    private static String userId;
    private static boolean guest;

    public static void init(Activity gameActivity, OnSuperSDKListener sdkListener) {
        activity = gameActivity;
        listener = sdkListener;
        answer("platform", "init", 1, null);
    }

    public static void openLog(boolean enable) {
    }

    public static void invoke(String module, String function, Map<String, String> params) {
        CALLS.add(module + "/" + function + (params == null ? "" : " " + params));
        String call = module + "/" + function;
        if ("platform/login".equals(call)) {
            login(false);
            JSONObject data = new JSONObject();
            data.put("osdk_ticket", ticket());
            answer("platform", "login", 1, data);
        } else if ("platform/GuestLogin".equals(call)) {
            login(true);
            JSONObject parameters = new JSONObject();
            parameters.put("osdk_ticket", ticket());
            JSONObject data = new JSONObject();
            data.put("otherFuncName", "GuestLogin");
            data.put("parameters", parameters.toJSONString());
            answer("platform", "otherFunction", 1, data);
        } else if ("platform/logout".equals(call)) {
            userId = null;
            guest = false;
            answer("platform", "logout", 1, null);
        } else if ("platform/pay".equals(call)) {
            answer("platform", "pay", 0, null);
        } else if ("platform/getProductsInfoJson".equals(call)) {
            JSONArray products = new JSONArray();
            for (String id : params.get("products").replaceAll("[\\[\\]\"\\s]", "").split("[,|;]")) {
                JSONObject product = new JSONObject();
                product.put("productId", id);
                product.put("title", id);
                product.put("description", id);
                product.put("price", "");
                products.add(product);
            }
            answer("platform", "getProductsInfoJson", 1, products);
        } else if ("platform/exit".equals(call)) {
            answer("platform", "exit", 105, null);
        }
    }

    public static String invokeString(String module, String function, Map<String, String> params) {
        String call = module + "/" + function;
        if ("tools/getCollectionData".equals(call)) {
            JSONObject data = new JSONObject();
            data.put("model", Build.MODEL);
            data.put("os_version", Build.VERSION.RELEASE);
            return data.toJSONString();
        } else if ("tools/getDeviceId".equals(call)) {
            return deviceId();
        } else if ("tools/getLanguage".equals(call)) {
            return Locale.getDefault().getLanguage();
        } else if ("tools/getCountry".equals(call)) {
            return Locale.getDefault().getCountry();
        } else if ("getValue".equals(function)) {
            return metaData(params.get("key"));
        }
        return "";
    }

    public static boolean invokeBool(String module, String function, Map<String, String> params) {
        if ("hasGuest".equals(function)) {
            return userId != null && guest;
        } else if ("hasUserCenter".equals(function)) {
            return userId != null;
        }
        return "hasCustomerService".equals(function) && activity != null;
    }

    private static void login(boolean asGuest) {
        guest = asGuest;
        userId = (asGuest ? "g" : "u") + Math.abs(deviceId().hashCode());
    }

    private static String ticket() {
        JSONObject ticket = new JSONObject();
        ticket.put("osdk_user_id", userId);
        ticket.put("time", System.currentTimeMillis() / 1000);
        return Base64.encodeToString(ticket.toJSONString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    private static String deviceId() {
        android.content.SharedPreferences prefs = activity.getSharedPreferences("supersdk", Context.MODE_PRIVATE);
        if (!prefs.contains("device_id")) {
            prefs.edit().putString("device_id", UUID.randomUUID().toString()).apply();
        }
        return prefs.getString("device_id", "");
    }

    private static String metaData(String key) {
        try {
            Bundle meta = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            return meta == null || meta.get(key) == null ? "" : String.valueOf(meta.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private static void answer(final String module, final String function, int code, Object data) {
        final JSONObject result = new JSONObject();
        result.put("code", code);
        result.put("msg", code == 1 ? "ok" : "failed");
        result.put("data", data);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSuperSDK(module, function, result.toJSONString());
            }
        });
    }
}
