/*
 * Lists recommended houses, each with its id, name, first photo, lowest price and whether the user
 * saved it.
 */
package com.raldadex.travel.http.response;

import java.util.ArrayList;

/**
 * Houses recommended after a payment.
 */
public class RecommendHouseBean extends TravelBaseBean {
    public ArrayList<RecommendHouse> data = new ArrayList<RecommendHouse>();

    public static class RecommendHouse {
        public String house_id;
        public String house_name;
        public String first_photo_path;
        /**
         * Text here, unlike HouseStar's int lowest_price.
         */
        public String lowest_price;
        public boolean is_collected;
    }
}
