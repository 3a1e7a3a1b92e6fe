/*
 * Getter-only model of an answer whose data is a list of houses, each with an id, name, picture
 * URL, city, location tag and a collection flag. With no setters, the fields are filled only
 * through deserialization, and data stays null when the answer has none.
 */
package com.raldadex.travel.bean;

import java.util.List;

/**
 * Short facts of the recently viewed houses, in the order asked for.
 */
public class HistoryViewHouseBean {
    private List<LastViewedHouseEntity> data;

    public List<LastViewedHouseEntity> getData() {
        return data;
    }

    public static class LastViewedHouseEntity {
        private String id;
        private String name;
        private String picture_url;
        private String city_name;
        private String location_tag_name;
        private boolean is_collection;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPicture_url() {
            return picture_url;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getLocation_tag_name() {
            return location_tag_name;
        }

        public boolean isIs_collection() {
            return is_collection;
        }
    }
}
