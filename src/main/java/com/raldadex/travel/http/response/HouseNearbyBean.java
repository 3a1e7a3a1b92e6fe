/*
 * Holds the nearby-houses reply: data carries the user's city with its house count, and
 * district_tags lists each district with its own count, all as text.
 */
package com.raldadex.travel.http.response;

import java.util.ArrayList;

/**
 * The city the user is in and its districts, with how many houses each has.
 */
public class HouseNearbyBean extends TravelBaseBean {
    public DataEntity data;

    public static class DataEntity {
        public String city_id;
        public String city_name;
        public String city_house_count;
        /**
         * Starts empty rather than null.
         */
        public ArrayList<DistrictTags> district_tags = new ArrayList<DistrictTags>();
    }

    public static class DistrictTags {
        public String id;
        public String name;
        public String house_count;
    }
}
