/*
 * Stand-in for the QQ SDK (com.tencent.tauth, not served by any registry): the app's entry to QQ
 * sign-in. QQ is not installed on this machine, so a sign-in answers onError at once, as on a
 * phone without it, and opens no screen. Written from its callers.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Signs the user in with QQ for the app with the given id.
 */
public class Tencent {

    /** The error code of a sign-in that QQ could not take. */
    private static final int ERROR_NOT_INSTALLED = -1;

    private Tencent() {
    }

    /**
     * @param appId the app's id with QQ
     */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /**
     * Asks QQ to sign the user in with the given scope; the answer goes to the listener.
     *
     * @return 0 when the sign-in was started, non-zero when it could not be
     */
    public int login(Activity activity, String scope, IUiListener listener) {
        // onError runs inside login, before login returns, and the UiError carries nothing. In the
        // QQ SDK the answer comes back later, through onActivityResultData.
        listener.onError(new UiError());
        return ERROR_NOT_INSTALLED;
    }

    /**
     * Hands a screen's result to the listener when it is the answer of a QQ sign-in. No QQ screen
     * is ever opened here, so no result is one.
     *
     * @return whether the result was a QQ answer
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
