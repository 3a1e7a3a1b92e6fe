/*
 * Stand-in for the UnionPay payment plug-in (com.unionpay, not served by any registry). Its
 * payment screen needs the UnionPay payment service, which this machine lacks: the screen answers
 * at once, as a phone without it does, that the payment failed. Written from its callers.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts a UnionPay payment. The answer comes back to the starting activity's onActivityResult,
 * with "pay_result" set to "success", "fail" or "cancel".
 */
public class UPPayAssistEx {

    /** The request code of the payment screen. */
    private static final int REQUEST_CODE = 10;

    /**
     * Opens the payment screen for the transaction number tn.
     *
     * @param payActivity the payment screen's class
     * @param mode        the SDK mode, handed on to the payment screen
     */
    public static void startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
                                     String tn, String mode) {
        Intent intent = new Intent(activity, payActivity);
        intent.putExtra("tn", tn);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
