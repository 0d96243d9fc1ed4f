package com.elvano.sdk.gtarcade.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.elvano.android.framework.CryptUtils;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.init.InitManager;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;

public class Tools {

    /**
     * The string resource of that name in the SDK's language, or the name itself when there is none.
     */
    public static String getString(Context context, String stringResName) {
        Context localized = LanguageReader.getInstance().localized(context);
        int id = localized.getResources().getIdentifier(stringResName, "string", localized.getPackageName());
        return id == 0 ? stringResName : localized.getString(id);
    }

    /**
     * A uuid made on first use and kept, so the same device always sends the same id.
     */
    public static String getDeviceId(Context context) {
        String id = PreferenceTools.getString(context, "device_id");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            PreferenceTools.saveString(context, "device_id", id);
        }
        return id;
    }

    /**
     * 4 to 50 letters, digits or @ . _ - (a name or an email); otherwise toasts why not.
     */
    public static boolean isAccountLegitimate(Context context, String account) {
        if (isAccountLegitimate(account)) {
            return true;
        }
        ToastUtils.show(context, getString(context, "gta_invalid_email"));
        return false;
    }

    public static boolean isAccountLegitimate(String account) {
        return account != null && account.matches("[A-Za-z0-9@._-]{4,50}");
    }

    /**
     * 6 to 20 characters without spaces; otherwise toasts why not.
     */
    public static boolean isPswLegitimate(Context context, String password) {
        if (password == null || password.contains(" ")) {
            ToastUtils.show(context, getString(context, "gta_password_contains_spaces"));
            return false;
        } else if (password.length() < 6 || password.length() > 20) {
            ToastUtils.show(context, getString(context, "gta_password_not_illegal"));
            return false;
        }
        return true;
    }

    public static boolean isPswLegitimateEx(Context context, String password) {
        return isPswLegitimate(context, password);
    }

    /**
     * The login types the game shows, in the screens' order.
     */
    public static ArrayList<String> getShowLoginBtnList() {
        ArrayList<String> types = new ArrayList<String>();
        if (SdkManager.getInstance().getConfig().isGtarcadeVisibility()) {
            types.add("gtarcade");
        }
        if (SdkManager.getInstance().getConfig().isGoogleVisibility()) {
            types.add("google");
        }
        if (SdkManager.getInstance().getConfig().isFacebokVisibility()) {
            types.add("facebook");
        }
        if (SdkManager.getInstance().getConfig().isTwitterVisibility()) {
            types.add("twitter");
        }
        return types;
    }

    /**
     * The ids of the maker's and the anti-fraud device SDKs; neither is in this build, so "".
     */
    public static String getElvanoId(Context context) {
        return "";
    }

    public static String getShumeiId(Context context) {
        return "";
    }

    /**
     * Adds the fields every SDK request carries: app id, time, platform and the sign over them.
     */
    public static void completeRequest(RequestParams params) {
        params.addBodyParameter("app_id", SdkManager.getInstance().getConfig().getAppId());
        params.addBodyParameter("time", String.valueOf(System.currentTimeMillis() / 1000));
        params.addBodyParameter("os", "android");
        params.addBodyParameter("sign", getSign(params, SdkManager.getInstance().getConfig().getAppId()));
    }

    public static String getChannelId(Context context) {
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            return meta == null || meta.get("gta_channel") == null ? "" : String.valueOf(meta.get("gta_channel"));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /**
     * Logs the app's signing key hashes (SHA-1 in Base64 and in hex), which the sign-in services need.
     */
    public static void printKeyHash(Context context) {
        for (byte[] digest : signatureDigests(context)) {
            GtaLog.d("KeyHash: " + Base64.encodeToString(digest, Base64.NO_WRAP));
        }
    }

    public static void printSHA1(Context context) {
        for (byte[] digest : signatureDigests(context)) {
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(hex.length() == 0 ? "" : ":").append(String.format("%02X", b));
            }
            GtaLog.d("SHA1: " + hex);
        }
    }

    private static ArrayList<byte[]> signatureDigests(Context context) {
        ArrayList<byte[]> digests = new ArrayList<byte[]>();
        try {
            Signature[] signatures = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES).signatures;
            for (Signature signature : signatures == null ? new Signature[0] : signatures) {
                digests.add(MessageDigest.getInstance("SHA").digest(signature.toByteArray()));
            }
        } catch (Exception e) {
            GtaLog.d("no signature: " + e);
        }
        return digests;
    }

    public static String userAgreementType(String type) {
        return TextUtils.isEmpty(type) ? "(none)" : type;
    }

    /**
     * MD5 of the parameters sorted by name as name=value pairs, followed by the key.
     */
    public static String getSign(RequestParams params, String sessionKey) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> param : new TreeMap<String, String>(params.getBodyParams()).entrySet()) {
            text.append(param.getKey()).append('=').append(param.getValue());
        }
        return CryptUtils.getMD5(text + (sessionKey == null ? "" : sessionKey));
    }

    public static String getAndroidVerion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    /**
     * Whether the EU region choice is still to be made before login.
     */
    public static boolean isJumpEU() {
        return SdkManager.getInstance().getConfig().isShowEUCompliance()
                && !PreferenceTools.getBoolean(InitManager.getInstance().getContext(), "gta_eu_data", "region_chosen");
    }
}
