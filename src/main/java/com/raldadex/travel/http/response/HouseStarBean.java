/*
 * Holds one page of a house search: total_page gives the number of pages, and data lists the
 * houses with their price, discount, stock, review and photo fields.
 */
package com.raldadex.travel.http.response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One page of houses found by a search.
 */
public class HouseStarBean extends TravelBaseBean {
    public int total_page;
    public ArrayList<HouseStar> data = new ArrayList<HouseStar>();

    /**
     * One house of the list. rate_score holds the review score first; it is read only when
     * comment_count is above 0, else reward tells what a review earns. discount_type is
     * "RetailerDiscount" for the house's own discount.
     */
    public static class HouseStar {
        public String house_id;
        public String house_encoded_id;
        public String house_name;
        public boolean is_collected;
        public boolean has_stock;
        public boolean is_realtime_stock;
        public String city_name;
        public String location_tag_name;
        public String feature_tag_name;
        /**
         * Prices are ints, so they carry no fractional part.
         */
        public int lowest_price;
        public String discount_type;
        public String discount_tag_text;
        public int discount_price;
        public int comment_count;
        /**
         * An array, not a single value, so check that it is neither null nor empty before reading
         * its first element.
         */
        public float[] rate_score;
        public String reward;
        /**
         * Each photo is a map of keys to addresses, so the keys are whatever the reply sends and a
         * lookup can return null.
         */
        public ArrayList<HashMap<String, String>> house_photo_paths = new ArrayList<HashMap<String, String>>();
    }
}
