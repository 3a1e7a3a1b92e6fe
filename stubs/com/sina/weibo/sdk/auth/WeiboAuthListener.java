/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk, not served by any registry): the listener
 * that a Weibo sign-in answers. Written from its callers.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Receives the end of a Weibo sign-in: the token's values, an error, or the user's cancel.
 */
public interface WeiboAuthListener {

    /** The signed-in values, which Oauth2AccessToken.parseAccessToken reads. */
    void onComplete(Bundle values);

    void onWeiboException(WeiboException e);

    void onCancel();
}
