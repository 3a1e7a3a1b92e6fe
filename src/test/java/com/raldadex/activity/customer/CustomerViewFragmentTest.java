/*
 * Checks the home screen's "me" tab: the name from the stored account, the coupon and favourite
 * counts replaced by the server's answer, and each row opening its activity, web dialog or call.
 * Every test gets a fresh FakeServer. The local helpers share one pattern: click a view, run the
 * main looper for a second, then read the one thing the click produced. tap consumes the started
 * intent and webPage dismisses its dialog, so rows can be checked one after another without seeing
 * an earlier row's result.
 */
package com.raldadex.activity.customer;

import static com.raldadex.Screens.find;
import static com.raldadex.Screens.open;
import static com.raldadex.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import com.raldadex.Screens;
import com.raldadex.activity.RaldadexHomepageActivity;
import com.raldadex.http.FakeServer;
import com.raldadex.hunter.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The "me" tab of the home screen: the user's name and the counts the server sends, and each row
 * opening its screen, web page or dialog; rows that need an account ask a signed-out user to sign
 * in.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerViewFragmentTest {

    /**
     * Installed again before each test, so requests from one test never answer another.
     */
    private FakeServer server;

    @Before
    public void server() {
        server = FakeServer.install();
    }

    private static void signIn() {
        // Stores user 42 with login string token42 and both counts at 1, so the later counts of 3
        // and 5 can only come from the server.
        Screens.signIn("{\"user_id\":\"42\",\"login_string\":\"token42\",\"nickname\":\"Mei\","
                + "\"coupon_count\":1,\"favorites_count\":1}");
    }

    private static void idle() {
        // Runs every main-looper task due within the next second, so posted and briefly delayed
        // work ends before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static RaldadexHomepageActivity openMe() {
        RaldadexHomepageActivity home = open(RaldadexHomepageActivity.class, null);
        // Opening the home screen without an intent shows its first tab, so the customer tab must
        // be clicked to reach the fragment.
        home.findViewById(R.id.fish_home_rb_customer_menu).performClick();
        idle();
        return home;
    }

    /**
     * Returns the class name of the next started activity, or null when the click started none.
     * Reading the intent removes it, so each row's check sees only its own start.
     */
    private static String tap(Activity home, int row) {
        home.findViewById(row).performClick();
        idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Expects the click to show a dialog holding a web view and returns the URL that view last
     * loaded. The dialog is dismissed so the next row's dialog is the latest one.
     */
    private static String webPage(Activity home, int row) {
        home.findViewById(row).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String url = shadowOf((WebView) dialog.findViewById(R.id.wv_webview)).getLastLoadedUrl();
        dialog.dismiss();
        return url;
    }

    @Test
    public void theUsersNameAndTheCountsTheServerSendsAreShown() {
        signIn();
        RaldadexHomepageActivity home = openMe();
        assertEquals("Mei", text(home, R.id.customer_view_tv_user_name));

        // The token is built as user id and login string joined by a colon, here 42 and token42
        // from signIn.
        server.answer("/api/v2/users/me?token=42:token42",
                "{\"user_id\":\"42\",\"nickname\":\"Mei\",\"coupon_count\":3,\"favorites_count\":5}");
        idle();
        assertEquals("3", text(home, R.id.customer_view_tv_discount_coupon_value));
        assertEquals("5", text(home, R.id.customer_view_tv_collection_value));
    }

    @Test
    public void eachRowOpensItsScreenOrPage() {
        signIn();
        RaldadexHomepageActivity home = openMe();
        assertEquals(CustomerDetailsActivity.class.getName(), tap(home, R.id.customer_view_rl_user_name_container));
        assertEquals(CustomerCollectionActivity.class.getName(), tap(home, R.id.customer_view_rl_collection_container));
        assertEquals(CustomerAllContactsActivity.class.getName(), tap(home, R.id.customer_view_rl_general_information_container));
        assertEquals(CustomerDrawbackActivity.class.getName(), tap(home, R.id.customer_view_rl_drawback_container));
        assertEquals(ShareholderActivity.class.getName(), tap(home, R.id.customer_view_rl_recommend_friend_container));
        assertEquals(CustomerAboutActivity.class.getName(), tap(home, R.id.customer_view_rl_about_container));
        assertEquals(CustomerSettingActivity.class.getName(), tap(home, R.id.customer_view_rl_setting_container));

        assertTrue(webPage(home, R.id.customer_view_rl_discount_coupon_container).startsWith("http://m.travelsite.example/preferentials/coupon/?"));
        assertTrue(webPage(home, R.id.customer_view_rl_wallet_container).startsWith("http://m.travelsite.example/preferentials/cash?"));
        assertTrue(webPage(home, R.id.customer_view_rl_question_answer_container).startsWith("http://m.travelsite.example/help_centers?"));

        // Contact us: the sheet's second row asks before it calls customer service.
        home.findViewById(R.id.customer_view_rl_contact_us_container).performClick();
        idle();
        // The contact sheet is found as the first ListView under the decor view, and position 1 is
        // its second row.
        ListView sheet = find(home.getWindow().getDecorView(), ListView.class);
        sheet.performItemClick(sheet.getChildAt(1), 1, 1);
        idle();
        // The second row only asks first, and the call is started only after the dialog's confirm
        // button is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        Intent call = shadowOf(home).getNextStartedActivity();
        // ACTION_CALL places the call directly, with no dial pad shown first.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-555-0100", call.getDataString());
    }

    @Test
    public void aSignedOutUsersCouponsAskForSignIn() {
        // No signIn here, so the tab opens with no stored account.
        RaldadexHomepageActivity home = openMe();
        // A signed-out tap on coupons starts sign-in instead of the coupon page, and the count
        // stays at 0.
        assertEquals(SignInActivity.class.getName(), tap(home, R.id.customer_view_rl_discount_coupon_container));
        assertEquals("0", text(home, R.id.customer_view_tv_discount_coupon_value));
    }
}
