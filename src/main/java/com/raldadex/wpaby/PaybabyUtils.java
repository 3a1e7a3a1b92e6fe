/*
 * Stands in the wallet payment entry point with the same callback contract. Each pay call reports
 * an unpaid result to the caller straight away, in the wallet's result text format.
 */
package com.raldadex.wpaby;

import android.app.Activity;

import com.raldadex.hunter.R;

/**
 * Pays an order with the wallet app. The wallet's app and its payment library are not part of
 * this build, so no payment can be made: every payment ends at once, unpaid.
 */
public class PaybabyUtils {

    /** The wallet's result status for an order it did not pay (9000 is paid). */
    private static final int STATUS_NOT_PAID = 4000;

    /**
     * Created on first use by the synchronized getInstance.
     */
    private static PaybabyUtils instance;

    /** Gets the wallet's result as text: resultStatus={..};memo={..};result={..}. */
    public interface OnPayOverCallBackInterface {
        void onPayOverCallBack(String payOverCharacter);
    }

    private PaybabyUtils() {
    }

    public static synchronized PaybabyUtils getInstance() {
        if (instance == null) {
            instance = new PaybabyUtils();
        }
        return instance;
    }

    /**
     * @param options the signed order that the wallet would pay
     */
    public void pay(Activity activity, String options, OnPayOverCallBackInterface callBack) {
        // The callback runs on the caller's thread before pay returns; the text is
        // resultStatus={4000};memo={the paybaby_unavailable string};result={}, so code that checks
        // for 9000 treats it as unpaid.
        callBack.onPayOverCallBack("resultStatus={" + STATUS_NOT_PAID + "};memo={"
                + activity.getString(R.string.paybaby_unavailable) + "};result={}");
    }
}
