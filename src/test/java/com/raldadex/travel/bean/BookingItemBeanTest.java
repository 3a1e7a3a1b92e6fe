/*
 * Exercises BookingItemBean, which getBookingItemBean builds from a parsed room and a search,
 * together with its two static guest lists, general and strict. Every form shares these lists, so
 * getBookingItemBean resets each to a single entry. changeGeneralBookingBean and
 * changeStrictBookingBean then grow or shrink a list to the room count, keeping the entries
 * already there. getGeneralIncreaseNum and getStrictIncreaseNum return 1 when one more guest fits
 * the room's limits and 0 when it does not.
 */
package com.raldadex.travel.bean;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.raldadex.travel.http.response.RoomDetailsBean;

import org.junit.Test;

/**
 * The order form keeps one guest entry per booked room and lets a room take no more guests than
 * its limits allow.
 */
public class BookingItemBeanTest {

    /**
     * The dates are fixed, and room id "r1" and "9" are passed as they stand. Only the room JSON
     * changes between calls.
     */
    private static BookingItemBean form(String roomJson) {
        RoomDetailsBean.RoomDetails room = new Gson().fromJson(roomJson, RoomDetailsBean.RoomDetails.class);
        SearchHousesBean search = new SearchHousesBean();
        search.start_day = "2031-04-03";
        search.end_day = "2031-04-06";
        return BookingItemBean.getBookingItemBean(room, search, "r1", "9");
    }

    @Test
    public void guestEntriesFollowTheRoomCount() {
        // This earlier form is resized to three rooms and edited, so the next form shows that
        // getBookingItemBean starts the shared lists over.
        BookingItemBean first = form("{\"attendence_info_mode\":0,\"standard_guests\":2,\"max_guests\":4,\"min_stock\":3}");
        first.changeGeneralBookingBean(3);
        BookingItemBean.generalBookingBeanList.get(0).first_name = "Wei";
        BookingItemBean.generalBookingBeanList.get(0).adultNumber = 1;

        // A new order form starts again with one room.
        BookingItemBean item = form("{\"attendence_info_mode\":0,\"standard_guests\":2,\"max_guests\":4,\"min_stock\":-1}");
        assertEquals(1, BookingItemBean.generalBookingBeanList.size());
        assertEquals(1, BookingItemBean.strictBookingBeanList.size());
        assertEquals("r1", item.room_id);
        assertEquals("2031-04-03", item.start_day);
        // With min_stock -1 the room number is MAX_ROOM_NUMBER. The first form keeps its own 3,
        // because room_number belongs to each instance while the guest lists are shared.
        assertEquals(BookingItemBean.MAX_ROOM_NUMBER, item.room_number);
        assertEquals(3, first.room_number);

        BookingItemBean.generalBookingBeanList.get(0).first_name = "Li";
        // Growing from 1 to 3 keeps entry 0, with "Li", and appends two entries. Shrinking back to
        // 1 removes entries from the end.
        item.changeGeneralBookingBean(3);
        assertEquals(3, BookingItemBean.generalBookingBeanList.size());
        assertEquals("Li", BookingItemBean.generalBookingBeanList.get(0).first_name);
        // An added room starts with the room's standard guests.
        assertEquals(2, BookingItemBean.generalBookingBeanList.get(2).adultNumber);
        item.changeGeneralBookingBean(1);
        assertEquals(1, BookingItemBean.generalBookingBeanList.size());
        assertEquals("Li", BookingItemBean.generalBookingBeanList.get(0).first_name);

        item.changeStrictBookingBean(2);
        // The strict form's added room also starts from standard_guests 2, counted as adult men.
        assertEquals(2, BookingItemBean.strictBookingBeanList.get(1).adultMaleNumber);
    }

    @Test
    public void roomTakesGuestsUpToItsLimits() {
        // Limits are max_guests 4, max_adults 3 and max_children 2. The first argument picks an
        // adult (true) or a child (false), followed by the current adults and children.
        BookingItemBean item = form("{\"attendence_info_mode\":1,\"standard_guests\":2,\"max_guests\":4,"
                + "\"max_adults\":3,\"max_children\":2,\"min_stock\":0}");
        // Adults 2 and children 1 give a total of 3, below 4, and adults 2, below 3, so one adult
        // fits.
        assertEquals(1, item.getGeneralIncreaseNum(true, true, 2, 1));
        // Adults are already at max_adults 3, so no adult fits.
        assertEquals(0, item.getGeneralIncreaseNum(true, true, 3, 0));
        // Children 0 is below 2 and the total 3 is below 4, so a child fits.
        assertEquals(1, item.getGeneralIncreaseNum(false, true, 3, 0));
        // Children are at max_children 2.
        assertEquals(0, item.getGeneralIncreaseNum(false, true, 2, 2));
        // The total of 2 + 2 is already max_guests 4.
        assertEquals(0, item.getGeneralIncreaseNum(true, true, 2, 2));
        // The strict form counts men and women as adults and boys and girls as children.
        assertEquals(0, item.getStrictIncreaseNum(true, true, 2, 1, 0, 0));
        // Children 1 + 0 is below 2 and the total 3 is below 4, so a child fits.
        assertEquals(1, item.getStrictIncreaseNum(false, true, 1, 1, 1, 0));
        // Children 1 + 1 reach max_children 2 and the total reaches 4.
        assertEquals(0, item.getStrictIncreaseNum(false, true, 1, 1, 1, 1));
    }
}
