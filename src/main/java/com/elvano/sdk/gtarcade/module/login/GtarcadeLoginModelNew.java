package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;

import com.elvano.sdk.gtarcade.SdkActivity;

/**
 * The account login screen under the name its callers use: the screen is SecondaryGtaLoginModel's
 * (the same extras: "go_to_page", "parameter", "is_self_single_login", "account").
 */
public class GtarcadeLoginModelNew extends SecondaryGtaLoginModel {
    public GtarcadeLoginModelNew(SdkActivity sdkActivity, Intent intent) {
        super(sdkActivity, intent);
    }
}
