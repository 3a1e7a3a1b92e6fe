/*
 * Checks the last password step for both of its callers. The intent flag decides whether the
 * phone, country code, SMS code and trimmed password go to sign-up or to reset. openFor opens the
 * screen with the flag, types a padded password and confirms, leaving the request for the test to
 * answer. The server's user reply signs the user in either way. After sign-up, the sign-in screen
 * opened earlier also finishes with RESULT_OK.
 */
package com.raldadex.activity.customer;

import static com.raldadex.Screens.body;
import static com.raldadex.Screens.open;
import static com.raldadex.Screens.tap;
import static com.raldadex.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
 * The last step of signing up and of a forgotten password: the password and the SMS code go to
 * the server, whose answer signs the user in and closes the sign-in flow.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingPasswordActivityTest {

    private FakeServer server;

    @Before
    public void server() {
        server = FakeServer.install();
    }

    /**
     * The flag picks the endpoint. Phone, country code and SMS code come from the intent, as the
     * verification step would pass them.
     */
    private SettingPasswordActivity openFor(String flag) {
        Intent intent = new Intent().putExtra("cellphone", "13912345678").putExtra("country_code", "0086")
                .putExtra("verification_code", "123456").putExtra("verification_flag", flag);
        SettingPasswordActivity setting = open(SettingPasswordActivity.class, intent);
        // The password is typed with spaces around it, and both tests expect "secret1" to be sent
        // trimmed.
        type(setting, R.id.activity_setting_password_et_value, " secret1 ");
        tap(setting, R.id.activity_setting_password_bt_confirm);
        return setting;
    }

    @Test
    public void aNewUserSignsUpAndTheSignInFlowCloses() throws Exception {
        // Sign-in is opened first so the test can see the sign-up close it with RESULT_OK.
        SignInActivity signIn = open(SignInActivity.class, null);
        SettingPasswordActivity setting = openFor("setting_password_from_register");
        JsonObject sent = body(server.answer("/api/v2/users/sign_up", Screens.USER));
        Screens.idle();

        assertEquals("13912345678", sent.get("cellphone").getAsString());
        assertEquals("0086", sent.get("country_code").getAsString());
        assertEquals("123456", sent.get("sms_code").getAsString());
        assertEquals("secret1", sent.get("password").getAsString());
        // Sign-up sends a utm_source field, while the reset request below must not.
        assertTrue(sent.has("utm_source"));
        assertTrue(GlobalData.isLogin());
        assertEquals(setting.getString(R.string.register_welcome), Screens.toast());
        assertTrue(setting.isFinishing() && signIn.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(signIn).getResultCode());
    }

    @Test
    public void aForgottenPasswordIsResetAndSignsIn() throws Exception {
        openFor("setting_password_from_forget_password");
        // The reset flag sends the same fields to reset_password, and its user reply also signs
        // the user in.
        JsonObject sent = body(server.answer("/api/v2/users/reset_password", Screens.USER));

        assertEquals("secret1", sent.get("password").getAsString());
        assertEquals("123456", sent.get("sms_code").getAsString());
        assertFalse(sent.has("utm_source"));
        assertTrue(GlobalData.isLogin());
    }
}
