/*
 * Builds the travel plan request body: fillTravelPlanRequestBean copies trip details from a
 * TravelPlanInfo and from each TravelPlanUnitBean into a new TravelPlanEntity. It then attaches
 * that entity as the single travel_plan field of a new request. TravelPlanEntity holds plan-wide
 * data plus an ordered list of TravelPlanUnitsEntity, one per city stop with its day count. Each
 * unit can carry a SearchHistoryEntity of search filters. Every class here is a plain getter and
 * setter holder that implements Serializable, so the whole nested object tree can be serialized
 * together.
 */
package com.raldadex.travelplan.bean;

import android.text.TextUtils;

import com.raldadex.travel.http.request.TravelBaseRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import quabelia.architecture.utils.StringUtils;

/**
 * Adds only the travel_plan payload to the fields inherited from TravelBaseRequest.
 */
public class TravelPlanRequestBean extends TravelBaseRequest implements Serializable {

    /**
     * Stays null unless set; fillTravelPlanRequestBean always fills it.
     */
    private TravelPlanEntity travel_plan;

    public TravelPlanEntity getTravel_plan() {
        return travel_plan;
    }

    public void setTravel_plan(TravelPlanEntity travel_plan) {
        this.travel_plan = travel_plan;
    }


    /**
     * Creates and returns a new request on each call and copies values field by field, so neither
     * argument is stored. A null list, a null info, or a null country inside the info throws
     * NullPointerException. Units keep the list's order, and an empty list yields an empty units
     * list rather than null.
     */
    public static TravelPlanRequestBean fillTravelPlanRequestBean(ArrayList<TravelPlanUnitBean> travelPlanUnitBeanList, TravelPlanInfo travelPlanInfo) {
        TravelPlanRequestBean travelPlanRequestBean = new TravelPlanRequestBean();

        ArrayList<TravelPlanEntity.TravelPlanUnitsEntity> travelPlanUnitEntities = new ArrayList<TravelPlanEntity.TravelPlanUnitsEntity>();
        TravelPlanEntity travelPlanEntity = new TravelPlanEntity();
        // The country id is optional: when it is empty or null, the field keeps its default of 0.
        // Otherwise it must be a decimal integer, or Integer.parseInt throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(travelPlanInfo.country.country_id))
            travelPlanEntity.setCountry_id(Integer.parseInt(travelPlanInfo.country.country_id));
        travelPlanEntity.setCompanion_type(travelPlanInfo.companionTypes.getValue());
        // The start and end days are each passed through java.util.Date and formatted with the
        // same yyyy-MM-dd pattern.
        travelPlanEntity.setStart_day(StringUtils.getDateString(new Date(travelPlanInfo.startDate), "yyyy-MM-dd"));
        travelPlanEntity.setEnd_day(StringUtils.getDateString(new Date(travelPlanInfo.endDate), "yyyy-MM-dd"));
        travelPlanEntity.setChildren_number(travelPlanInfo.childrenNum);
        travelPlanEntity.setAdult_number(travelPlanInfo.adultNum);

        // Copies only id, city_id and days from each unit bean, leaving search_history null. For
        // example, beans for city 5 with 3 days and city 7 with 2 days become two units in that
        // same order.
        int count = travelPlanUnitBeanList.size();
        for (int i = 0; i < count; i++) {
            TravelPlanEntity.TravelPlanUnitsEntity travelPlanUnitEntity = new TravelPlanEntity.TravelPlanUnitsEntity();
            travelPlanUnitEntity.setId(travelPlanUnitBeanList.get(i).getId());
            travelPlanUnitEntity.setCity_id(travelPlanUnitBeanList.get(i).getCity_id());
            travelPlanUnitEntity.setDays(travelPlanUnitBeanList.get(i).getDays());
            travelPlanUnitEntities.add(travelPlanUnitEntity);
        }
        travelPlanEntity.setTravel_plan_units(travelPlanUnitEntities);
        travelPlanRequestBean.setTravel_plan(travelPlanEntity);
        return travelPlanRequestBean;
    }

    /**
     * Plan-wide payload: destination country, companion type code, start and end day strings,
     * traveller counts and the ordered city units.
     */
    public static class TravelPlanEntity implements Serializable {
        /**
         * Stays 0 when the country id is empty in fillTravelPlanRequestBean.
         */
        private int country_id;
        private int companion_type;
        private String start_day;
        private String end_day;
        private int children_number;
        private int adult_number;
        /**
         * Holds one entry per city stop, in the order the caller gave them.
         */
        private ArrayList<TravelPlanUnitsEntity> travel_plan_units;

        public int getCountry_id() {
            return country_id;
        }

        public void setCountry_id(int country_id) {
            this.country_id = country_id;
        }

        public int getCompanion_type() {
            return companion_type;
        }

        public void setCompanion_type(int companion_type) {
            this.companion_type = companion_type;
        }

        public String getStart_day() {
            return start_day;
        }

        public void setStart_day(String start_day) {
            this.start_day = start_day;
        }

        public String getEnd_day() {
            return end_day;
        }

        public void setEnd_day(String end_day) {
            this.end_day = end_day;
        }

        public int getChildren_number() {
            return children_number;
        }

        public void setChildren_number(int children_number) {
            this.children_number = children_number;
        }

        public int getAdult_number() {
            return adult_number;
        }

        public void setAdult_number(int adult_number) {
            this.adult_number = adult_number;
        }

        public ArrayList<TravelPlanUnitsEntity> getTravel_plan_units() {
            return travel_plan_units;
        }

        public void setTravel_plan_units(ArrayList<TravelPlanUnitsEntity> travel_plan_units) {
            this.travel_plan_units = travel_plan_units;
        }

        /**
         * Search filters for one unit: country and city ids, a cost range, a landmark district id,
         * and lists of tag ids and room types.
         */
        public static class SearchHistoryEntity implements Serializable {
            private int country_id;
            private int city_id;
            /**
             * Boxed Integer, so the low and high cost can each be null while unset.
             */
            private Integer low_cost;
            private Integer high_cost;
            private String landmark_district_id;
            private ArrayList<String> district_tag_ids;
            private ArrayList<String> feature_tag_ids;
            private ArrayList<String> room_type;

            public int getCountry_id() {
                return country_id;
            }

            public void setCountry_id(int country_id) {
                this.country_id = country_id;
            }

            public int getCity_id() {
                return city_id;
            }

            public void setCity_id(int city_id) {
                this.city_id = city_id;
            }

            public ArrayList<String> getRoom_type() {
                return room_type;
            }

            public void setRoom_type(ArrayList<String> room_type) {
                this.room_type = room_type;
            }

            public int getLow_cost() {
                return low_cost;
            }

            public void setLow_cost(Integer low_cost) {
                this.low_cost = low_cost;
            }

            public int getHigh_cost() {
                return high_cost;
            }

            public void setHigh_cost(Integer high_cost) {
                this.high_cost = high_cost;
            }

            public ArrayList<String> getDistrict_tag_ids() {
                return district_tag_ids;
            }

            public void setDistrict_tag_ids(ArrayList<String> district_tag_ids) {
                this.district_tag_ids = district_tag_ids;
            }

            public ArrayList<String> getFeature_tag_ids() {
                return feature_tag_ids;
            }

            public void setFeature_tag_ids(ArrayList<String> feature_tag_ids) {
                this.feature_tag_ids = feature_tag_ids;
            }

            public String getLandmark_district_id() {
                return landmark_district_id;
            }

            public void setLandmark_district_id(String landmark_district_id) {
                this.landmark_district_id = landmark_district_id;
            }
        }

        /**
         * One city stop of the plan: the unit's id string, its city, its number of days and an
         * optional search history.
         */
        public static class TravelPlanUnitsEntity implements Serializable {
            private String id;
            private int city_id;
            private int days;
            /**
             * Left null by fillTravelPlanRequestBean, which copies no search data.
             */
            private SearchHistoryEntity search_history;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getCity_id() {
                return city_id;
            }

            public void setCity_id(int city_id) {
                this.city_id = city_id;
            }

            public int getDays() {
                return days;
            }

            public void setDays(int days) {
                this.days = days;
            }

            public SearchHistoryEntity getSearch_history() {
                return search_history;
            }

            public void setSearch_history(SearchHistoryEntity search_history) {
                this.search_history = search_history;
            }
        }
    }

}
