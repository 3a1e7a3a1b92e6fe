/*
 * Wraps the Facebook SDK's login behind one shared instance that keeps a single CallbackManager
 * for the app's life. A caller sets the callback, then calls loginFacebook, which registers that
 * callback with the manager and starts the login, so results routed through the manager reach it.
 */
package com.raldadex.oauth;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Collections;
import java.util.List;

/**
 * Facebook sign-in. The caller hands its screen results to getCallbackManager(), which passes the
 * sign-in's answer to the callback given with addFacebookCallback. The Facebook app id is the
 * SDK's own manifest meta-data; where the SDK cannot start (no app id), the callback gets its
 * error at once.
 */
public class FacebookOAuthUtil {

    private static final List<String> READ_PERMISSIONS = Collections.singletonList("public_profile");

    private static FacebookOAuthUtil instance;

    /**
     * Created once with the instance, so the manager the caller forwards results to is always the
     * one registered at login.
     */
    private final CallbackManager callbackManager = CallbackManager.Factory.create();

    private FacebookCallback<LoginResult> facebookCallback;

    private FacebookOAuthUtil() {
    }

    public static synchronized FacebookOAuthUtil getInstance() {
        if (instance == null) {
            instance = new FacebookOAuthUtil();
        }
        return instance;
    }

    /** The callback of the next sign-in. */
    public FacebookOAuthUtil addFacebookCallback(FacebookCallback<LoginResult> callback) {
        facebookCallback = callback;
        return this;
    }

    /** Starts the SDK if it is not yet, then signs in with the public profile. */
    public void loginFacebook(Activity activity) {
        try {
            if (!FacebookSdk.isInitialized()) {
                FacebookSdk.sdkInitialize(activity.getApplicationContext());
            }
            LoginManager loginManager = LoginManager.getInstance();
            // Registration happens here rather than in addFacebookCallback, so a callback set
            // after the login starts is not the one that gets this login's answer.
            loginManager.registerCallback(callbackManager, facebookCallback);
            loginManager.logInWithReadPermissions(activity, READ_PERMISSIONS);
        } catch (FacebookException e) {
            // With no callback set, an SDK start-up error is dropped.
            if (facebookCallback != null) {
                facebookCallback.onError(e);
            }
        }
    }

    public CallbackManager getCallbackManager() {
        return callbackManager;
    }
}
