package com.elvano.sdk.gtarcade.common.util;

import android.content.Context;

import com.elvano.sdk.gtarcade.module.base.Account;

import java.util.List;

public class SDCardUtils {
    public static List<Account> getGtaAccount(Context context) {
        throw new UnsupportedOperationException("see [SDK-LOGIN]");
    }
}
