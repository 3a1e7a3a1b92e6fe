package com.garnodex.ui;

import android.app.ProgressDialog;
import android.view.View;

import com.garnodex.GarnoDex;
import com.garnodex.http.GarnoDexDoHttp;

class CreditCardActivity$2 implements View.OnClickListener {
    final CreditCardActivity activity;

    CreditCardActivity$2(CreditCardActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // Nothing is sent unless checkParam passes. The last argument false keeps the dialog from
        // being cancelled, so the user cannot dismiss it while the request runs.
        if(activity.checkParam()) {
            activity.progressDialog = ProgressDialog.show(activity, activity.getResString("Loading"), activity.getResString("Wait"), true, false);
            GarnoDexDoHttp http = new GarnoDexDoHttp(activity.doHttpListener);
            // Only the exact value "1" selects a signing request. Null or any other value falls
            // back to a payment request.
            String createQuickPay = GarnoDex.getInstance().getReqInfoValue("createQuickPay");
            if(createQuickPay != null) {
                if(createQuickPay.equals("1")) {
                    http.reqType = GarnoDex.OceanReqType.OceanReqTypeSign;
                } else {
                    http.reqType = GarnoDex.OceanReqType.OceanReqTypePay;
                }
            } else {
                http.reqType = GarnoDex.OceanReqType.OceanReqTypePay;
            }

            http.doHttp(activity);
        }

    }
}
