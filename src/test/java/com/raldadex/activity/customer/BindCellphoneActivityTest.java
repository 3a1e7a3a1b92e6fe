/*
 * Covers the two routes into the phone-binding screen and one failure on each side. Changing the
 * phone starts from the account page, where the current number must be typed again. The screen
 * that follows confirms the new number by SMS, with no password field. Binding a first phone opens
 * the same screen directly, with an extra that shows the password field. confirmBySms is the
 * shared tail: number, code request, code, save, then checks on the update body. Each test starts
 * signed in as Screens.USER, with FakeServer answering every request.
 */
package com.raldadex.activity.customer;

import static com.raldadex.Screens.body;
import static com.raldadex.Screens.next;
import static com.raldadex.Screens.open;
import static com.raldadex.Screens.tap;
import static com.raldadex.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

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
 * Changing the account's phone: the current number typed again, then the new one confirmed by an
 * SMS code; binding a first phone, which also sets a password.
 */
@RunWith(RobolectricTestRunner.class)
public class BindCellphoneActivityTest {

    /**
     * Installed in the setup and used by the helpers to answer the screens' requests.
     */
    private FakeServer server;

    @Before
    public void signedIn() {
        server = FakeServer.install();
        Screens.signIn(Screens.USER);
    }

    /**
     * Opens the account page and answers its profile request so the page has the user. It then
     * taps the phone row and returns the screen that row started.
     */
    private ModifyCellphoneVerifyActivity openTheCurrentPhoneStep() {
        CustomerDetailsActivity details = open(CustomerDetailsActivity.class, null);
        server.answer("/api/v2/users/me", Screens.USER);
        tap(details, R.id.customer_detail_rl_cellphone_container);
        return next(details, ModifyCellphoneVerifyActivity.class);
    }

    /** Types the new number, asks for its code, types the code and saves. */
    private JsonObject confirmBySms(BindCellphoneActivity bind, String number, String answer) throws Exception {
        type(bind, R.id.activity_bind_cellphone_et_cellphone, number);
        tap(bind, R.id.activity_bind_cellphone_tv_send_verification_code);
        // server.answer returns the request it answered, so its body can be checked for the typed
        // number.
        assertEquals(number, body(server.answer("/api/v2/users/send_sms_code", "{}")).get("cellphone").getAsString());
        type(bind, R.id.activity_bind_cellphone_et_verification_code, "123456");
        // Saving is done from the top-right view of the title bar, not from a button id.
        tap(bind.topRightView);
        JsonObject sent = body(server.answer("/api/v2/users/update_cellphone", answer));
        // Lets the update reply be handled before the caller checks the stored customer or the
        // finishing state.
        Screens.idle();
        assertEquals(number, sent.get("cellphone").getAsString());
        // The country code is not chosen anywhere in these tests, so this is the default the
        // screen sends.
        assertEquals("0086", sent.get("country_code").getAsString());
        assertEquals("123456", sent.get("sms_code").getAsString());
        return sent;
    }

    @Test
    public void aNewPhoneIsConfirmedBySms() throws Exception {
        ModifyCellphoneVerifyActivity current = openTheCurrentPhoneStep();
        type(current, R.id.activity_modify_cellphone_verify_et_cellphone, "13812345678");
        tap(current, R.id.activity_modify_cellphone_verify_bt_next);
        BindCellphoneActivity bind = next(current, BindCellphoneActivity.class);
        // On the change-phone route the password field is hidden, and the update body must carry
        // no password.
        assertEquals(View.GONE, bind.findViewById(R.id.activity_bind_cellphone_et_password).getVisibility());

        // The reply is the signed-in user with the phone swapped, which is where the stored
        // customer's new number comes from.
        JsonObject sent = confirmBySms(bind, "13900001111",
                Screens.USER.replace("13812345678", "13900001111"));

        assertFalse(sent.has("password"));
        assertEquals("13900001111", GlobalData.getCustomer().getPhoneNum());
        // A successful change finishes both the binding screen and the verify step behind it.
        assertTrue(bind.isFinishing() && current.isFinishing());
    }

    @Test
    public void aWrongCurrentPhoneIsRefused() {
        ModifyCellphoneVerifyActivity current = openTheCurrentPhoneStep();
        // Differs from the account's phone in its last digit. The verify step refuses it with a
        // toast and opens nothing.
        type(current, R.id.activity_modify_cellphone_verify_et_cellphone, "13812345670");
        tap(current, R.id.activity_modify_cellphone_verify_bt_next);

        assertEquals(current.getString(R.string.error_phone_num), Screens.toast());
        assertNull(shadowOf(current).getNextStartedActivity());
    }

    @Test
    public void aFirstPhoneIsBoundWithAPassword() throws Exception {
        // This extra selects first-phone binding, in which the password field is shown and its
        // value goes into the update body.
        BindCellphoneActivity bind = open(BindCellphoneActivity.class,
                new Intent().putExtra("setting_cellphone", "bind_cellphone_tag"));
        type(bind, R.id.activity_bind_cellphone_et_password, "secret1");

        JsonObject sent = confirmBySms(bind, "13900001111", Screens.USER.replace("13812345678", "13900001111"));

        assertEquals("secret1", sent.get("password").getAsString());
        assertEquals(bind.getString(R.string.login_bind_success_title_name), Screens.toast());
        assertTrue(bind.isFinishing());
    }

    @Test
    public void aGatewayErrorPageOnSendingTheCodeLeavesTheScreenUp() {
        BindCellphoneActivity bind = open(BindCellphoneActivity.class,
                new Intent().putExtra("setting_cellphone", "bind_cellphone_tag"));
        type(bind, R.id.activity_bind_cellphone_et_cellphone, "13900001111");
        tap(bind, R.id.activity_bind_cellphone_tv_send_verification_code);
        // The code request fails with a 502 and an HTML body instead of JSON. The screen must stay
        // open rather than finish.
        server.fail("/api/v2/users/send_sms_code", 502, "<html><body>502 Bad Gateway</body></html>");
        Screens.idle();

        assertFalse(bind.isFinishing());
    }
}
