package com.garnodex.ui;

import android.view.View;

import com.garnodex.GarnoDex;

class CreditCardActivity$3 implements View.OnClickListener {
    final CreditCardActivity activity;

    CreditCardActivity$3(CreditCardActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // Cancelling is reported to the caller through sendResponse with the user-cancel code,
        // rather than just closing the screen.
        activity.sendResponse(true, null, GarnoDex.OceanErrorCode.OPErrorCodeUserCancel, "GarnoDex UserCancel");
    }
}
