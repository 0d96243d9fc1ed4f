package com.dh.log.base.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import java.security.SecureRandom;
import java.util.UUID;

public class DHDeviceUtils {
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom random = new SecureRandom();

    /**
     * A value of the application's manifest meta-data as text, or "" when it is missing.
     */
    public static String getMateValue(Context context, String metaDataKey) {
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            Object value = meta == null ? null : meta.get(metaDataKey);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * A uuid made on first use and kept in the SDK's preferences, so it stays for the device.
     */
    public static String deviceId(Context context) {
        DHSPUtils preferences = DHSPUtils.getInstance(context);
        String id = preferences.getString("dev_uuid", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            preferences.setString("dev_uuid", id);
        }
        return id;
    }

    /**
     * The IMEI where the app may read it, else "".
     */
    public static String GetPhoneIMEI(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager == null ? null : manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getStringRandom(int length) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++) {
            text.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return text.toString();
    }
}
