/*
 * Reads the related houses answer through getData, whose DataEntity gives the nearby houses list.
 * Both entity types have getters and no setters, so their values come from JSON by reflection. A
 * key missing from the JSON reads as null for text and lists and as 0 for prices.
 */
package com.raldadex.travel.bean;

import java.util.List;

/**
 * Houses near a house; RecommendHousesEntity is a house like it, as the similar-houses adapter
 * takes it.
 */
public class RelatedHouseBean {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        /**
         * Null when the key is missing; the getter passes it on as is.
         */
        private List<NearbyHousesEntity> nearby_houses;

        public List<NearbyHousesEntity> getNearby_houses() {
            return nearby_houses;
        }

        public static class NearbyHousesEntity {
            private String id;
            private String name;
            private String picture_webp_url;
            /**
             * The distance is kept as text and its unit separately, and neither is converted here,
             * so a display joins the two.
             */
            private String distance;
            private String distance_unit;
            /**
             * Whole-number price, 0 when the key is missing.
             */
            private int lowest_price;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPicture_webp_url() {
                return picture_webp_url;
            }

            public String getDistance() {
                return distance;
            }

            public String getDistance_unit() {
                return distance_unit;
            }

            public int getLowest_price() {
                return lowest_price;
            }
        }

        /**
         * Shares id, name, picture and price with NearbyHousesEntity but has a city name and
         * location tag in place of distance. The two types are unrelated classes, so one cannot
         * stand in for the other.
         */
        public static class RecommendHousesEntity {
            private String id;
            private String name;
            private String picture_webp_url;
            private int lowest_price;
            private String city_name;
            private String location_tag_name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPicture_webp_url() {
                return picture_webp_url;
            }

            public int getLowest_price() {
                return lowest_price;
            }

            public String getCity_name() {
                return city_name;
            }

            public String getLocation_tag_name() {
                return location_tag_name;
            }
        }
    }
}
