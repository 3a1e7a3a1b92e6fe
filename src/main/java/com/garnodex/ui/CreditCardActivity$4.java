package com.garnodex.ui;

import android.content.Intent;
import android.view.View;

class CreditCardActivity$4 implements View.OnClickListener {
    final CreditCardActivity activity;

    CreditCardActivity$4(CreditCardActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
    	Intent scanIntent = new Intent();
        // The scanner is started by class name, so the card.io activity must be present in the
        // application at runtime.
        scanIntent.setClassName(activity.getApplication(), "io.card.payment.CardIOActivity");
        scanIntent.putExtra("io.card.payment.requireExpiry", true);
        scanIntent.putExtra("io.card.payment.requireCVV", false);
        scanIntent.putExtra("io.card.payment.requirePostalCode", false);
        scanIntent.putExtra("io.card.payment.languageOrLocale", "en_US");
        scanIntent.putExtra("io.card.payment.suppressManual", false);
        scanIntent.putExtra("io.card.payment.useCardIOLogo", true);
        scanIntent.putExtra("io.card.payment.hideLogo", true);
    	scanIntent.putExtra("io.card.payment.requireExpiry", false);
       
    	// The scan result comes back through onActivityResult, where MY_SCAN_REQUEST_CODE tells it
    	// apart from other results.
    	activity.startActivityForResult(scanIntent, activity.MY_SCAN_REQUEST_CODE);
    }
}
