/*
 * Exercises the home screen through Robolectric with FakeServer answering its requests. The tests
 * cover the version check made at opening and the prompt it raises, the double back press that
 * exits, the tab chosen by a push intent, the orders tab refusing a signed-out user, and the
 * orders list after a recreate. Most tests build the activity first and only then answer the
 * pending request. Screens.idle then runs the queued work, so the response is handled before any
 * assertion. Shared state lives in FakeServer and in the sign-in made through Screens.
 */
package com.raldadex.activity;

import static com.raldadex.Screens.body;
import static com.raldadex.Screens.idle;
import static com.raldadex.Screens.open;
import static com.raldadex.Screens.text;
import static com.raldadex.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.raldadex.Screens;
import com.raldadex.activity.customer.SignInActivity;
import com.raldadex.http.FakeServer;
import com.raldadex.hunter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The home screen's update prompt (the version check it makes when it opens), and its back key. */
@RunWith(RobolectricTestRunner.class)
public class RaldadexHomepageActivityTest {

    private static final String DOWNLOAD = "http://download.travelsite.example/app.apk";
    /**
     * The reply the version check gets: a newer version string, the text the prompt shows, and the
     * download link the prompt opens.
     */
    private static final String NEWER = "{\"app_version\":{\"app_version\":\"2\",\"description\":\"Faster search\","
            + "\"redirect_download_url\":\"" + DOWNLOAD + "\"}}";

    /**
     * One valid order and an empty invalid list, in the shape the orders request is answered with.
     */
    private static final String ORDERS = "{\"status\":\"success\",\"data\":{\"valid_orders\":[{\"id\":\"O1\","
            + "\"order_status\":\"wait_pay\",\"order_status_name\":\"Unpaid\",\"operation_state_name\":\"show_pay\","
            + "\"house_name\":\"House O1\",\"room_name\":\"Twin\",\"start_day\":\"2024-07-01\",\"end_day\":\"2024-07-03\","
            + "\"price_unit\":\"\u00a5\",\"price\":500,\"room_count\":1,\"stay_duration\":2,\"adult_number\":2}],"
            + "\"invalid_orders\":[]}}";

    @Test
    public void newerVersionOffersItsDownload() throws Exception {
        FakeServer server = FakeServer.install();
        RaldadexHomepageActivity home = Robolectric.buildActivity(RaldadexHomepageActivity.class).setup().get();
        // The answer comes after setup because the request is only made once the activity has
        // opened.
        server.answer("/api/v2/static_infos/latest_app_version?bd_source=in_app_upgrade", NEWER);
        idle();

        // The test takes the most recent dialog Robolectric recorded as the update prompt.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("Faster search", text(prompt, R.id.tv_tips));
        // Robolectric's package manager resolves nothing by default. Registering a browser for
        // this exact view intent lets a resolvability check on the download intent pass before the
        // prompt's confirm button starts it.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(DOWNLOAD));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser.example";
        browser.activityInfo.name = "browser.example.Browser";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(view, browser);
        prompt.findViewById(R.id.tv_sure).performClick();

        assertFalse(prompt.isShowing());
        Intent download = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(DOWNLOAD, download.getDataString());
        // Besides opening the link, the confirm click must report a tracker event whose options
        // mark the download as clicked.
        JsonObject tracked = body(server.take("/api/v2/trackers/track_event"));
        assertTrue(tracked.getAsJsonObject("options").get("is_clicked_download").getAsBoolean());
    }

    @Test
    public void cancelledPromptWaitsForAnotherDay() throws Exception {
        FakeServer server = FakeServer.install();
        Robolectric.buildActivity(RaldadexHomepageActivity.class).setup();
        // The version path is given here without the query string used in the first test.
        server.answer("/api/v2/static_infos/latest_app_version", NEWER);
        idle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.tv_cancle).performClick();
        assertFalse(prompt.isShowing());

        // A second home screen asks again on the same day. Because the cancel must hold off the
        // prompt, the latest dialog is still the cancelled one and not a new one.
        Robolectric.buildActivity(RaldadexHomepageActivity.class).setup();
        server.answer("/api/v2/static_infos/latest_app_version", NEWER);
        idle();
        assertSame(prompt, ShadowDialog.getLatestDialog());
    }

    @Test
    public void onlyASecondBackWithinTwoSecondsLeaves() {
        FakeServer.install();
        // Screens.open is used here instead of the builder; no version answer is given in this
        // test.
        RaldadexHomepageActivity home = open(RaldadexHomepageActivity.class, null);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(home.getString(R.string.fish_exit_by_double_click), toast());
        // Robolectric's SystemClock.sleep advances the virtual clock. After the 2500 ms gap the
        // second press is past the two-second window, so it counts as a new first press.
        SystemClock.sleep(2500);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(home.isFinishing());
        // The third press comes 500 ms after the second, inside the window, so the screen
        // finishes.
        SystemClock.sleep(500);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
    }

    @Test
    public void aPushOpensTheHomeOnTheTabItAsksFor() {
        FakeServer.install();
        // A push intent carries a flag plus the index of the tab to show. The pager and the
        // matching radio button must both follow it.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), RaldadexHomepageActivity.class)
                .putExtra(RaldadexHomepageActivity.KEY_IS_PUSH, true)
                .putExtra(RaldadexHomepageActivity.KEY_NEW_INTENT, RaldadexHomepageActivity.FISH_HOME_CUSTOMER_FRAGMENT);
        RaldadexHomepageActivity home = open(RaldadexHomepageActivity.class, push);

        assertEquals(RaldadexHomepageActivity.FISH_HOME_CUSTOMER_FRAGMENT, home.getViewPager().getCurrentItem());
        assertTrue(((RadioButton) home.findViewById(R.id.fish_home_rb_customer_menu)).isChecked());
        assertFalse(((RadioButton) home.findViewById(R.id.fish_home_rb_discovery_menu)).isChecked());
    }

    @Test
    public void aSignedOutSwipeToTheOrdersAsksForTheSignInAsItsTabDoes() {
        FakeServer.install();
        RaldadexHomepageActivity home = open(RaldadexHomepageActivity.class, null);

        // Swiping the pager straight to the orders index, without tapping the tab, must end the
        // same way the tab does while signed out.
        home.getViewPager().setCurrentItem(RaldadexHomepageActivity.FISH_HOME_ORDER_FRAGMENT);
        idle();

        assertEquals(SignInActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // After the sign-in screen is started, the pager returns to the discovery tab and its
        // radio button is checked again.
        assertEquals(RaldadexHomepageActivity.FISH_HOME_DISCOVERY_FRAGMENT, home.getViewPager().getCurrentItem());
        assertTrue(((RadioButton) home.findViewById(R.id.fish_home_rb_discovery_menu)).isChecked());
        assertFalse(((RadioButton) home.findViewById(R.id.fish_home_rb_order_menu)).isChecked());
    }

    @Test
    public void afterARecreateTheOrdersTabShowsTheOrders() {
        FakeServer server = FakeServer.install();
        Screens.signIn(Screens.USER);
        // recreate rebuilds the activity after setup, so the orders tab is tested on the rebuilt
        // instance.
        RaldadexHomepageActivity home = Robolectric.buildActivity(RaldadexHomepageActivity.class).setup().recreate().get();
        idle();

        // Requests made while opening are dropped, so the later orders answer matches the one made
        // by the tab click.
        server.requests.clear();
        home.findViewById(R.id.fish_home_rb_order_menu).performClick();
        server.answer("/api/v3/orders", ORDERS);
        idle();

        RecyclerView list = (RecyclerView) home.findViewById(R.id.fragment_order_recycler_view_container);
        // The order data holds a single valid order and no invalid ones, and the list must end up
        // with two items.
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
