/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk, not served by any registry): the access
 * token of a Weibo sign-in, which LoginRegisterActivity sends to the server. The Weibo app is not
 * installed on this machine, so no token is ever made. Written from its callers.
 */
package com.sina.weibo.sdk.auth;

/**
 * A Weibo access token: the token, its refresh token, its expiry (epoch milliseconds) and the
 * user's id.
 */
public class Oauth2AccessToken {

    private final String token;
    private final String refreshToken;
    private final long expiresTime;
    private final String uid;

    public Oauth2AccessToken(String token, String refreshToken, long expiresTime, String uid) {
        this.token = token;
        this.refreshToken = refreshToken;
        this.expiresTime = expiresTime;
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getExpiresTime() {
        return expiresTime;
    }

    public String getUid() {
        return uid;
    }
}
