/*
 * Tests the phone-number step of signing in against FakeServer. Next first asks whether the number
 * exists. A new number is then sent a register SMS code, and the verification screen is started
 * with the number, the country code, a flag and a countdown state. The screen remembers the number
 * and code it last sent to. Repeating the same pair skips the SMS and starts verification with
 * countdown state 0, while changing the country code triggers a fresh send. A ten-digit mainland
 * number is stopped before any request.
 */
package com.raldadex.activity.customer;

import static com.raldadex.Screens.body;
import static com.raldadex.Screens.open;
import static com.raldadex.Screens.tap;
import static com.raldadex.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.raldadex.Screens;
import com.raldadex.http.FakeServer;
import com.raldadex.hunter.R;
import com.raldadex.travel.http.response.CountryCodeBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The phone step of signing in: a number nobody has registered is sent an SMS code and goes on to
 * type it; a number already sent one is not sent another; a mainland number needs 11 digits.
 */
@RunWith(RobolectricTestRunner.class)
public class CellphoneActivityTest {

    private FakeServer server;
    private CellphoneActivity phone;

    @Before
    public void openThePhoneStep() {
        server = FakeServer.install();
        phone = open(CellphoneActivity.class, null);
    }

    /**
     * Types the number, presses next and answers the existence check with false, meaning the
     * number is not registered.
     */
    private void sendNewNumber(String number) {
        type(phone, R.id.activity_cellphone_et_number, number);
        tap(phone, R.id.activity_cellphone_bt_next);
        server.answer("/api/v2/users/is_exist", "{\"message\":false}");
    }

    @Test
    public void aNewNumberIsSentACodeAndGoesOnToTypeIt() throws Exception {
        sendNewNumber("13912345678");
        JsonObject sms = body(server.answer("/api/v2/users/send_sms_code", "{}"));

        assertEquals("13912345678", sms.get("cellphone").getAsString());
        assertEquals("0086", sms.get("country_code").getAsString());
        assertEquals("register", sms.get("action").getAsString());
        // The signature is checked only for being 32 characters long.
        assertEquals(32, sms.get("sign").getAsString().length());
        assertEquals(phone.getString(R.string.login_validate_code_send_success), Screens.toast());
        Intent code = shadowOf(phone).getNextStartedActivity();
        assertEquals(VerificationActivity.class.getName(), code.getComponent().getClassName());
        assertEquals("13912345678", code.getStringExtra("cellphone"));
        assertEquals("0086", code.getStringExtra("country_code"));
        assertEquals("setting_password_from_register", code.getStringExtra("verification_flag"));
        // State 1 goes with a code just sent; compare the 0 expected below when no new code is
        // sent.
        assertEquals(1, code.getIntExtra("count_down_state", -1));
    }

    @Test
    public void aNumberAlreadySentACodeIsNotSentAnother() {
        sendNewNumber("13912345678");
        server.answer("/api/v2/users/send_sms_code", "{}");
        // Consumes the first verification intent so the next read sees the intent from the repeat.
        shadowOf(phone).getNextStartedActivity();

        sendNewNumber("13912345678");

        // The repeat sends no SMS request; only the existence check is answered by the helper.
        assertFalse(server.urls().toString().contains("send_sms_code"));
        Intent code = shadowOf(phone).getNextStartedActivity();
        assertEquals(VerificationActivity.class.getName(), code.getComponent().getClassName());
        assertEquals(0, code.getIntExtra("count_down_state", -1));
    }

    @Test
    public void aMainlandNumberNeedsElevenDigits() {
        // Ten digits, one short of the eleven a number under the default code needs, so nothing is
        // sent and no screen opens.
        type(phone, R.id.activity_cellphone_et_number, "1391234567");
        tap(phone, R.id.activity_cellphone_bt_next);

        assertFalse(server.urls().toString().contains("is_exist"));
        assertNull(shadowOf(phone).getNextStartedActivity());
    }

    @Test
    public void aNumberSentACodeUnderAnotherCountryIsSentANewOne() throws Exception {
        sendNewNumber("13912345678");
        server.answer("/api/v2/users/send_sms_code", "{}");
        shadowOf(phone).getNextStartedActivity();
        CountryCodeBean.CountryCode hongKong = new CountryCodeBean.CountryCode();
        hongKong.code = "00852";
        hongKong.name = "Hong Kong";
        // Switching to 00852 makes the same digits a different number from the one last sent a
        // code.
        phone.choiceCountryCode(hongKong);

        sendNewNumber("13912345678");

        JsonObject sms = body(server.answer("/api/v2/users/send_sms_code", "{}"));
        assertEquals("00852", sms.get("country_code").getAsString());
        // The new country code is both sent with the SMS request and passed on to the verification
        // screen.
        assertEquals("00852", shadowOf(phone).getNextStartedActivity().getStringExtra("country_code"));
    }
}
