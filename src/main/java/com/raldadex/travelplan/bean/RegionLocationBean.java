/*
 * Wraps a city's landmark districts in a data envelope: RegionLocationBean holds a DataEntity,
 * which holds the list, each entry giving a district's names, description, image URL and sights.
 * Only the district id and name have setters.
 */
package com.raldadex.travelplan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The landmark districts of a city.
 */
public class RegionLocationBean {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    /**
     * Static nested, so it needs no outer instance.
     */
    public static class DataEntity {
        /**
         * Stays null unless filled, and the getter passes it on unchecked.
         */
        private List<LandmarkDistrictsEntity> landmark_districts;

        public List<LandmarkDistrictsEntity> getLandmark_districts() {
            return landmark_districts;
        }

        /**
         * One district, with the names of its sights.
         */
        public static class LandmarkDistrictsEntity implements Serializable {
            private String id;
            private String name;
            private String english_name;
            private String desc;
            private String img_url;
            /**
             * Names only; the sights carry no ids here.
             */
            private List<String> spots_names;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getEnglish_name() {
                return english_name;
            }

            public String getDesc() {
                return desc;
            }

            public String getImg_url() {
                return img_url;
            }

            public List<String> getSpots_names() {
                return spots_names;
            }
        }
    }
}
