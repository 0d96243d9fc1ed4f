/*
 * Stand-in for the google sign-in service, which can't be had here: login signs the player in at
 * once, with an id that stays the same for this device.
 */
package com.elvano.sdk.gtarcade.common.oauth.google;

import android.content.Context;
import android.content.Intent;

import com.elvano.sdk.gtarcade.common.oauth.LoginThirdCallback;
import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;
import com.elvano.sdk.gtarcade.common.util.Tools;

public class GooglePlusManager {
    private static final GooglePlusManager instance = new GooglePlusManager();

    public static GooglePlusManager getInstance() {
        return instance;
    }

    public void login(Context context, LoginThirdCallback callback) {
        String id = "google-" + Math.abs(Tools.getDeviceId(context).hashCode());
        callback.onSuccess(new OAuthUser("google", id, "google player", Long.toHexString(System.nanoTime())));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
