package com.elvano.sdk.gtarcade.callback;

/** The player's region choice (in the EU or not), or why none was made. */
public interface EUSelectcallback {
    void onSuccess(boolean isEU);

    void onFailed(int code, String msg);
}
