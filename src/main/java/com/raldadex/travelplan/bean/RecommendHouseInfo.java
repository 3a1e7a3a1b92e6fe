/*
 * Carries the recommended houses for one stay window, read through getters whose names follow the
 * snake_case fields; only the house list can be replaced.
 */
package com.raldadex.travelplan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Houses recommended for one unit of a travel plan, for its stay dates. is_stock_empty is true
 * when no house has rooms left on those dates.
 */
public class RecommendHouseInfo implements Serializable {

    /**
     * The day strings are kept as they come, not parsed into dates.
     */
    private String start_day;
    private String end_day;
    private boolean is_stock_empty;
    private List<RecommendedHousesEntity> recommended_houses;

    public String getStart_day() {
        return start_day;
    }

    public String getEnd_day() {
        return end_day;
    }

    public boolean is_stock_empty() {
        return is_stock_empty;
    }

    public List<RecommendedHousesEntity> getRecommended_houses() {
        return recommended_houses;
    }

    /**
     * Stores the given list as is, so the caller's later changes to it show here.
     */
    public void setRecommended_houses(List<RecommendedHousesEntity> recommended_houses) {
        this.recommended_houses = recommended_houses;
    }

    /**
     * One house; recommend_type is "advisor" or "auto".
     */
    public static class RecommendedHousesEntity implements Serializable {
        private String id;
        /**
         * Kept apart from id; this class does not relate the two.
         */
        private String house_encoded_id;
        private String name;
        private String photo_url;
        private String recommend_type;

        public String getId() {
            return id;
        }

        public String getHouse_encoded_id() {
            return house_encoded_id;
        }

        public String getName() {
            return name;
        }

        public String getPhoto_url() {
            return photo_url;
        }

        public String getRecommend_type() {
            return recommend_type;
        }
    }
}
