package com.garnodex.ui;

import android.app.ProgressDialog;
import android.view.View;

import com.garnodex.GarnoDex;
import com.garnodex.http.GarnoDexDoHttp;

class CreditCardActivity$2 implements View.OnClickListener {
    final CreditCardActivity this$0;

    CreditCardActivity$2(CreditCardActivity activity) {
        this$0 = activity;
    }

    public void onClick(View view) {
        // Nothing is sent unless checkParam passes. The last argument false keeps the dialog from
        // being cancelled, so the user cannot dismiss it while the request runs.
        if(this$0.checkParam()) {
            this$0.progressDialog = ProgressDialog.show(this$0, this$0.getResString("Loading"), this$0.getResString("Wait"), true, false);
            GarnoDexDoHttp http = new GarnoDexDoHttp(this$0.doHttpListener);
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

            http.doHttp(this$0);
        }

    }
}
