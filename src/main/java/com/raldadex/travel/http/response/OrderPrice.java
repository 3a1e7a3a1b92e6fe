/*
 * Holds the price breakdown of an order: the total with its original price and discount, then one
 * entry per room with its guests and a price for each night.
 */
package com.raldadex.travel.http.response;

import java.util.ArrayList;

/**
 * The price of an order, room by room and night by night.
 */
public class OrderPrice extends TravelBaseBean {
    public OrderPriceDetail data;

    /**
     * discount is in percent, 100 for none (85 is 15 % off); is_price_changed tells that the price
     * is no longer original_price.
     */
    public static class OrderPriceDetail {
        /**
         * These are whole-number totals; for example, original_price 200 with discount 85 would
         * stand for a price of 170.
         */
        public int price;
        public int original_price;
        public int discount;
        public boolean is_price_changed;
        public ArrayList<OrderItem> attendences = new ArrayList<OrderItem>();
    }

    /**
     * One room: its guests and the price of each night.
     */
    public static class OrderItem {
        public int adult_number;
        public int children_number;
        public ArrayList<OrderPriceItem> line_items = new ArrayList<OrderPriceItem>();
    }

    /**
     * One night: day is the date, wday the day of the week (0 for Sunday).
     */
    public static class OrderPriceItem {
        public String day;
        public int wday;
        public int price;
        public int original_price;
    }
}
