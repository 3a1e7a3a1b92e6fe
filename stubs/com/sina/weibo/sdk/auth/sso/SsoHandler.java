/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk, not served by any registry): signs the
 * user in through the Weibo app or Weibo's sign-in page. The Weibo app is not installed on this
 * machine and the page cannot be reached from it, so every sign-in answers onWeiboException at
 * once and opens no screen. Written from its callers.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * A Weibo sign-in for one screen and the app's AuthInfo.
 */
public class SsoHandler {

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    /** Signs in through the Weibo app, or through Weibo's page where the app is missing. */
    public void authorize(WeiboAuthListener listener) {
        // This goes straight to the page path without looking for the Weibo app, so authorize
        // always answers with the page's error.
        authorizeWeb(listener);
    }

    /** Signs in through the Weibo app only. */
    public void authorizeClientSso(WeiboAuthListener listener) {
        listener.onWeiboException(new WeiboException("Weibo is not installed"));
    }

    /** Signs in through Weibo's sign-in page, which returns to the AuthInfo's redirect URL. */
    public void authorizeWeb(WeiboAuthListener listener) {
        listener.onWeiboException(new WeiboException("Weibo's sign-in page cannot be reached"));
    }

    /**
     * Hands a screen's result to the sign-in when it is the Weibo app's answer. No Weibo screen is
     * ever opened here, so no result is one.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
