/*
 * Holds a room's price for the chosen dates: the total, original price, discount, discount kind,
 * number of nights and an optional countdown for a daily discount.
 */
package com.raldadex.travel.http.response;

/**
 * The price of a room for the chosen dates and guests.
 */
public class RoomPrice extends TravelBaseBean {
    /**
     * Starts empty rather than null: the room page copies the chosen plan's price into it before
     * any price was loaded.
     */
    public PriceDetail data = new PriceDetail();

    /**
     * price for the whole stay of stay_duration nights; discount is in percent, 100 for none.
     * daily_discount_detail is there only while a discount of the day runs.
     */
    public static class PriceDetail {
        public int price;
        public int original_price;
        public int discount;
        public String discount_type;
        public int stay_duration;
        /**
         * This is null unless a daily discount runs, so test it before reading remaining_second.
         */
        public DailyDiscountDetail daily_discount_detail;
    }

    /**
     * How many seconds the discount of the day still runs.
     */
    public static class DailyDiscountDetail {
        /**
         * A long count of seconds; for example, 3600 means one hour is left.
         */
        public long remaining_second;
    }
}
