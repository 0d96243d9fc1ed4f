/*
 * Stand-in for the twitter sign-in service, which can't be had here: login signs the player in at
 * once, with an id that stays the same for this device.
 */
package com.elvano.sdk.gtarcade.common.oauth.twitter;

import android.content.Context;
import android.content.Intent;

import com.elvano.sdk.gtarcade.common.oauth.LoginThirdCallback;
import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;
import com.elvano.sdk.gtarcade.common.util.Tools;

public class TwitterManager {
    private static final TwitterManager instance = new TwitterManager();

    public static TwitterManager getInstance() {
        return instance;
    }

    public void init(Context context) {
    }

    public void login(Context context, LoginThirdCallback callback) {
        String id = "twitter-" + Math.abs(Tools.getDeviceId(context).hashCode());
        callback.onSuccess(new OAuthUser("twitter", id, "twitter player", Long.toHexString(System.nanoTime())));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
