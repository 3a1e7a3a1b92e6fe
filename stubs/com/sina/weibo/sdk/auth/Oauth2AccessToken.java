/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk, not served by any registry): the access
 * token of a Weibo sign-in, which LoginRegisterActivity sends to the server. The Weibo app is not
 * installed on this machine, so no token is ever made. Written from its callers.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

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

    /**
     * Reads a sign-in's values: "access_token", "refresh_token", "expires_in" (seconds from now)
     * and "uid". A missing or unreadable expiry leaves the token expired.
     */
    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        long expiresTime = 0;
        try {
            expiresTime = System.currentTimeMillis() + Long.parseLong(values.getString("expires_in")) * 1000;
        } catch (NumberFormatException e) {
            // expired
        }
        return new Oauth2AccessToken(values.getString("access_token"), values.getString("refresh_token"),
                expiresTime, values.getString("uid"));
    }

    /** Whether the token is there and not yet expired. */
    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresTime;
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
