/*
 * Collects a card on a screen whose layout, views and texts are all looked up by name in the host
 * app's resources, so it works inside whatever package hosts it. Pressing pay runs checkParam,
 * which writes the cleaned card fields into the shared request info, then starts a pay or sign
 * request whose reply arrives in doHttpListener.onFinish. Every way the screen ends on its own
 * goes through sendResponse, which tells the registered listener and finishes: the reply, a failed
 * request, the back key or the cancel button. progressDialog is the only state that the click and
 * the reply share.
 */
package com.garnodex.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garnodex.GarnoDex;
import com.garnodex.http.GarnoDexDoHttp;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Takes a card (number, expiry month and year, security code and, optionally, the issuing bank),
 * checks it, and pays with it through the gateway (or, with "createQuickPay" "1", signs it up for
 * quick pay). The gateway answers with a {@code <response>} node whose {@code <payment_status>}
 * is "1" when the card was charged, and whose {@code <payment_details>} says why not. The answer
 * ends the payment through the GarnoDexListener.
 */
public class CreditCardActivity extends Activity {

    /** The card types that the gateway takes for this account, shown above the card fields. */
    static final String KEY_SUPPORT_CARD_TYPES = "supportCardTypes";

    /** The request code of the card scanner. */
    final int MY_SCAN_REQUEST_CODE = 100;

    /**
     * Null until the first pay press creates it; onFinish dismisses it before reporting, which is
     * why it checks for null first.
     */
    ProgressDialog progressDialog;

    /**
     * Handed to each GarnoDexDoHttp built in PayClickListener; onFinish turns every reply into
     * exactly one sendResponse call.
     */
    final GarnoDexDoHttp.DoHttpListener doHttpListener = new GarnoDexDoHttp.DoHttpListener() {
        @Override
        @SuppressWarnings("unchecked")
        public void onFinish(GarnoDex.OceanReqType type, Object info, String errorCode) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // Any code other than "0000" ends as an error without info. "1002" is reported as a
            // network failure and every other code as an invalid response, with the raw code kept
            // in desc, such as "GarnoDex response 1002".
            if (!"0000".equals(errorCode)) {
                sendResponse(true, null, "1002".equals(errorCode) ? GarnoDex.OceanErrorCode.OPErrorCodeNetworkFailure
                        : GarnoDex.OceanErrorCode.OPErrorCodeResponseInvalid, "GarnoDex response " + errorCode);
                return;
            }
            // Unchecked cast: the reply must be a list of string maps, one per answer node, or
            // this line throws ClassCastException.
            List<Map<String, String>> nodes = (List<Map<String, String>>) info;
            if (nodes.isEmpty()) {
                sendResponse(true, null, GarnoDex.OceanErrorCode.OPErrorCodeResponseInvalid, "GarnoDex empty response");
                return;
            }
            // Only the first node is read; any further nodes are ignored.
            Map<String, String> answer = nodes.get(0);
            // Only the exact string "1" counts as paid. A missing payment_status or any other
            // value is a failure, and the node is still passed on so the caller can read
            // payment_details.
            if ("1".equals(answer.get("payment_status"))) {
                sendResponse(false, answer, GarnoDex.OceanErrorCode.OPErrorCodePaySuccess, answer.get("payment_details"));
            } else {
                sendResponse(true, answer, GarnoDex.OceanErrorCode.OPErrorCodePayFailure, answer.get("payment_details"));
            }
        }
    };

    private EditText cardNumber;
    private EditText cardMonth;
    private EditText cardYear;
    private EditText cardSecureCode;
    private EditText cardIssuer;
    private TextView errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getResId returns 0 when the host app has no resource of that name, so this layout and
        // each id below must exist in the app's package.
        setContentView(getResId("garnodex_credit_card", "layout"));
        cardNumber = (EditText) findViewById(getResId("garnodex_card_number", "id"));
        cardMonth = (EditText) findViewById(getResId("garnodex_card_month", "id"));
        cardYear = (EditText) findViewById(getResId("garnodex_card_year", "id"));
        cardSecureCode = (EditText) findViewById(getResId("garnodex_card_secure_code", "id"));
        cardIssuer = (EditText) findViewById(getResId("garnodex_card_issuer", "id"));
        errorView = (TextView) findViewById(getResId("garnodex_card_error", "id"));

        String cardTypes = getIntent().getStringExtra(KEY_SUPPORT_CARD_TYPES);
        TextView cardTypesView = (TextView) findViewById(getResId("garnodex_card_types", "id"));
        // A null or empty extra hides the line. Otherwise it shows the "AcceptedCards" string (or
        // that name itself), a space, then the types, such as "A,B".
        if (TextUtils.isEmpty(cardTypes)) {
            cardTypesView.setVisibility(View.GONE);
        } else {
            cardTypesView.setText(getResString("AcceptedCards") + " " + cardTypes);
        }

        findViewById(getResId("garnodex_card_pay", "id")).setOnClickListener(new PayClickListener(this));
        findViewById(getResId("garnodex_card_cancel", "id")).setOnClickListener(new CancelClickListener(this));
        // The scanner is a separate app component (card.io); without it the button is hidden.
        View scan = findViewById(getResId("garnodex_card_scan", "id"));
        // Built only to ask the package manager whether the class resolves; ScanClickListener
        // builds its own intent for the launch.
        Intent scanIntent = new Intent().setClassName(getApplication(), "io.card.payment.CardIOActivity");
        if (getPackageManager().resolveActivity(scanIntent, 0) == null) {
            scan.setVisibility(View.GONE);
        } else {
            scan.setOnClickListener(new ScanClickListener(this));
        }
    }

    @Override
    public void onBackPressed() {
        // Back reports a user cancel. super is not called, so the screen closes only through the
        // finish in sendResponse.
        sendResponse(true, null, GarnoDex.OceanErrorCode.OPErrorCodeUserCancel, "GarnoDex UserCancel");
    }

    /**
     * Checks the card and, when it is good, puts it in the request as card_number (digits only),
     * card_month (two digits), card_year (four digits), card_secureCode and card_issuer. A bad
     * field is named on the screen and nothing is put in the request.
     *
     * @return true when the card may be sent: a number of 13 to 19 digits (spaces and dashes
     * aside) that passes the Luhn check, a month from 1 to 12 and a two- or four-digit year that
     * is not before this month, and a 3- or 4-digit security code
     */
    boolean checkParam() {
        // Spaces and dashes are dropped anywhere in the number, so "1234 5678-9012 3456" becomes
        // 16 digits before the checks.
        String number = cardNumber.getText().toString().replaceAll("[\\s-]", "");
        String month = cardMonth.getText().toString().trim();
        String year = cardYear.getText().toString().trim();
        String secureCode = cardSecureCode.getText().toString().trim();

        String error = null;
        // Checks run in a fixed order: number, expiry format, expiry range, then security code.
        // Only the first failure is shown.
        if (!number.matches("\\d{13,19}") || !passesLuhn(number)) {
            error = "InvalidCardNumber";
        } else if (!month.matches("\\d{1,2}") || !(year.matches("\\d{2}") || year.matches("\\d{4}"))) {
            error = "InvalidExpiry";
        } else {
            int expiryMonth = Integer.parseInt(month);
            // Two-digit years are read as 20xx, so "27" becomes 2027; four-digit years are kept as
            // typed.
            int expiryYear = Integer.parseInt(year) + (year.length() == 2 ? 2000 : 0);
            Calendar now = Calendar.getInstance();
            // Both dates are put on one scale of months since year 0. Calendar.MONTH counts from
            // 0, so the expiry side uses month - 1 to match.
            int thisMonth = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH);
            // A month of "0", "00" or "13" passes the regex but fails here. An expiry in the
            // current month gives two equal values, which is not less, so a card is accepted
            // through its expiry month and refused from the next one.
            if (expiryMonth < 1 || expiryMonth > 12 || expiryYear * 12 + expiryMonth - 1 < thisMonth) {
                error = "InvalidExpiry";
            } else if (!secureCode.matches("\\d{3,4}")) {
                error = "InvalidSecureCode";
            } else {
                // Month and year are rewritten only on success, so "3" and "27" become "03" and
                // "2027".
                month = String.format("%02d", expiryMonth);
                year = String.valueOf(expiryYear);
            }
        }
        // Error names double as string resource names; without such a string the raw name, such as
        // "InvalidExpiry", is shown.
        if (error != null) {
            errorView.setText(getResString(error));
            errorView.setVisibility(View.VISIBLE);
            return false;
        }
        errorView.setVisibility(View.GONE);
        // Request fields are written only when every check passes, so a failed check leaves
        // whatever values were stored before.
        GarnoDex pay = GarnoDex.getInstance();
        pay.setReqInfoValue("card_number", number);
        pay.setReqInfoValue("card_month", month);
        pay.setReqInfoValue("card_year", year);
        pay.setReqInfoValue("card_secureCode", secureCode);
        // The issuer is not checked and may be empty.
        pay.setReqInfoValue("card_issuer", cardIssuer.getText().toString().trim());
        return true;
    }

    /** The Luhn check digit test that every card number passes. */
    private static boolean passesLuhn(String digits) {
        // Precondition: digits only, which checkParam's regex ensures before calling.
        int sum = 0;
        boolean doubled = false;
        // Starting from the rightmost digit, every second digit is doubled, and a doubled value
        // over 9 loses 9 (8 -> 16 -> 7). For "18", 8 is added as is and 1 is doubled to 2, giving
        // a sum of 10, which passes.
        for (int i = digits.length() - 1; i >= 0; i--) {
            int digit = digits.charAt(i) - '0';
            if (doubled) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            doubled = !doubled;
        }
        return sum % 10 == 0;
    }

    /**
     * Ends the payment: the GarnoDexListener gets info (the gateway's answer, or null) and a map
     * with "result" (not isError), "errorCode" and "desc"; then the screen closes.
     */
    void sendResponse(boolean isError, Object info, GarnoDex.OceanErrorCode errorCode, String desc) {
        // result is the opposite of isError, so a paid card gives result true with
        // OPErrorCodePaySuccess.
        Map<String, Object> result = new HashMap<String, Object>();
        result.put("result", !isError);
        result.put("errorCode", errorCode);
        result.put("desc", desc);
        // With no listener registered the outcome is dropped, but the screen still finishes.
        if (GarnoDex.getListener() != null) {
            GarnoDex.getListener().onResult(info, isError, result);
        }
        finish();
    }

    /** The host app's string of that name, or the name itself when the app has none. */
    String getResString(String name) {
        int id = getResId(name, "string");
        // An id of 0 means the host app has no such string.
        return id == 0 ? name : getString(id);
    }

    /** The id of the host app's resource of that name and type (0 when it has none). */
    private int getResId(String name, String type) {
        return getResources().getIdentifier(name, type, getPackageName());
    }

    /**
     * Static nested class, so it reaches the screen only through this field.
     */
    static class PayClickListener implements View.OnClickListener {
        final CreditCardActivity activity;

        PayClickListener(CreditCardActivity activity) {
            this.activity = activity;
        }

        public void onClick(View view) {
            // Nothing is sent unless checkParam passes. The last argument false keeps the dialog from
            // being cancelled, so the user cannot dismiss it while the request runs.
            if(activity.checkParam()) {
                // Indeterminate spinner; doHttpListener.onFinish dismisses it when the reply
                // arrives.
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

                // The request runs with the screen as context, and its reply comes back through
                // doHttpListener.onFinish.
                http.doHttp(activity);
            }

        }
    }

    static class CancelClickListener implements View.OnClickListener {
        final CreditCardActivity activity;

        CancelClickListener(CreditCardActivity activity) {
            this.activity = activity;
        }

        public void onClick(View view) {
            // Cancelling is reported to the caller through sendResponse with the user-cancel code,
            // rather than just closing the screen.
            activity.sendResponse(true, null, GarnoDex.OceanErrorCode.OPErrorCodeUserCancel, "GarnoDex UserCancel");
        }
    }

    static class ScanClickListener implements View.OnClickListener {
        final CreditCardActivity activity;

        ScanClickListener(CreditCardActivity activity) {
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
}
