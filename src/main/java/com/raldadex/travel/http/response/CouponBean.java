/*
 * Response with a coupon list that is created empty. value is an int, so a missing value reads as
 * 0, while the time bounds stay text.
 */
package com.raldadex.travel.http.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The coupons a user can use on an order.
 */
public class CouponBean extends TravelBaseBean {
    public ArrayList<Coupon> data = new ArrayList<Coupon>();

    /**
     * value is taken off the order's price; start_time and end_time bound when it can be used.
     */
    public static class Coupon implements Serializable {
        public String coupon_code;
        public int value;
        public String start_time;
        public String end_time;
    }
}
