package com.raldadex.activity.customer;

import static com.raldadex.activity.customer.OrderPages.details;
import static com.raldadex.activity.customer.OrderPages.idle;
import static com.raldadex.activity.customer.OrderPages.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.raldadex.activity.model.OrderListModel;
import com.raldadex.http.FakeServer;
import com.raldadex.hunter.R;
import com.raldadex.travel.bean.BookingBean;
import com.raldadex.utils.SerializeUtils;

import org.junit.After;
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
        OrderPages.signIn();
        OrderListModel orders = SerializeUtils.fromJson(CustomerOrderFragmentTest.ORDERS, OrderListModel.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerInvalidOrderActivity.class);
        intent.putExtra("invalidOrderList", orders.getData().getInvalid_orders());
        CustomerInvalidOrderActivity page = OrderPages.open(CustomerInvalidOrderActivity.class, intent);

        String tracked = OrderPages.body(server, "/api/v2/trackers/track_event");
        assertTrue(tracked, tracked.contains("view_order_all_list_page") && tracked.contains("\"order_count\":1"));

        RecyclerView list = (RecyclerView) page.findViewById(R.id.activity_invalid_order_rv_container);
        View row = list.getLayoutManager().findViewByPosition(1);
        assertEquals("House O9", ((TextView) row.findViewById(R.id.customer_order_tv_house_name)).getText().toString());
        row.findViewById(R.id.customer_order_cv_whole_container).performClick();
        server.answer("/api/v1/orders/O9", details("O9", "show_none", 0));
        idle();

        Intent details = started(page, CustomerOrderDetailsActivity.class);
        assertEquals("O9", ((BookingBean) details.getSerializableExtra(CustomerOrderDetailsActivity.KEY_GET_ORDER_INFOS)).orderId);
    }

    @After
    public void signOut() {
        OrderPages.signOut();
    }
}
