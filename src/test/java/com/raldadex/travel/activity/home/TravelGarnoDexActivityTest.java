/*
 * Tests the card-pay screen, which turns a pay-page link into a request for the SDK's payment
 * options and hands valid options to the SDK. pay() opens the screen with the link and answers the
 * options request, whose query must carry the link's order and pay-type parameters. resultOf()
 * then plays the SDK's side, calling its static listener the way its screens report a result, and
 * reads the code the screen finishes with. An answer without usable options must finish with code
 * 0 without starting the SDK.
 */
package com.raldadex.travel.activity.home;

import static com.raldadex.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.garnodex.GarnoDex;
import com.garnodex.ui.MethodsActivity;
import com.raldadex.http.FakeServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * Card pay hands the server's request to the GarnoDex SDK and returns what the pay page reads:
 * RESULT_OK only for a card the SDK reports paid.
 */
@RunWith(RobolectricTestRunner.class)
public class TravelGarnoDexActivityTest {

    /**
     * A complete set of payment options the SDK request is built from; the email test removes only
     * billing_email from it.
     */
    private static final String OPTIONS = "{\"payment\":{\"options\":{\"account\":\"1\",\"terminal\":\"2\","
            + "\"secureCode\":\"3\",\"order_number\":\"9\",\"order_currency\":\"USD\",\"order_amount\":\"10\","
            + "\"billing_firstName\":\"A\",\"billing_lastName\":\"B\",\"billing_email\":\"a@b.example\","
            + "\"billing_phone\":\"1\",\"billing_country\":\"US\",\"billing_city\":\"C\","
            + "\"billing_address\":\"D\",\"billing_zip\":\"1\",\"backUrl\":\"http://pay.example\"}}}";

    /** Opened as the pay page opens it, then the server's answer to its options request. */
    private static TravelGarnoDexActivity pay(String answer) {
        // Each call installs a fresh fake server and opens a new screen, so the three results
        // checked in one test share no state.
        FakeServer server = FakeServer.install();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravelGarnoDexActivity.class);
        intent.putExtra(TravelGarnoDexActivity.KEY_GET_THE_PAY_URL, "http://web.example/pay/new?order_id=9&yu_pay=ocean_pay_app");
        TravelGarnoDexActivity activity = open(TravelGarnoDexActivity.class, intent);
        String asked = server.answer("/pay/new.json", answer).getUrl();
        assertTrue(asked, asked.contains("order_id=9") && asked.contains("yu_pay=ocean_pay_app"));
        return activity;
    }

    /** The SDK's screens answer: the listener gets isError and a map naming the error code. */
    private static int resultOf(boolean isError, GarnoDex.OceanErrorCode code) {
        TravelGarnoDexActivity activity = pay(OPTIONS);
        // Valid options start the SDK's method-choice screen, and that screen must be the next
        // activity started.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MethodsActivity.class.getName(), started.getComponent().getClassName());
        Map<String, Object> result = new HashMap<>();
        // The map mirrors what the SDK sends: "result" is the inverse of isError, and errorCode
        // names the outcome.
        result.put("result", !isError);
        result.put("errorCode", code);
        // The listener is the one the screen registered with the SDK; calling it directly stands
        // in for the SDK's screens finishing.
        GarnoDex.getListener().onResult(null, isError, result);
        assertTrue(activity.isFinishing());
        // The code set before finishing is what the pay page receives in onActivityResult.
        return shadowOf(activity).getResultCode();
    }

    @Test
    public void onlyACardTheSdkReportsPaidIsPaidACancelIsACancelAndAnythingElseFailed() {
        // RESULT_OK (−1) only for success, 1 (the value of RESULT_FIRST_USER) for a user cancel,
        // and 0, equal to RESULT_CANCELED, for a payment failure.
        assertEquals(Activity.RESULT_OK, resultOf(false, GarnoDex.OceanErrorCode.OPErrorCodePaySuccess));
        assertEquals(1, resultOf(true, GarnoDex.OceanErrorCode.OPErrorCodeUserCancel));
        assertEquals(0, resultOf(true, GarnoDex.OceanErrorCode.OPErrorCodePayFailure));
    }

    @Test
    public void anAnswerWithoutTheSdkRequestFailsThePaymentWithoutStartingTheSdk() {
        // A payment object without options leaves nothing to start the SDK with, so the screen
        // finishes with code 0 at once.
        TravelGarnoDexActivity activity = pay("{\"payment\":{}}");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
        assertEquals(0, shadowOf(activity).getResultCode());
    }

    @Test
    public void aRequestWithoutTheBillingEmailFailsThePaymentWithoutStartingTheSdk() {
        // The replace removes the email pair together with its comma, so the rest of the JSON
        // still parses.
        TravelGarnoDexActivity activity = pay(OPTIONS.replace("\"billing_email\":\"a@b.example\",", ""));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
        assertEquals(0, shadowOf(activity).getResultCode());
    }
}
