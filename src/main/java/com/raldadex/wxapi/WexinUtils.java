/*
 * A thin entry point kept for the older login screens: login passes the activity and callback
 * straight to the shared WexinOAuthUtil instance.
 */
package com.raldadex.wxapi;

import android.app.Activity;

import com.raldadex.oauth.WexinOAuthUtil;

/**
 * WeChat sign-in for the older login screens; it is the sign-in of WexinOAuthUtil.
 */
public class WexinUtils {

    private static WexinUtils instance;

    /** Gets the WeChat sign-in code of a sign-in. */
    public interface WexinAuthCallBack extends WexinOAuthUtil.WexinAuthCallBack {
    }

    private WexinUtils() {
    }

    public static synchronized WexinUtils getInstance() {
        if (instance == null) {
            instance = new WexinUtils();
        }
        return instance;
    }

    public void login(Activity activity, WexinAuthCallBack callBack) {
        WexinOAuthUtil.getInstance().login(activity, callBack);
    }
}
