/*
 * Reaches the e-mail screen the way a user does, from the account page of a signed-in account
 * whose profile has no e-mail. It then checks the two outcomes of saving. When both entries agree,
 * an update request carries the address and its confirmation, and the reply is stored as the
 * current customer. When they differ, a toast asks for a correct address, nothing is sent and the
 * screen stays. The setup answers the profile request before tapping the row, so the page has the
 * user loaded.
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

/** An account without an e-mail adds one, typed twice, from the account page. */
@RunWith(RobolectricTestRunner.class)
public class BindEmailActivityTest {

    private FakeServer server;
    /**
     * The screen under test, opened in the setup from the account page's e-mail row.
     */
    private BindEmailActivity email;

    @Before
    public void openFromTheAccountPage() {
        server = FakeServer.install();
        Screens.signIn(Screens.USER);
        CustomerDetailsActivity details = open(CustomerDetailsActivity.class, null);
        server.answer("/api/v2/users/me", Screens.USER);
        tap(details, R.id.customer_detail_rl_email_container);
        email = next(details, BindEmailActivity.class);
    }

    @Test
    public void theEmailIsSavedToTheAccount() throws Exception {
        type(email, R.id.activity_bind_email_first, "mei@example.com");
        // The trailing space in the second entry still counts as a match, and both fields are sent
        // without it.
        type(email, R.id.activity_bind_email_second, "mei@example.com ");
        tap(email.topRightView);
        // The reply marks the account as having this e-mail. The stored customer's address is read
        // from it below.
        JsonObject user = body(server.answer("/api/v2/users/7",
                Screens.USER.replace("\"has_email\":false", "\"has_email\":true,\"email\":\"mei@example.com\"")))
                .getAsJsonObject("user");

        assertEquals("mei@example.com", user.get("email").getAsString());
        assertEquals("mei@example.com", user.get("email_confirmation").getAsString());
        assertEquals("mei@example.com", GlobalData.getCustomer().getEmailAddress());
        assertTrue(email.isFinishing());
    }

    @Test
    public void twoDifferentEmailsAreNotSent() {
        type(email, R.id.activity_bind_email_first, "mei@example.com");
        type(email, R.id.activity_bind_email_second, "mei@example.org");
        tap(email.topRightView);

        assertEquals(email.getString(R.string.input_correct_email), Screens.toast());
        // The whole list of request URLs must not contain the update path, so nothing was sent.
        assertFalse(server.urls().toString().contains("/api/v2/users/7"));
        assertFalse(email.isFinishing());
    }
}
