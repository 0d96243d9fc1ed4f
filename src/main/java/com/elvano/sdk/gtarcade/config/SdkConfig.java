/*
 * Holds the SDK's runtime state in one shared instance: the current account, which logout clears
 * to null, and the init config entries indexed by their key. Each config getter looks up one fixed
 * key and returns null when the server sent no such entry, so callers fall back to their own
 * defaults.
 */
package com.elvano.sdk.gtarcade.config;

import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.response.InitConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's runtime state: the logged-in account and the server config entries fetched at init.
 */
public class SdkConfig {
    private static final SdkConfig instance = new SdkConfig();
    private Account account;
    /**
     * Keyed by each entry's key, so a later entry with the same key replaces an earlier one.
     */
    private final Map<String, InitConfig> configs = new HashMap<String, InitConfig>();

    public static SdkConfig getInstance() {
        return instance;
    }

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public void setConfigs(Iterable<InitConfig> entries) {
        // Clearing first makes each call a full replacement, so any key missing from the new list
        // reads as null afterwards.
        configs.clear();
        for (InitConfig entry : entries) {
            configs.put(entry.getKey(), entry);
        }
    }

    public InitConfig getWebPayConfig() {
        return configs.get("web_pay");
    }

    public InitConfig getSupportConfig() {
        return configs.get("support");
    }

    public InitConfig getRegisterProtocalConfig() {
        return configs.get("register_protocol");
    }

    public InitConfig getForgetPswConfig() {
        return configs.get("forget_password");
    }
}
