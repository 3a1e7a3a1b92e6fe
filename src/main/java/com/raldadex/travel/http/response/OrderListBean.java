/*
 * Holds one order as plain public fields: status, room, dates, price, coupon, refund and rating
 * rights, page texts and a guest list per room. It has no status of its own.
 */
package com.raldadex.travel.http.response;

import java.util.ArrayList;

/**
 * One order as the order details reply holds it; prices are whole units of the currency.
 */
public class OrderListBean {
    public String order_id;
    public String order_status;
    public String operation_state_name;
    public String house_id;
    public String house_name;
    public String room_name;
    public int room_count;
    public String start_day;
    public String end_day;
    public int append_count;
    public int price;
    /**
     * can_rate is a plain flag, while can_require_drawback below is a code that must be compared
     * against 1 and 2.
     */
    public boolean can_rate;
    /**
     * 1 for an ordinary refund, 2 for a refund through a third party, else none.
     */
    public int can_require_drawback;
    public boolean is_auto_confirm;
    public String waiter_cellphone;
    public boolean coupon_usage;
    public String coupon_code;
    public int coupon_value;
    public boolean is_price_changed;
    public String leave_pay_confirm;
    public String payment_tips;
    public String pay_success_tips;
    /**
     * Has the same per-room shape as NewOrderBean's Attendence, declared here as UserInfo.
     */
    public ArrayList<UserInfo> attendences = new ArrayList<UserInfo>();

    /**
     * The guests of one room.
     */
    public static class UserInfo {
        public int adult_number;
        public int children_number;
        public ArrayList<Integer> children_ages = new ArrayList<Integer>();
    }
}
