/*
 * Tests the pay page's coupon menu, which opens from the coupon row as a multi-select popup whose
 * first row lists the user's coupons and whose second row takes a typed code. Each test opens the
 * page for TravelPayOrderActivityTest's order and clears the requests it made on opening. It then
 * answers, in order, the list or check request and then the freeze request, and reads the page's
 * price fields. The order's price is ¥500 before a coupon; a known coupon's value is taken off the
 * bottom price.
 */
package com.raldadex.travel.activity.home;

import static com.raldadex.Screens.idle;
import static com.raldadex.Screens.latestPopup;
import static com.raldadex.Screens.open;
import static com.raldadex.Screens.tap;
import static com.raldadex.Screens.text;
import static com.raldadex.travel.activity.home.TravelPayOrderActivityTest.open;
import static com.raldadex.travel.activity.home.TravelPayOrderActivityTest.order;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.raldadex.http.FakeServer;
import com.raldadex.hunter.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The pay page's coupon menu: a coupon picked from the user's list, or a typed code the server
 * knows, is frozen for the order and taken off the price; a code it does not know is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class TravelCouponWindowsTest {

    private FakeServer server;
    private TravelPayOrderActivity page;

    @Before
    public void openPayPage() {
        // Installing the fake server before opening captures the pay page's own requests. Clearing
        // them right after leaves only the coupon menu's requests for a test to inspect.
        server = FakeServer.install();
        page = open(order());
        server.requests.clear();
    }

    /** Taps the coupon row, then the menu's row: 0 to pick, 1 to type a code. */
    private View couponMenu(int row) {
        // Clicking a row of the multi-select popup opens a second popup; its content view is
        // returned, so latestPopup() must be read after idle().
        tap(page, R.id.travel_pay_order_rl_coupon_container);
        ViewGroup rows = (ViewGroup) latestPopup().getContentView().findViewById(R.id.window_multi_select_ll_items);
        rows.getChildAt(row).performClick();
        idle();
        return latestPopup().getContentView();
    }

    @Test
    public void aPickedCouponIsFrozenAndTakenOffThePrice() {
        View window = couponMenu(0);
        // The coupon list is fetched for the order, so its query must name order O17; the only
        // coupon, SUMMER, is worth 50.
        String list = server.answer("/api/v1/coupons", "{\"status\":\"success\",\"data\":[{\"coupon_code\":\"SUMMER\","
                + "\"value\":50,\"start_time\":\"2024-06-01\",\"end_time\":\"2024-08-31\"}]}").getUrl();
        idle();
        assertTrue(list, list.contains("order_id=O17"));

        ListView coupons = (ListView) window.findViewById(R.id.lsv_thcop_list);
        View row = coupons.getAdapter().getView(0, null, coupons);
        // A coupon row's info text begins with the coupon code on its own line.
        assertTrue(text(row, R.id.tv_tvcop_infos).startsWith("SUMMER\n"));
        // Picking the row sends a freeze request for that code; the popup closes only after the
        // freeze is answered.
        shadowOf(coupons).performItemClick(0);
        server.answer("/api/v1/coupons/SUMMER/freeze", "{\"status\":\"success\"}");
        idle();

        assertFalse(latestPopup().isShowing());
        // The coupon row shows the value as a discount, and the bottom price is 500 − 50 = 450.
        assertEquals("-¥50", text(page, R.id.travel_pay_order_tv_coupon_price));
        assertEquals("¥450", text(page, R.id.travel_pay_order_ll_bottom_price));
    }

    @Test
    public void aTypedCodeTheServerKnowsIsFrozenAndTakenOffThePrice() {
        View window = couponMenu(1);
        ((EditText) window.findViewById(R.id.edt_thcop_write)).setText(" SPRING ");
        window.findViewById(R.id.btn_title_right).performClick();
        // A successful check returns the coupon and its value of 30, and only then is the freeze
        // sent.
        server.answer("/api/v1/coupons/SPRING/check", "{\"status\":\"success\",\"data\":{\"coupon_code\":\"SPRING\",\"value\":30}}");
        idle();
        server.answer("/api/v1/coupons/SPRING/freeze", "{\"status\":\"success\"}");
        idle();

        assertFalse(latestPopup().isShowing());
        assertEquals("SPRING", text(page, R.id.travel_pay_order_coupon_price_info));
        // 500 − 30 = 470, and the coupon info field shows the code the server returned.
        assertEquals("¥470", text(page, R.id.travel_pay_order_ll_bottom_price));
    }

    @Test
    public void aTypedCodeTheServerDoesNotKnowIsRefusedAndNothingIsFrozen() {
        View window = couponMenu(1);
        ((EditText) window.findViewById(R.id.edt_thcop_write)).setText("NOPE");
        window.findViewById(R.id.btn_title_right).performClick();
        // A failed check carries its reason in msg, and the page shows that reason in a dialog.
        server.answer("/api/v1/coupons/NOPE/check", "{\"status\":\"failed\",\"msg\":\"No such coupon\"}");
        idle();

        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(refused.isShowing());
        assertEquals("No such coupon", text(refused, R.id.tv_tips));
        // With the check answered, no request remains recorded: no freeze was sent for the unknown
        // code.
        assertTrue(server.urls().toString(), server.urls().isEmpty());
        // The price stays at the order's full ¥500.
        assertEquals("¥500", text(page, R.id.travel_pay_order_ll_bottom_price));
    }
}
