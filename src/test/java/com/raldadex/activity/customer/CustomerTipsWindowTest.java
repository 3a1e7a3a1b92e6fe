/*
 * Drives a signed-in user from the house page to the house's reviews window and on to the orders
 * waiting for a review. The house reply is answered and the list scrolled before the footer link
 * is tapped. The web page's bridge object is then called directly, the way the page's own script
 * would call it. shownWindow is the one helper, and it is used for both the reviews window and the
 * prompt that follows.
 */
package com.raldadex.activity.customer;

import static com.raldadex.Screens.idle;
import static com.raldadex.Screens.latestPopup;
import static com.raldadex.Screens.tap;
import static com.raldadex.Screens.text;
import static com.raldadex.travel.activity.home.TravelHouseDetailsActivityTest.openHouse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.raldadex.Screens;
import com.raldadex.activity.RaldadexHomepageActivity;
import com.raldadex.http.FakeServer;
import com.raldadex.hunter.R;
import com.raldadex.travel.activity.home.TravelHouseDetailsActivity;
import com.raldadex.travel.activity.home.TravelHouseDetailsActivityTest;
import com.raldadex.view.GeneralWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The house's reviews, a web page in a window over the house page; its page asks the app to
 * prompt for a review, which takes a signed-in user to the orders to review.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerTipsWindowTest {

    /**
     * Returns the content of the most recent popup and fails if it is not showing, so after the
     * prompt opens, a second call returns the prompt rather than the reviews window.
     */
    private static View shownWindow() {
        PopupWindow window = latestPopup();
        assertTrue(window.isShowing());
        return window.getContentView();
    }

    @Test
    public void theReviewsPageOfTheHousePromptsAReviewFromTheOrders() {
        Screens.signIn(Screens.USER);
        FakeServer server = FakeServer.install();
        TravelHouseDetailsActivity house = openHouse();
        // The house request exists only once the page has started, so it is answered here and idle
        // delivers the reply to the room list.
        server.answer("/api/v3/houses/5120?", TravelHouseDetailsActivityTest.HOUSE);
        idle();
        ListView list = (ListView) house.findViewById(R.id.lv_room_list);
        // Selecting the last row scrolls to the end of the list, where the footer with the
        // all-reviews link sits, and idle lets the list lay it out before the tap.
        list.setSelection(list.getAdapter().getCount() - 1);
        idle();
        tap(house, R.id.view_travel_house_footer_tv_all_comment);
        GeneralWebView page = (GeneralWebView) shownWindow().findViewById(R.id.wv_thft_webview);
        // Both the reviews path and the house id 5120, the same id as the house reply above, must
        // appear, and the URL itself is the failure message.
        assertTrue(page.url, page.url.contains("/rates/index_v2?") && page.url.contains("rateable_id=5120"));

        // The object registered as "androidApp" is the window itself, so calling showNewRates does
        // what the page's script would do.
        CustomerTipsWindow reviews = (CustomerTipsWindow) shadowOf(page).getJavascriptInterface("androidApp");
        // Passes the house id and a count of 30, and the prompt's text is then expected to contain
        // that 30.
        reviews.showNewRates("5120", "30");
        idle();
        View prompt = shownWindow();
        assertTrue(text(prompt, R.id.tv_thecm_tipsinfos).contains("30"));
        assertEquals(house.getString(R.string.travel_comment_order_info), text(prompt, R.id.btn_thecm_next));

        prompt.findViewById(R.id.btn_thecm_next).performClick();
        // The button starts the home screen with extras that select the order fragment and the
        // "should_rate" list.
        Intent orders = shadowOf(house).getNextStartedActivity();
        assertEquals(RaldadexHomepageActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(RaldadexHomepageActivity.FISH_HOME_ORDER_FRAGMENT, orders.getIntExtra("key_new_intent", -1));
        assertEquals("should_rate", orders.getStringExtra("key_is_comment"));
    }
}
