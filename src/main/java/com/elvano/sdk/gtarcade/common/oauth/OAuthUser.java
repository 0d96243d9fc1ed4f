package com.elvano.sdk.gtarcade.common.oauth;

/**
 * A player signed in with a third-party service: the service ("facebook", "google", "twitter"),
 * the player's id there, name and access token.
 */
public class OAuthUser {
    public final String type;
    public final String id;
    public final String name;
    public final String token;

    public OAuthUser(String type, String id, String name, String token) {
        this.type = type;
        this.id = id;
        this.name = name;
        this.token = token;
    }
}
