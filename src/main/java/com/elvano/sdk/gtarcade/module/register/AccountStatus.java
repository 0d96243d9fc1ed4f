package com.elvano.sdk.gtarcade.module.register;

/** The server's answer to whether an account name is taken. */
public class AccountStatus {
    private boolean exist;

    public boolean isExist() {
        return exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }
}
