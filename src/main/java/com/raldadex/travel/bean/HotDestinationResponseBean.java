/*
 * Reads the hot destinations answer: a data object holding a list of cities, each with its id,
 * name, picture and house count. There are only getters, so the values are set by reflection when
 * the JSON is parsed.
 */
package com.raldadex.travel.bean;

import java.util.ArrayList;

/**
 * Hot destination cities of the home page.
 */
public class HotDestinationResponseBean {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        /**
         * Null, not empty, when the key is missing.
         */
        private ArrayList<CitiesEntity> cities;

        public ArrayList<CitiesEntity> getCities() {
            return cities;
        }

        public static class CitiesEntity {
            private int id;
            private String name;
            private String picture_url;
            private int house_count;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPicture_url() {
                return picture_url;
            }

            public int getHouse_count() {
                return house_count;
            }
        }
    }
}
