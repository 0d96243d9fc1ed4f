package com.elvano.sdk.gtarcade.module.register;

/** The server's answer to a registration: status 1 is success, 101 a taken name, 312/313 risk. */
public class RegisterResponse {
    private int status;
    private String desc;

    public boolean isSuccess() {
        return status == 1;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
