/*
 * Builds one order two ways: as the JSON the order details request returns, and as the BookingBean
 * the order pages pass in an intent. openDetails opens the details page with that bean. Only the
 * operation state and refund flag vary. Everything else is fixed and shared by both, with order
 * O17 and house H3.
 */
package com.raldadex.activity.customer;

import android.content.Intent;

import com.raldadex.Screens;
import com.raldadex.travel.bean.BookingBean;

import org.robolectric.RuntimeEnvironment;

/** An order as the server sends it and as the order pages hand it on, and its page. */
final class OrderPages {

    /**
     * Holds only static helpers and is never created.
     */
    private OrderPages() {
    }

    /** The reply of /api/v1/orders/{id}. */
    static String details(String id, String state, int canDrawback) {
        // The id, state and refund flag are pasted in unescaped, so they must not contain quotes.
        // canDrawback goes in as a bare JSON number.
        return "{\"status\":\"success\",\"data\":{\"order_id\":\"" + id + "\",\"order_status\":\"wait_travel\","
                + "\"operation_state_name\":\"" + state + "\",\"can_require_drawback\":" + canDrawback + ","
                + "\"house_id\":\"H3\",\"house_name\":\"Sea House\",\"room_name\":\"Twin\",\"price\":500,"
                + "\"start_day\":\"2024-07-01\",\"end_day\":\"2024-07-03\","
                + "\"attendences\":[{\"adult_number\":2,\"children_number\":0,\"children_ages\":[]}]}}";
    }

    /** The order as AppUtils.getOrderDetailsAndJumpToNextPage hands it to the details page. */
    static BookingBean order(String state, int canDrawback) {
        BookingBean booking = new BookingBean();
        // Always O17, the id later expected in the review and help page URLs.
        booking.orderId = "O17";
        booking.orderStatus = "wait_travel";
        booking.operation_state_name = state;
        booking.canDrawback = canDrawback;
        booking.houseId = "H3";
        booking.houseName = "Sea House";
        booking.startDate = "2024-07-01";
        return booking;
    }

    static CustomerOrderDetailsActivity openDetails(BookingBean booking) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerOrderDetailsActivity.class);
        // The bean goes under the key the details page reads its order from.
        intent.putExtra(CustomerOrderDetailsActivity.KEY_GET_ORDER_INFOS, booking);
        return Screens.open(CustomerOrderDetailsActivity.class, intent);
    }
}
