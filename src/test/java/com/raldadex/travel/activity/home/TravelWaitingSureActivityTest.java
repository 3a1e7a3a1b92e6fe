/*
 * Runs the waiting page under Robolectric from the intent the order form sends. The BookingBean
 * under "get_booking_bean" fills the order number, house and tip views. The order-detail button
 * sends a request that the FakeServer answers, and the page then opens the order details. The
 * back-home button opens the homepage. FakeServer.install runs before the page opens, and answer
 * comes after the click because the request only exists once the button is tapped.
 */
package com.raldadex.travel.activity.home;

import static com.raldadex.Screens.idle;
import static com.raldadex.Screens.open;
import static com.raldadex.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.raldadex.activity.RaldadexHomepageActivity;
import com.raldadex.activity.customer.CustomerOrderDetailsActivity;
import com.raldadex.http.FakeServer;
import com.raldadex.hunter.R;
import com.raldadex.travel.bean.BookingBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A placed order that waits for the host: its number and house, its details from the server, and
 * the way home.
 */
@RunWith(RobolectricTestRunner.class)
public class TravelWaitingSureActivityTest {

    @Test
    public void theWaitingOrderShowsItsNumberAndOpensItsDetails() {
        FakeServer server = FakeServer.install();
        // As the order form hands it on once the order is placed.
        BookingBean placed = new BookingBean();
        placed.orderId = "A100";
        placed.houseName = "Kamo River House";
        placed.submit_success_tips = "The host confirms within <b>2 hours</b>";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravelWaitingSureActivity.class);
        intent.putExtra("get_booking_bean", placed);
        TravelWaitingSureActivity waiting = open(TravelWaitingSureActivity.class, intent);
        assertEquals("Order number: A100", text(waiting, R.id.travel_waiting_sure_tv_order_number));
        assertEquals("Kamo River House", text(waiting, R.id.travel_waiting_sure_tv_house_name));
        // The tip arrives with HTML bold tags and the view shows the words without them, so the
        // text is rendered as markup rather than shown raw.
        assertEquals("The host confirms within 2 hours", text(waiting, R.id.travel_waiting_sure_tv_tip));

        waiting.findViewById(R.id.travel_waiting_sure_bt_order_detail).performClick();
        // The response carries no night count. It gives start and end days three nights apart,
        // from 2031-04-03 to 2031-04-06.
        server.answer("/api/v1/orders/A100?", "{\"status\":\"success\",\"data\":{\"order_id\":\"A100\",\"house_id\":\"5120\","
                + "\"house_name\":\"Kamo River House\",\"order_status\":\"sms_submited\",\"room_name\":\"Tatami room\","
                + "\"room_count\":1,\"start_day\":\"2031-04-03\",\"end_day\":\"2031-04-06\",\"price\":2280,"
                + "\"attendences\":[{\"adult_number\":2,\"children_number\":0,\"children_ages\":[]}]}}");
        // idle lets the answered request's callback run on the main looper, so the details intent
        // has been started before it is read.
        idle();
        // getNextStartedActivity takes the intent off the recorded queue, so the later call after
        // the back-home click sees only the homepage intent.
        Intent details = shadowOf(waiting).getNextStartedActivity();
        assertEquals(CustomerOrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        BookingBean order = (BookingBean) details.getSerializableExtra("key_get_order_infos");
        assertEquals("A100", order.orderId);
        // lightNum 3 matches the three nights between the answered start_day and end_day.
        assertEquals(3, order.lightNum);
        assertEquals("sms_submited", order.orderStatus);

        waiting.findViewById(R.id.travel_waiting_sure_bt_back_home_page).performClick();
        Intent home = shadowOf(waiting).getNextStartedActivity();
        assertEquals(RaldadexHomepageActivity.class.getName(), home.getComponent().getClassName());
    }
}
