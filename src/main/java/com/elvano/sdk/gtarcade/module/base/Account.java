/*
 * Holds one login as LoginManager.store builds it from the server's answer. store fills every
 * field but id and stamps the login time. isGuest derives the guest flag from type. Being
 * Serializable lets an Account travel as an Intent extra, as openAccountLogin passes it with
 * "account".
 */
package com.elvano.sdk.gtarcade.module.base;

import java.io.Serializable;

/**
 * A logged-in account as stored in the SDK's database: a guest (type 0) or an account (type 1),
 * with its server session and the time of its last login.
 */
public class Account implements Serializable {
    /**
     * LoginManager.store never sets this, so an account built there keeps 0.
     */
    private int id;
    private String userId;
    private String username;
    private String email;
    /**
     * store copies an account to external storage only when this is 1.
     */
    private int type;
    private String sessionId;
    private String sessionKey;
    /**
     * Milliseconds from System.currentTimeMillis at the moment store ran, not a time the server
     * sent.
     */
    private long login_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Only 0 is a guest, so any other value, even one outside 0 and 1, reads as a non-guest.
     */
    public boolean isGuest() {
        return type == 0;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public long getLogin_time() {
        return login_time;
    }

    public void setLogin_time(long login_time) {
        this.login_time = login_time;
    }
}
