/*
 * Runs the orders tab inside the real home screen. Each test starts signed in, with the tab
 * tapped, ORDERS answered and the recorded requests cleared, so later checks see only what the
 * test triggers. ORDERS holds four valid orders, one per operation state, and one invalid order.
 * The list puts a header at position 0, the valid orders at 1 to 4, and at 5 a footer that leads
 * to the invalid orders. Rows are reached by forcing a layout of the RecyclerView, then tapping a
 * row's action button.
 */
package com.raldadex.activity.customer;

import static com.raldadex.Screens.body;
import static com.raldadex.Screens.idle;
import static com.raldadex.Screens.started;
import static com.raldadex.Screens.tap;
import static com.raldadex.activity.customer.OrderPages.details;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.raldadex.Screens;
import com.raldadex.activity.RaldadexHomepageActivity;
import com.raldadex.activity.model.OrderListModel;
import com.raldadex.http.FakeServer;
import com.raldadex.hunter.R;
import com.raldadex.travel.activity.home.TravelPayOrderActivity;
import com.raldadex.travel.bean.BookingBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

/**
 * The orders tab of a signed-in user: the server's orders are listed, each with the action it
 * waits for (pay, cancel, help, review), and the invalid ones open on their own page.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerOrderFragmentTest {

    /**
     * Package-private and also read by CustomerInvalidOrderActivityTest, which takes its single
     * invalid order, O9.
     */
    static final String ORDERS = "{\"status\":\"success\",\"data\":{\"valid_orders\":["
            + order("O1", "show_pay") + "," + order("O2", "show_cancel") + ","
            + order("O3", "show_help") + "," + order("O4", "show_rate") + "],"
            + "\"invalid_orders\":[" + order("O9", "show_none") + "]}}";

    private FakeServer server;
    private RaldadexHomepageActivity home;

    /**
     * Every order is the same unpaid two-night stay; only the id, the house name built from it and
     * operation_state_name differ, so the state is the only thing that sets a row's action.
     */
    private static String order(String id, String state) {
        return "{\"id\":\"" + id + "\",\"order_status\":\"wait_pay\",\"order_status_name\":\"Unpaid\","
                + "\"operation_state_name\":\"" + state + "\",\"house_name\":\"House " + id + "\","
                + "\"room_name\":\"Twin\",\"start_day\":\"2024-07-01\",\"end_day\":\"2024-07-03\","
                + "\"price_unit\":\"¥\",\"price\":500,\"room_count\":1,\"stay_duration\":2,\"adult_number\":2}";
    }

    /** Opens the home screen signed in, taps the orders tab and answers the order list. */
    @Before
    public void openOrdersTab() {
        server = FakeServer.install();
        Screens.signIn(Screens.USER);
        home = Robolectric.buildActivity(RaldadexHomepageActivity.class).setup().get();
        idle();
        tap(home, R.id.fish_home_rb_order_menu);
        // The list request must carry the signed-in user's token in its URL.
        String url = server.answer("/api/v3/orders", ORDERS).getUrl();
        idle();
        assertTrue(url, url.contains("token=tok-7"));
        // Clearing keeps this list request from satisfying later checks, such as the reload after
        // a cancel.
        server.requests.clear();
    }

    /** The list's row of an order; row 0 is the header. */
    private View row(int position) {
        RecyclerView list = (RecyclerView) home.findViewById(R.id.fragment_order_recycler_view_container);
        // The list has no real size in the test, so it is measured and laid out at 1080 by 20000
        // pixels, tall enough that all six rows are bound; otherwise findViewByPosition can return
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private void tapAction(int position) {
        row(position).findViewById(R.id.customer_order_bt_action_bar).performClick();
        idle();
    }

    @Test
    public void ordersAreListedAndPayOpensThePayPageWithTheOrder() {
        assertEquals("House O1", ((TextView) row(1).findViewById(R.id.customer_order_tv_house_name)).getText().toString());
        assertEquals("Pay", ((TextView) row(1).findViewById(R.id.customer_order_bt_action_bar)).getText().toString());

        tapAction(1);
        // Pay fetches the order's details first, and the pay page starts only after this answer.
        server.answer("/api/v1/orders/O1", details("O1", "show_pay", 0));
        idle();

        Intent pay = started(home, TravelPayOrderActivity.class);
        assertEquals("O1", ((BookingBean) pay.getSerializableExtra("get_booking_bean")).orderId);
    }

    @Test
    public void cancelSendsThePickedReasonAndReloadsTheOrders() throws Exception {
        tapAction(2);
        AlertDialog reasons = ShadowAlertDialog.getLatestAlertDialog();
        // The fifth reason, "a better price elsewhere", is the server's reason 5: 4 is the typed one.
        shadowOf(reasons).clickOnItem(4);
        idle();
        Request<?> cancel = server.answer("/api/v1/orders/O2/cancel", "{\"status\":\"success\"}");
        assertEquals("5", body(cancel).getAsJsonObject("order_drawback_reason").get("drawback_reason").getAsString());
        idle();
        // After a successful cancel the tab asks for the order list again.
        server.take("/api/v3/orders");
    }

    @Test
    public void helpAndReviewOpenTheirPagesForTheOrder() {
        // Help and review start their pages straight away, with no request in between.
        tapAction(3);
        assertEquals("O3", started(home, OrderHelpActivity.class).getStringExtra("orderId"));
        tapAction(4);
        assertEquals("O4", started(home, CustomerWriteCommentActivity.class)
                .getStringExtra(CustomerWriteCommentActivity.KEY_GET_ORDER_ID));
    }

    @Test
    public void theFooterOpensTheInvalidOrders() {
        // Position 5 is the footer after the four valid orders; tapping it hands the invalid
        // orders over as a serializable list.
        row(5).findViewById(R.id.item_order_list_footer_rl_container).performClick();
        Intent invalid = started(home, CustomerInvalidOrderActivity.class);
        @SuppressWarnings("unchecked")
        ArrayList<OrderListModel.DataEntity.OrderEntity> orders =
                (ArrayList<OrderListModel.DataEntity.OrderEntity>) invalid.getSerializableExtra("invalidOrderList");
        assertEquals("O9", orders.get(0).getId());
    }

}
