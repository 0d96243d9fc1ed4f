package com.elvano.sdk.gtarcade.callback;

import java.util.ArrayList;

/** The third-party types ("gtarcade", "google", "facebook", "twitter") the account is linked to. */
public interface LinkStatusCallback {
    void onSuccess(ArrayList<String> linked);

    void onFailed(int code, String msg);
}
