/*
 * Opens the password change from the account page of a signed-in user and submits it. The request
 * is left pending so each test chooses the outcome. A successful reply brings a new login string,
 * which replaces the stored one and closes the screen. A refused change shows the server's error
 * and leaves the screen open. Setup must answer the account page's profile request before tapping
 * its password row.
 */
package com.raldadex.activity.customer;

import static com.raldadex.Screens.body;
import static com.raldadex.Screens.next;
import static com.raldadex.Screens.open;
import static com.raldadex.Screens.tap;
import static com.raldadex.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.raldadex.GlobalData;
import com.raldadex.Screens;
import com.raldadex.http.FakeServer;
import com.raldadex.hunter.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A signed-in user with a phone changes the password from the account page. */
@RunWith(RobolectricTestRunner.class)
public class ResettingPasswordActivityTest {

    private FakeServer server;
    private ResettingPasswordActivity password;

    @Before
    public void openFromTheAccountPage() {
        server = FakeServer.install();
        Screens.signIn(Screens.USER);
        CustomerDetailsActivity details = open(CustomerDetailsActivity.class, null);
        // The account page's profile request is answered before the tap.
        server.answer("/api/v2/users/me", Screens.USER);
        tap(details, R.id.customer_detail_rl_modify_password_container);
        // Takes the activity the tap started and opens it from that intent.
        password = next(details, ResettingPasswordActivity.class);
        type(password, R.id.activity_resetting_password_et_current_password, "secret1");
        type(password, R.id.activity_resetting_password_et_new_password, "secret2");
        type(password, R.id.activity_resetting_password_et_new_password_confirm, "secret2");
        // Submits the three passwords. The update request is then waiting for each test to answer
        // or fail it.
        tap(password.topRightView);
    }

    @Test
    public void thePasswordIsChanged() throws Exception {
        // The reply is the same user with login string tok-8 instead of tok-7, so the assert below
        // shows the stored account was replaced.
        JsonObject sent = body(server.answer("/api/v2/users/update_password", Screens.USER.replace("tok-7", "tok-8")));
        Screens.idle();

        assertEquals("secret1", sent.get("current_password").getAsString());
        assertEquals("secret2", sent.get("password").getAsString());
        assertEquals("secret2", sent.get("password_confirmation").getAsString());
        assertEquals("tok-8", GlobalData.getCustomer().getLoginString());
        assertTrue(password.isFinishing());
    }

    @Test
    public void aRefusedChangeShowsTheServersReason() {
        // A 422 whose "error" text the screen shows as its toast.
        server.fail("/api/v2/users/update_password", 422, "{\"error\":\"Current password is wrong\"}");
        Screens.idle();

        assertEquals("Current password is wrong", Screens.toast());
        assertFalse(password.isFinishing());
    }
}
