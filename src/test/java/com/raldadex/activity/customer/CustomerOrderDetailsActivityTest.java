/*
 * Covers the order details page for a signed-in user. Each test opens it through OrderPages,
 * either with an order already in hand or with only an order id from a notification, in which case
 * the page first asks /api/v1/orders for the order. The operation state decides the buttons:
 * show_pay gives Pay and cancel, and show_help gives a refund request and help. Buttons and script
 * calls such as showHouseMap end in a started activity, and the tests read that activity's intent
 * back.
 */
package com.raldadex.activity.customer;

import static com.raldadex.Screens.body;
import static com.raldadex.Screens.idle;
import static com.raldadex.Screens.started;
import static com.raldadex.activity.customer.OrderPages.details;
import static com.raldadex.activity.customer.OrderPages.openDetails;
import static com.raldadex.activity.customer.OrderPages.order;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.android.volley.Request;
import com.raldadex.Screens;
import com.raldadex.http.FakeServer;
import com.raldadex.hunter.R;
import com.raldadex.travel.activity.home.TravelCheckMapActivity;
import com.raldadex.travel.activity.home.TravelPayOrderActivity;
import com.raldadex.travel.bean.BookingBean;
import com.raldadex.travel.bean.HouseBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * An order's page: the server's web page of the order, and below it the action the order waits
 * for (pay, cancel, refund, help); the page's script opens the house's map.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerOrderDetailsActivityTest {

    private FakeServer server;

    @Before
    public void signIn() {
        server = FakeServer.install();
        Screens.signIn(Screens.USER);
    }

    /**
     * A view with this id that is not a Button fails the cast.
     */
    private static Button button(Activity page, int id) {
        return (Button) page.findViewById(id);
    }

    @Test
    public void anUnpaidOrderShowsItsWebPageAndPayOpensThePayPage() {
        CustomerOrderDetailsActivity page = openDetails(order("show_pay", 0));
        String url = shadowOf((WebView) page.findViewById(R.id.wb_cuordd)).getLastLoadedUrl();
        // The message argument prints the whole URL on failure; the page loads the order's show_v2
        // page with the recommend flag and the user's token in the query.
        assertTrue(url, url.contains("/orders/O17/show_v2?show_recommend=true&") && url.contains("token=tok-7"));
        // Opening the page with an order already in hand must also have requested
        // /api/v2/orders/O17.
        server.take("/api/v2/orders/O17");

        assertEquals("Pay", button(page, R.id.customer_order_detail_bt_right).getText().toString());
        button(page, R.id.customer_order_detail_bt_right).performClick();
        // Pay fetches the order again, and the pay page starts only once this answer is handled.
        server.answer("/api/v1/orders/O17", details("O17", "show_pay", 0));
        idle();

        Intent pay = started(page, TravelPayOrderActivity.class);
        assertEquals("O17", ((BookingBean) pay.getSerializableExtra("get_booking_bean")).orderId);
    }

    @Test
    public void cancelSendsThePickedReasonAndClosesThePage() throws Exception {
        CustomerOrderDetailsActivity page = openDetails(order("show_pay", 0));
        button(page, R.id.customer_order_detail_bt_left).performClick();
        // Picks item 0 of the reason dialog, which is sent as drawback_reason "0".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        Request<?> cancel = server.answer("/api/v1/orders/O17/cancel", "{\"status\":\"success\"}");
        assertEquals("0", body(cancel).getAsJsonObject("order_drawback_reason").get("drawback_reason").getAsString());
        idle();
        // A successful cancel finishes the page with RESULT_OK.
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void anOrderANotificationNamesIsFetchedThenOffersRefundAndHelp() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerOrderDetailsActivity.class);
        intent.putExtra(CustomerOrderDetailsActivity.KEY_GET_ORDER_ID, "O17");
        CustomerOrderDetailsActivity page = Screens.open(CustomerOrderDetailsActivity.class, intent);
        // With only an order id the page has nothing to show until this answer; the web page and
        // the buttons below come from it.
        server.answer("/api/v1/orders/O17", details("O17", "show_help", 1));
        idle();

        assertTrue(shadowOf((WebView) page.findViewById(R.id.wb_cuordd)).getLastLoadedUrl().contains("/orders/O17/show_v2"));
        assertEquals(View.VISIBLE, button(page, R.id.customer_order_detail_bt_left).getVisibility());
        assertEquals("Request a refund", button(page, R.id.customer_order_detail_bt_left).getText().toString());
        button(page, R.id.customer_order_detail_bt_right).performClick();
        assertEquals("O17", started(page, OrderHelpActivity.class).getStringExtra("orderId"));
    }

    @Test
    public void thePagesScriptOpensTheHouseOnTheMap() {
        CustomerOrderDetailsActivity page = openDetails(order("show_none", 0));
        // Longitude comes before latitude in the call, so 121.5 ends up in lng and 31.2 in lat;
        // the house id H3 comes from the open order, not from the call.
        page.showHouseMap("Sea House", "1 Beach Road", 121.5, 31.2, "Near the pier");

        Intent map = started(page, TravelCheckMapActivity.class);
        HouseBean house = (HouseBean) map.getSerializableExtra("key_get_house_bean");
        assertEquals("H3", house.house_id);
        assertEquals(31.2, house.lat, 0);
        assertEquals(121.5, house.lng, 0);
        assertEquals(2, map.getIntExtra("key_get_entrance", 0));
    }

}
