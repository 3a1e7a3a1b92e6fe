/*
 * Drives the sign-in flow across three screens, each reached with next() from the one before:
 * SignInActivity, CellphoneActivity and InputPasswordActivity, with a FakeServer answering each
 * request by path. The phone step asks whether the number exists and the password step posts the
 * login. The test then checks the sent fields, the stored session, the welcome toast and that all
 * three screens finish with RESULT_OK. Other tests cover the terms dialog, the hidden and shown
 * sign-in buttons, and cancelled Google and Facebook sign-ins, whose results are handed straight
 * to onActivityResult.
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
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.android.volley.Request;
import com.google.android.gms.common.api.Status;
import com.google.gson.JsonObject;
import com.raldadex.GlobalData;
import com.raldadex.Screens;
import com.raldadex.http.FakeServer;
import com.raldadex.hunter.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The sign-in screen: a registered phone and its password sign the user in and close the whole
 * flow with a result; the terms open in a web dialog; sign-ins this phone cannot offer are hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

    /**
     * Installed fresh before each test so requests and answers from one test do not reach the
     * next.
     */
    private FakeServer server;

    @Before
    public void server() {
        server = FakeServer.install();
    }

    @Test
    public void aRegisteredPhoneAndItsPasswordSignIn() throws Exception {
        SignInActivity signIn = open(SignInActivity.class, null);
        tap(signIn, R.id.activity_sign_in_bt_cellphone);

        CellphoneActivity phone = next(signIn, CellphoneActivity.class);
        type(phone, R.id.activity_cellphone_et_number, "13812345678");
        tap(phone, R.id.activity_cellphone_bt_next);
        // answer() hands back the request it answered, so the existence check's URL can be read;
        // the number and the country code 0086 travel as query parameters.
        String check = server.answer("/api/v2/users/is_exist", "{\"message\":true}").getUrl();
        assertTrue(check, check.contains("cellphone=13812345678") && check.contains("country_code=0086"));

        InputPasswordActivity password = next(phone, InputPasswordActivity.class);
        type(password, R.id.activity_password_et_value, "secret1");
        tap(password, R.id.activity_password_bt_sign_in);
        // Screens.USER supplies the login answer whose login string is the tok-7 checked below;
        // idle() lets the response handler run before the assertions.
        Request<?> login = server.answer("/api/v2/users/login", Screens.USER);
        Screens.idle();

        // Unlike the existence check, the login carries its fields in the request body, read here
        // as JSON.
        JsonObject sent = body(login);
        assertEquals("13812345678", sent.get("cellphone").getAsString());
        assertEquals("0086", sent.get("country_code").getAsString());
        assertEquals("secret1", sent.get("password").getAsString());
        assertTrue(GlobalData.isLogin());
        assertEquals("tok-7", GlobalData.getCustomer().getLoginString());
        assertEquals(signIn.getString(R.string.login_welcome), ShadowToast.getTextOfLatestToast());
        // Signing in closes the whole stack, not just the password screen, and the result is set
        // on the screen that started the flow.
        assertTrue(password.isFinishing() && phone.isFinishing() && signIn.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(signIn).getResultCode());
    }

    @Test
    public void theTermsOpenInAWebDialog() {
        SignInActivity signIn = open(SignInActivity.class, null);
        tap(signIn, R.id.activity_sign_in_ll_agreement_container);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String url = shadowOf((WebView) dialog.findViewById(R.id.wv_webview)).getLastLoadedUrl();
        assertTrue(url, url.contains("/tos?"));
    }

    /** Facebook's sign-in cannot start here (no app id): the screen stays, signed out. */
    @Test
    public void signInsThisPhoneLacksAreHiddenAndOneThatCannotStartLeavesTheUserSignedOut() {
        SignInActivity signIn = open(SignInActivity.class, null);

        // In this environment the WeChat and Google entries are hidden while Facebook stays
        // offered.
        assertEquals(View.GONE, signIn.findViewById(R.id.activity_sign_in_iv_wechat_container).getVisibility());
        assertEquals(View.GONE, signIn.findViewById(R.id.activity_sign_in_iv_google_plus).getVisibility());
        assertEquals(View.VISIBLE, signIn.findViewById(R.id.activity_sign_in_iv_facebook_container).getVisibility());
        tap(signIn, R.id.activity_sign_in_iv_facebook_container);
        // The tap does not throw, and the screen stays open with no user signed in.
        assertFalse(signIn.isFinishing());
        assertFalse(GlobalData.isLogin());
    }

    @Test
    public void aGoogleSignInLeftWithoutAnAccountTakesAwayTheProgress() {
        SignInActivity signIn = open(SignInActivity.class, null);
        // As the account chooser answers when the user backs out of it.
        signIn.onActivityResult(16, Activity.RESULT_CANCELED,
                new Intent().putExtra("googleSignInStatus", new Status(12501)));
        // idle() runs whatever the result posted to the main thread before the dialog's state is
        // read.
        Screens.idle();

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A cancelled choice reaches no server: no recorded request URL mentions oauth.
        assertFalse(server.urls().toString().contains("oauth"));
    }

    @Test
    public void aFacebookSignInCancelledTakesAwayTheProgress() {
        SignInActivity signIn = open(SignInActivity.class, null);
        // The result is handed on first, then the test invokes the callback's onCancel itself
        // instead of going through a login dialog.
        signIn.onActivityResult(64206, Activity.RESULT_CANCELED, null);
        signIn.facebookCallback.onCancel();
        Screens.idle();

        // The progress dialog shown for the attempt must be dismissed rather than left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
