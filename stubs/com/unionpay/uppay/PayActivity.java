/*
 * Stand-in for the UnionPay payment plug-in (com.unionpay, not served by any registry): its
 * payment screen. The UnionPay payment service is not on this machine, so the screen answers
 * "fail" at once and never pays. Written from its callers.
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The payment screen that UPPayAssistEx opens.
 */
public class PayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("pay_result", "fail"));
        finish();
    }
}
