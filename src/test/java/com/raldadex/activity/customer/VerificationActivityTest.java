/*
 * Opens the SMS-code screen with a phone, country code, a flag naming the flow and a countdown
 * state, then types a code and confirms it against a FakeServer. A true answer must start
 * SettingPasswordActivity with the code and every extra passed through unchanged; a false answer
 * shows a failure toast and starts nothing. The countdown test advances the main looper's clock to
 * show the resend link appears only once enough time has passed, and that tapping it requests a
 * new code.
 */
package com.raldadex.activity.customer;

import static com.raldadex.Screens.body;
import static com.raldadex.Screens.open;
import static com.raldadex.Screens.tap;
import static com.raldadex.Screens.text;
import static com.raldadex.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.raldadex.Screens;
import com.raldadex.http.FakeServer;
import com.raldadex.hunter.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The SMS code step: the server checks the code, a right one goes on to set the password, a wrong
 * one is refused; once the countdown ends a new code can be asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class VerificationActivityTest {

    private FakeServer server;
    private VerificationActivity verification;

    @Before
    public void openTheCodeStep() {
        server = FakeServer.install();
        // verification_flag must come back out unchanged on the next screen, so its value is
        // chosen to be checked there.
        Intent intent = new Intent().putExtra("cellphone", "13912345678").putExtra("country_code", "0086")
                .putExtra("verification_flag", "setting_password_from_register").putExtra("count_down_state", 1);
        verification = open(VerificationActivity.class, intent);
    }

    /**
     * Types the code and presses confirm; the validation request then waits in the FakeServer
     * until the test answers it.
     */
    private void sendCode(String code) {
        type(verification, R.id.activity_verification_et_code, code);
        tap(verification, R.id.activity_verification_bt_confirm);
    }

    @Test
    public void aRightCodeGoesOnToSetThePassword() throws Exception {
        // The subtitle masks the number, keeping its last four digits: 13912345678 shows as
        // ****5678.
        assertTrue(text(verification, R.id.activity_verification_tv_second_title).contains("****5678"));
        sendCode("123456");
        JsonObject sent = body(server.answer("/api/v2/users/validate_sms_code", "{\"message\":true}"));

        assertEquals("13912345678", sent.get("cellphone").getAsString());
        assertEquals("123456", sent.get("sms_code").getAsString());
        Intent next = shadowOf(verification).getNextStartedActivity();
        assertEquals(SettingPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("123456", next.getStringExtra("verification_code"));
        assertEquals("13912345678", next.getStringExtra("cellphone"));
        assertEquals("0086", next.getStringExtra("country_code"));
        assertEquals("setting_password_from_register", next.getStringExtra("verification_flag"));
    }

    @Test
    public void aWrongCodeIsRefused() {
        sendCode("654321");
        server.answer("/api/v2/users/validate_sms_code", "{\"message\":false}");

        assertEquals(verification.getString(R.string.user_valid_code_failure), Screens.toast());
        assertNull(shadowOf(verification).getNextStartedActivity());
    }

    @Test
    public void aNewCodeCanBeAskedForOnceTheCountdownEnds() {
        View resend = verification.findViewById(R.id.activity_verification_tv_repeat_send_verification_code);
        // At 30 seconds the countdown is still running, so the resend link stays hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(View.GONE, resend.getVisibility());

        // After 70 seconds in all the link shows, so the countdown ends somewhere between those
        // two points.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        assertEquals(View.VISIBLE, resend.getVisibility());
        tap(resend);
        // The send request is answered with an empty object, which the screen takes as success.
        server.answer("/api/v2/users/send_sms_code", "{}");
        assertEquals(verification.getString(R.string.login_validate_code_send_success), Screens.toast());
    }
}
