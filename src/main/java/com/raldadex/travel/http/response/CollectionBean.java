/*
 * Response that lists favourite houses; the list and each house's photo list start empty, so both
 * are non-null before assignment.
 */
package com.raldadex.travel.http.response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The houses a user keeps among the favourites of one city.
 */
public class CollectionBean extends TravelBaseBean {
    public ArrayList<Collection> data = new ArrayList<Collection>();

    /**
     * One favourite house. rate_score holds the review score first; it is read only when
     * comment_count is above 0.
     */
    public static class Collection {
        public String house_id;
        public String house_name;
        public boolean is_collected;
        public String city_name;
        public String location_tag_name;
        /**
         * It is an int, so a missing count reads as 0 and the score is then not read.
         */
        public int comment_count;
        public float[] rate_score;
        public ArrayList<HashMap<String, String>> house_photo_paths = new ArrayList<HashMap<String, String>>();
    }
}
