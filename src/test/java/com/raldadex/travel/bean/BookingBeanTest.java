/*
 * Checks BookingBean.getBookingBean, which fills an existing booking from a parsed NewOrderBean
 * and returns that same object rather than a new one. It also checks getOrderInfo, which turns the
 * comma-joined child ages into text with a unit after each age. Guest counts are worked out again
 * from the response's attendences, while fields the response does not carry, such as houseName,
 * keep the values the booking already had.
 */
package com.raldadex.travel.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.gson.Gson;
import com.raldadex.travel.http.response.NewOrderBean;

import org.junit.Test;

/**
 * A placed order fills the booking that the pay and waiting pages show.
 */
public class BookingBeanTest {

    /**
     * Two rooms: adults 2 + 1 = 3, children 1 + 1 = 2, and child ages [3] and [7], which join to
     * "3,7". room_count is 2, price 1920 and coupon_value 100.
     */
    private static final String ORDER = "{\"status\":\"success\",\"data\":{\"order_id\":\"A100\","
            + "\"order_status\":\"sms_confirmed\",\"user_id\":\"u1\",\"login_string\":\"s\",\"house_id\":\"h9\","
            + "\"room_name\":\"Twin\",\"room_count\":2,\"start_day\":\"2031-04-03\",\"end_day\":\"2031-04-06\","
            + "\"append_count\":1,\"price\":1920,\"is_auto_confirm\":true,\"coupon_usage\":true,\"coupon_code\":\"SPRING\","
            + "\"coupon_value\":100,\"leave_pay_confirm\":\"Leave without paying?\",\"payment_tips\":\"Pay within 30 minutes\","
            + "\"submit_success_tips\":\"The host confirms within 2 hours\",\"attendences\":["
            + "{\"adult_number\":2,\"children_number\":1,\"children_ages\":[3]},"
            + "{\"adult_number\":1,\"children_number\":1,\"children_ages\":[7]}]}}";

    @Test
    public void placedOrderFillsTheBooking() {
        BookingBean booking = new BookingBean();
        booking.start = "2031-04-03";
        booking.houseName = "Garden Inn";
        // Stale guest values are set before the merge. Had the merge added instead of replacing,
        // adultPerson would end at 4 + 3 = 7 rather than 3.
        booking.childAge = "5";
        booking.adultPerson = 4;

        BookingBean filled = BookingBean.getBookingBean(booking, new Gson().fromJson(ORDER, NewOrderBean.class));
        assertSame(booking, filled);
        assertEquals("A100", filled.orderId);
        // lightNum 3 is the number of nights from 2031-04-03 to 2031-04-06, and roomNum comes from
        // room_count.
        assertEquals(3, filled.lightNum);
        assertEquals(2, filled.roomNum);
        assertEquals(1920, filled.totalPrice);
        assertEquals(100, filled.value);
        assertEquals("The host confirms within 2 hours", filled.submit_success_tips);
        // Guests are counted over all rooms, replacing what the booking held before.
        assertEquals(3, filled.adultPerson);
        assertEquals(2, filled.childPerson);
        assertEquals("3,7", filled.childAge);
        assertEquals("3 yrs,7 yrs", filled.getOrderInfo(filled.childAge, " yrs"));
        // An empty age list gives an empty string, not a lone unit.
        assertEquals("", filled.getOrderInfo("", " yrs"));
        // What the room pages set stays.
        assertEquals("Garden Inn", filled.houseName);
    }
}
