/*
 * Covers the password step reached after a phone number is entered, driven only by the number and
 * country code in its intent. A refused login leaves the user signed out on the same screen and
 * shows the server's error text. The forgot link sends an SMS code request for the same number and
 * moves to the verification step with the reset flag. Each test starts with a fresh server and the
 * screen already open.
 */
package com.raldadex.activity.customer;

import static com.raldadex.Screens.body;
import static com.raldadex.Screens.open;
import static com.raldadex.Screens.tap;
import static com.raldadex.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.raldadex.GlobalData;
import com.raldadex.Screens;
import com.raldadex.http.FakeServer;
import com.raldadex.hunter.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The password step (its sign-in runs in SignInActivityTest): a refused password tells the
 * server's reason; a forgotten one is sent an SMS code and goes on to reset it.
 */
@RunWith(RobolectricTestRunner.class)
public class InputPasswordActivityTest {

    private FakeServer server;
    private InputPasswordActivity password;

    @Before
    public void openThePasswordStep() {
        server = FakeServer.install();
        // The phone and its country code are the only input the screen gets from the step before.
        Intent intent = new Intent().putExtra("cellphone", "13812345678").putExtra("country_code", "0086");
        password = open(InputPasswordActivity.class, intent);
    }

    @Test
    public void aRefusedPasswordShowsTheServersReason() {
        type(password, R.id.activity_password_et_value, "wrong12");
        tap(password, R.id.activity_password_bt_sign_in);
        // A 422 whose body has an "error" field, and idle delivers the failure to the screen.
        server.fail("/api/v2/users/login", 422, "{\"error\":\"Wrong password\"}");
        Screens.idle();

        assertEquals("Wrong password", Screens.toast());
        // The user stays signed out and the screen stays open for another try.
        assertFalse(GlobalData.isLogin());
        assertFalse(password.isFinishing());
    }

    @Test
    public void aForgottenPasswordIsSentACodeToResetIt() throws Exception {
        tap(password, R.id.activity_password_tv_forget);
        // The link sends the SMS request at once, and its body must carry the same phone from the
        // intent.
        JsonObject sms = body(server.answer("/api/v2/users/send_sms_code", "{}"));

        assertEquals("13812345678", sms.get("cellphone").getAsString());
        Intent code = shadowOf(password).getNextStartedActivity();
        assertEquals(VerificationActivity.class.getName(), code.getComponent().getClassName());
        assertEquals("13812345678", code.getStringExtra("cellphone"));
        assertEquals("0086", code.getStringExtra("country_code"));
        // The flag tells the next steps this is a password reset, not a sign-up.
        assertEquals("setting_password_from_forget_password", code.getStringExtra("verification_flag"));
    }
}
