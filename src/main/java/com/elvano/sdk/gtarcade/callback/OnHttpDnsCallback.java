package com.elvano.sdk.gtarcade.callback;

/** The resolved host as JSON: {"host", "ipv4": [...], "ipv6": [...]}. */
public interface OnHttpDnsCallback {
    void onResult(String json);
}
