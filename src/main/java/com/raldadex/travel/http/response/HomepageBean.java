/*
 * Holds no fields of its own; it only groups the two entry shapes of the page. Homepage uses one
 * class for both houses and collections, so every entry carries all the fields, and the half that
 * does not apply stays null.
 */
package com.raldadex.travel.http.response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The entries of the older discover page: discounted houses in the header, then houses and
 * themed collections.
 */
public class HomepageBean {

    /**
     * A discounted house of the header; the prices are shown as they come.
     */
    public static class DiscountBean {
        public String house_id;
        public String title;
        public String house_photo_webp_url;
        public String discount_tag_text;
        public String country_text;
        public String city_text;
        public String discounted_price;
        public String original_price;
    }

    /**
     * A house when type is "house", else a themed collection (collection_id, url, title, desc,
     * photo_webp_path, button_name).
     */
    public static class Homepage {
        public String type;
        public String house_id;
        public String house_name;
        public boolean is_collected;
        public String feature_tag_name;
        public String lowest_price;
        public String city_name;
        public String country_name;
        public String location_tag_name;
        /**
         * It is text here, unlike the int in CollectionBean, so it must be parsed before any
         * numeric comparison.
         */
        public String comment_count;
        /**
         * A list of boxed floats, where CollectionBean uses a float array.
         */
        public ArrayList<Float> rate_score;
        public String reward;
        /**
         * Created empty, so even a collection entry has a non-null photo list.
         */
        public ArrayList<HashMap<String, String>> house_photo_paths = new ArrayList<HashMap<String, String>>();
        public String collection_id;
        public String url;
        public String title;
        public String desc;
        public String photo_webp_path;
        public String button_name;
    }
}
