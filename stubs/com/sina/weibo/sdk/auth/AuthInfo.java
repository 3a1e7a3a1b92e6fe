/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk, not served by any registry): the app's
 * registration with Weibo that a sign-in uses. No sign-in can be made on this machine, so nothing
 * reads it. Written from its callers.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

/**
 * The app's key with Weibo, the page Weibo returns to after signing in, and the scope asked for.
 */
public class AuthInfo {

    /**
     * Every argument is dropped and no field keeps it. The Weibo SDK keeps the key, redirect URL
     * and scope for the sign-in.
     */
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
