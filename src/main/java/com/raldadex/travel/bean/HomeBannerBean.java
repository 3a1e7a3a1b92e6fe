/*
 * Holds the home page banner answer read from the server's JSON. The top-level data object carries
 * a use_adword flag that picks which of its two lists the banner shows. Every type here has
 * getters and no setters, so its values can only be filled by reflection, as a JSON parser does. A
 * key missing from the JSON leaves its field null, or false for the flag.
 */
package com.raldadex.travel.bean;

import java.util.List;

/**
 * Home page banner: either advertising pages or featured cities, as use_adword says.
 */
public class HomeBannerBean {
    /**
     * Null when the answer has no data object, so callers check it before reading either list.
     */
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        /**
         * False by default when the key is missing, which picks the cities list.
         */
        private boolean use_adword;
        /**
         * Either list is null when its key is missing; neither getter swaps in an empty list.
         */
        private List<AdwordsEntity> adwords;
        private List<CitiesEntity> cities;

        public boolean isUse_adword() {
            return use_adword;
        }

        public List<AdwordsEntity> getAdwords() {
            return adwords;
        }

        public List<CitiesEntity> getCities() {
            return cities;
        }

        /**
         * An advertising page: its picture and the web page it opens.
         */
        public static class AdwordsEntity {
            private String picture_url;
            private String url;

            public String getPicture_url() {
                return picture_url;
            }

            public String getUrl() {
                return url;
            }
        }

        /**
         * A featured city with its local date and temperature.
         */
        public static class CitiesEntity {
            private int id;
            private String name;
            private String country_name;
            private String picture_url;
            private String date;
            private String temperature;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getCountry_name() {
                return country_name;
            }

            public String getPicture_url() {
                return picture_url;
            }

            public String getDate() {
                return date;
            }

            public String getTemperature() {
                return temperature;
            }
        }
    }
}
