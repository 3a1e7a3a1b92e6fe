/*
 * Runs Weibo's OAuth sign-in through the Weibo SDK's SsoHandler. login builds the AuthInfo from
 * the manifest, keeps the handler and starts the chosen kind of sign-in. The Weibo app answers
 * through the activity's result, so the activity must pass its onActivityResult on to this class's
 * onActivityResult. The listener then parses the token and passes it on.
 */
package com.raldadex.weibo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.raldadex.AppUtils;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

import quabelia.architecture.utils.LogUtils;

/**
 * Weibo sign-in. The app's key with Weibo and the page Weibo returns to are the manifest
 * meta-data WEIBO_APP_KEY and WEIBO_REDIRECT_URL. Only a valid token reaches the caller's
 * AuthCallBack; errors are logged and a cancel is dropped, so the screen stays as it is.
 */
public class WeiboUtils {

    /** Sign in through the Weibo app only. */
    private static final int TYPE_CLIENT = 1;

    /** Sign in through Weibo's sign-in page only. */
    private static final int TYPE_WEB = 2;

    private static final String META_APP_KEY = "WEIBO_APP_KEY";

    private static final String META_REDIRECT_URL = "WEIBO_REDIRECT_URL";

    /**
     * Created on first use inside the synchronized getInstance, so every caller shares the one
     * handler field.
     */
    private static WeiboUtils instance;

    /**
     * The handler of the most recent login, which onActivityResult feeds; each login replaces it.
     */
    private SsoHandler ssoHandler;

    /** Gets the token of a sign-in. */
    public interface AuthCallBack {
        void callback(Oauth2AccessToken accessToken);
    }

    private WeiboUtils() {
    }

    public static synchronized WeiboUtils getInstance() {
        if (instance == null) {
            instance = new WeiboUtils();
        }
        return instance;
    }

    /**
     * @param type 1 the Weibo app only, 2 Weibo's sign-in page only, 3 the app or else the page
     */
    public void login(Activity activity, int type, final AuthCallBack callBack) {
        // The third argument, the permission scope, is null here.
        AuthInfo authInfo = new AuthInfo(activity, AppUtils.getAppMetaData(activity, META_APP_KEY),
                AppUtils.getAppMetaData(activity, META_REDIRECT_URL), null);
        // A new handler per login binds it to the activity that started this sign-in.
        ssoHandler = new SsoHandler(activity, authInfo);
        WeiboAuthListener listener = new WeiboAuthListener() {
            @Override
            public void onComplete(Bundle values) {
                // The token is read from the Bundle Weibo returns; it may still be unusable, for
                // example with no token or one already expired.
                Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
                if (accessToken.isSessionValid()) {
                    callBack.callback(accessToken);
                } else {
                    LogUtils.defaultLog("weibo sign-in without a valid token: " + values);
                }
            }

            @Override
            public void onWeiboException(WeiboException e) {
                LogUtils.defaultLog(e);
            }

            @Override
            public void onCancel() {
            }
        };
        // Type 3 and any other number not matched here fall to the default branch.
        switch (type) {
            case TYPE_CLIENT:
                ssoHandler.authorizeClientSso(listener);
                break;
            case TYPE_WEB:
                ssoHandler.authorizeWeb(listener);
                break;
            default:
                // the app, or its page where the app is missing
                ssoHandler.authorize(listener);
                break;
        }
    }

    /** Hands a screen's result to the sign-in in progress, if any. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result arriving before any login has no handler and is ignored.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
}
