package com.elvano.sdk.gtarcade.module.account.bind;

import android.content.Context;

import com.elvano.sdk.gtarcade.callback.BindCheckEmailCallback;
import com.elvano.sdk.gtarcade.callback.BindEmailCallback;

public class BindManager {
    private static final BindManager instance = new BindManager();

    public static BindManager getInstance() {
        return instance;
    }

    public void requestCheckBindEmail(Context context, BindCheckEmailCallback callback) {
        throw new UnsupportedOperationException("see [SDK-BIND]");
    }

    public void bind(Context context, BindEmailCallback callback) {
        throw new UnsupportedOperationException("see [SDK-BIND]");
    }
}
