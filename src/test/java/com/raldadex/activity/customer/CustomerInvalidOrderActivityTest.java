/*
 * Checks the invalid-orders page, using the one invalid order, O9, from
 * CustomerOrderFragmentTest.ORDERS. That order is parsed into OrderListModel and handed over in
 * the invalidOrderList extra, the same way the orders tab does. Opening the page sends a tracking
 * event whose order_count is that list's size. Tapping a row fetches the order's details, and only
 * when that answer arrives does CustomerOrderDetailsActivity start with a BookingBean for the
 * order.
 */
package com.raldadex.activity.customer;

import static com.raldadex.Screens.body;
import static com.raldadex.Screens.idle;
import static com.raldadex.Screens.started;
import static com.raldadex.Screens.text;
import static com.raldadex.activity.customer.OrderPages.details;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.raldadex.Screens;
import com.raldadex.activity.model.OrderListModel;
import com.raldadex.http.FakeServer;
import com.raldadex.hunter.R;
import com.raldadex.travel.bean.BookingBean;
import com.raldadex.utils.SerializeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The invalid orders the orders tab hands on are listed, the view is tracked with their count,
 * and an order opens its details.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerInvalidOrderActivityTest {

    @Test
    public void theHandedOnOrdersAreListedTrackedAndOpen() throws Exception {
        FakeServer server = FakeServer.install();
        Screens.signIn(Screens.USER);
        OrderListModel orders = SerializeUtils.fromJson(CustomerOrderFragmentTest.ORDERS, OrderListModel.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerInvalidOrderActivity.class);
        intent.putExtra("invalidOrderList", orders.getData().getInvalid_orders());
        CustomerInvalidOrderActivity page = Screens.open(CustomerInvalidOrderActivity.class, intent);

        // Reads the tracking request the page sent when it opened; the count of 1 is the single
        // invalid order handed in.
        JsonObject tracked = body(server.take("/api/v2/trackers/track_event"));
        assertEquals("view_order_all_list_page", tracked.get("event_name").getAsString());
        assertEquals(1, tracked.getAsJsonObject("options").get("order_count").getAsInt());

        RecyclerView list = (RecyclerView) page.findViewById(R.id.activity_invalid_order_rv_container);
        // The order sits at position 1 of the list, not 0.
        View row = list.getLayoutManager().findViewByPosition(1);
        assertEquals("House O9", text(row, R.id.customer_order_tv_house_name));
        row.findViewById(R.id.customer_order_cv_whole_container).performClick();
        // The details page starts only after this answer, so it must be answered before idle and
        // before the check of the started intent.
        server.answer("/api/v1/orders/O9", details("O9", "show_none", 0));
        idle();

        Intent details = started(page, CustomerOrderDetailsActivity.class);
        assertEquals("O9", ((BookingBean) details.getSerializableExtra(CustomerOrderDetailsActivity.KEY_GET_ORDER_INFOS)).orderId);
    }

}
