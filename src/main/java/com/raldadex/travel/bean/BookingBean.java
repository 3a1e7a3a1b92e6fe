/*
 * Serializable holder of the facts of one booking, filled in field by field on the way to an
 * order. getBookingBean merges a server order answer into it, working out the nights from the two
 * dates and totalling guests and ages across all rooms. addLiveBeans keeps a per-room guest list
 * addressable by room index. getOrderInfo formats an age string with a unit.
 */
package com.raldadex.travel.bean;

import android.text.TextUtils;

import com.raldadex.travel.http.response.NewOrderBean;
import com.raldadex.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A booking as it passes from the room pages through the order form to payment and the order
 * pages.
 */
public class BookingBean implements Serializable {
    public String orderId;
    public String orderStatus;
    public String operation_state_name;
    public String houseId;
    public String houseName;
    public String cityName;
    public String pathUrl;
    public String roomId;
    public String roomName;
    public String packageID;
    /** Stay dates chosen on the room pages, yyyy-MM-dd. */
    public String start;
    public String end;
    /** Stay dates of a placed order, yyyy-MM-dd. */
    public String startDate;
    public String endDate;
    public String checkInTime;
    public String checkInDeadline;
    public String checkOutTime;
    public int roomNum;
    public int lightNum;
    public int addBedNum;
    public int addBedNumMax;
    public int adultPerson;
    public int childPerson;
    /** Children's ages joined by commas, e.g. "3,7". */
    public String childAge = "";
    public int peopleCount;
    public int totalPrice;
    public int unitTotalSinglePrice;
    public int stockMin;
    public int min_stock;
    public int roomCanBookingType;
    public int order_mode;
    public boolean isMultiPerson;
    public boolean is_hostel;
    public boolean isShanding;
    public boolean isRetained;
    public boolean canRate;
    public boolean isCanRate;
    /** 1 for an ordinary refund, 2 for a refund through a third party. */
    public int canDrawback;
    public String phoneNum;
    /** Whether a coupon is applied, its code and its value. */
    public boolean isCouponUsage;
    public String code;
    public int value;
    public boolean is_price_changed;
    public String leave_pay_confirm;
    public String payment_tips;
    public String pay_success_tips;
    public String submit_success_tips;
    /** The guests of each room, by room index. */
    public ArrayList<WillLiveBean> livebeans = new ArrayList<>();

    /**
     * Copies a just placed order onto the booking it was made from, so the payment or waiting
     * page can show it. Returns the booking given, or a new one when it is null.
     */
    public static BookingBean getBookingBean(BookingBean bookingBean, NewOrderBean newOrderBean) {
        // The given booking is updated in place and returned. Fields not set below, such as house
        // name, unit price and guest lists, keep their earlier values.
        BookingBean booking = bookingBean != null ? bookingBean : new BookingBean();
        // With no order data, nothing is copied and the booking comes back unchanged.
        if (newOrderBean == null || newOrderBean.data == null) {
            return booking;
        }
        NewOrderBean.DataEntity order = newOrderBean.data;
        booking.orderId = order.order_id;
        booking.orderStatus = order.order_status;
        booking.houseId = order.house_id;
        booking.roomName = order.room_name;
        booking.roomNum = order.room_count;
        booking.startDate = order.start_day;
        booking.endDate = order.end_day;
        // Nights are worked out by StringUtils.getHaveDay from the order's end and start days,
        // both in yyyy-MM-dd form.
        booking.lightNum = StringUtils.getHaveDay(order.end_day, order.start_day, 0, "yyyy-MM-dd");
        booking.addBedNum = order.append_count;
        booking.totalPrice = order.price;
        booking.isShanding = order.is_auto_confirm;
        booking.isCouponUsage = order.coupon_usage;
        booking.code = order.coupon_code;
        booking.value = order.coupon_value;
        booking.leave_pay_confirm = order.leave_pay_confirm;
        booking.payment_tips = order.payment_tips;
        booking.pay_success_tips = order.pay_success_tips;
        booking.submit_success_tips = order.submit_success_tips;
        // Counts and ages are reset before summing, so merging the same order twice does not
        // double them.
        booking.adultPerson = 0;
        booking.childPerson = 0;
        booking.childAge = "";
        if (order.attendences != null) {
            for (NewOrderBean.Attendence attendence : order.attendences) {
                // Totals span all rooms: a room of 2 adults and 1 child plus a room of 1 adult
                // give 3 adults and 1 child.
                booking.adultPerson += attendence.adult_number;
                booking.childPerson += attendence.children_number;
                if (attendence.children_ages != null) {
                    for (int age : attendence.children_ages) {
                        // A comma goes before every age but the first: ages [4] in one room and
                        // [6, 9] in another give "4,6,9".
                        booking.childAge += (TextUtils.isEmpty(booking.childAge) ? "" : ",") + age;
                    }
                }
            }
        }
        return booking;
    }

    /**
     * Registers the guests of the room at index, replacing those registered there before.
     */
    public void addLiveBeans(int index, WillLiveBean willLiveBean) {
        // An index inside the list replaces that room's entry.
        if (index >= 0 && index < livebeans.size()) {
            livebeans.set(index, willLiveBean);
        } else {
            // Past the end, gaps are filled with null so the bean lands exactly at the index. With
            // 1 entry, index 3 adds nulls at 1 and 2 and the bean at 3. A negative index fails the
            // first test, skips this loop and is appended at the end.
            while (index > livebeans.size()) {
                livebeans.add(null);
            }
            livebeans.add(willLiveBean);
        }
    }

    /**
     * Gives the children's ages with their unit, e.g. "3,7" and "岁" give "3岁,7岁". Empty ages
     * give an empty text.
     */
    public String getOrderInfo(String childAge, String unit) {
        // Works only on its arguments, not on this booking's own childAge.
        if (TextUtils.isEmpty(childAge)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        // Blank pieces, as in "3,,7", are skipped, and the pieces are joined with no spaces.
        for (String age : childAge.split(",")) {
            if (TextUtils.isEmpty(age.trim())) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(age.trim()).append(unit);
        }
        return builder.toString();
    }
}
