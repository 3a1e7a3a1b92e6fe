/*
 * Robolectric tests of CreditCardActivity's card form. setUp configures the GarnoDex singleton
 * with a context, an account, a terminal and a secure code, then starts a payment with every field
 * of the required list set, so the card screen has a pending request to fill; any error map passed
 * to the listener is collected in results. The first test taps pay with a number that fails the
 * check and expects only the inline error. The second calls checkParam directly on bad and good
 * input and reads back what it wrote into the shared request.
 */
package com.garnodex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garnodex.GarnoDex;
import com.raldadex.hunter.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CreditCardActivityTest {

    private final List<Map<String, Object>> results = new ArrayList<Map<String, Object>>();
    private CreditCardActivity activity;

    @Before
    public void setUp() {
        // A shared singleton, so it is configured anew before every test.
        GarnoDex pay = GarnoDex.getInstance();
        pay.setContext(Robolectric.buildActivity(Activity.class).setup().get());
        pay.setAccount("A1");
        pay.setTerminal("T2");
        pay.setSecureCode("S327");
        Map<String, String> request = new HashMap<String, String>();
        String[] required = {"order_number", "order_currency", "order_amount", "billing_firstName",
                "billing_lastName", "billing_email", "billing_phone", "billing_country", "billing_city",
                "billing_address", "billing_zip", "backUrl"};
        for (String field : required) {
            // Every field of the list is filled; the tests assert nothing about these values.
            request.put(field, "x");
        }
        pay.startPayWithParams(request, new GarnoDex.GarnoDexListener() {
            @Override
            public void onResult(Object info, boolean isError, Map<String, Object> error) {
                // Only the error map is kept; an empty list means the listener was not called.
                results.add(error);
            }
        });
        // The screen is created only after the payment has been started above.
        activity = Robolectric.buildActivity(CreditCardActivity.class).setup().get();
    }

    private void enterCard(String number, String month, String year, String secureCode) {
        ((EditText) activity.findViewById(R.id.garnodex_card_number)).setText(number);
        ((EditText) activity.findViewById(R.id.garnodex_card_month)).setText(month);
        ((EditText) activity.findViewById(R.id.garnodex_card_year)).setText(year);
        ((EditText) activity.findViewById(R.id.garnodex_card_secure_code)).setText(secureCode);
    }

    @Test
    public void aCardFailingTheCheckNeverReachesTheGateway() {
        // The same digits as the number accepted in the next test, except for the last one.
        enterCard("4111 1111 1111 1112", "07", "2099", "123");

        activity.findViewById(R.id.garnodex_card_pay).performClick();

        TextView error = (TextView) activity.findViewById(R.id.garnodex_card_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(activity.getString(R.string.InvalidCardNumber), error.getText().toString());
        // No dialog was shown, and the missing signValue and card_number keys show that the
        // request was neither signed nor filled with the card.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(GarnoDex.getReqInfo().containsKey("signValue"));
        assertFalse(GarnoDex.getReqInfo().containsKey("card_number"));
        assertTrue(results.isEmpty());
        // The screen stays open after the error.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void checkParamRejectsAPastExpiryOrShortCodeAndPutsAGoodCardInTheRequest() {
        // An expired year, month 13 and a two-digit code each fail, and none of them may leave a
        // card number in the request.
        enterCard("4111111111111111", "12", "2001", "123");
        assertFalse(activity.checkParam());
        enterCard("4111111111111111", "13", "2099", "123");
        assertFalse(activity.checkParam());
        enterCard("4111111111111111", "07", "2099", "12");
        assertFalse(activity.checkParam());
        assertFalse(GarnoDex.getReqInfo().containsKey("card_number"));

        // Spaces and dashes are stripped, a one-digit month gets a leading zero and a two-digit
        // year is read as 20yy, so 7 and 99 become 07 and 2099.
        enterCard("4111 1111-1111 1111", "7", "99", "123");
        assertTrue(activity.checkParam());
        Map<String, String> request = GarnoDex.getReqInfo();
        assertEquals("4111111111111111", request.get("card_number"));
        assertEquals("07", request.get("card_month"));
        assertEquals("2099", request.get("card_year"));
        assertEquals("123", request.get("card_secureCode"));
    }
}
