package com.elvano.sdk.gtarcade.module.base.response;

/**
 * One entry of the server config: a key such as "support" and its value, a page URL.
 */
public class InitConfig {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
