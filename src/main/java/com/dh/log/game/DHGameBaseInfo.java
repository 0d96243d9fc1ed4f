/*
 * Builds the fixed app and device fields once, when DHLogInit.build() runs. A subclass given to
 * DHLogInit.baseInfo can override toJson to change these fields.
 */
package com.dh.log.game;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.dh.log.base.util.DHDeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The base info of a game: app and device fields that DHLogInit puts into every record.
 */
public class DHGameBaseInfo {

    public JSONObject toJson(Context context) throws JSONException {
        JSONObject info = new JSONObject();
        // The manifest meta-data "dh_appId", or "" when it is absent.
        info.put("app_id", DHDeviceUtils.getMateValue(context, "dh_appId"));
        info.put("package", context.getPackageName());
        try {
            info.put("app_ver", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // Keeps the key present, with an empty value, when the package info cannot be read.
            info.put("app_ver", "");
        }
        info.put("os", "android");
        info.put("os_ver", Build.VERSION.RELEASE);
        info.put("dev_model", Build.MODEL);
        return info;
    }
}
