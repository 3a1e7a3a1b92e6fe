/*
 * Starts QQ OAuth sign-in through the Tencent SDK and forwards the activity result that carries
 * QQ's answer. login keeps the caller's listener, and onActivityResult hands the result to the SDK
 * together with that listener. The activity has to forward its results here for the listener to
 * hear anything.
 */
package com.raldadex.wtenx;

import android.app.Activity;
import android.content.Intent;

import com.raldadex.AppUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

/**
 * QQ sign-in. The app's id with QQ is the manifest meta-data QQ_APP_ID. QQ's answer (a JSON
 * object with access_token, expires_in and openid), an error or a cancel goes to the caller's
 * IUiListener.
 */
public class TencentUtils {

    private static final String META_APP_ID = "QQ_APP_ID";

    /** Every permission the app may ask QQ for. */
    private static final String SCOPE_ALL = "all";

    private static TencentUtils instance;

    /**
     * The listener of the most recent login; a later login replaces it, and onActivityResult
     * always reports to the latest one.
     */
    private IUiListener listener;

    private TencentUtils() {
    }

    public static synchronized TencentUtils getInstance() {
        if (instance == null) {
            instance = new TencentUtils();
        }
        return instance;
    }

    public void login(Activity activity, IUiListener listener) {
        this.listener = listener;
        // A Tencent instance is made for each login from the QQ app id in the manifest, using the
        // application context rather than the activity.
        Tencent tencent = Tencent.createInstance(AppUtils.getAppMetaData(activity, META_APP_ID),
                activity.getApplicationContext());
        // The scope "all" asks QQ for every permission the app has.
        tencent.login(activity, SCOPE_ALL, listener);
    }

    /** Hands a screen's result to the sign-in in progress, if any. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Before any login there is no listener, so results are ignored.
        if (listener != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, listener);
        }
    }
}
