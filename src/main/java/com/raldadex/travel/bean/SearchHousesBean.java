/*
 * Holds one house search as it moves between screens. fillSearchHouseBean fills it from a travel
 * plan unit, filters are added to it, and Serializable lets it be stored whole. The lists start
 * empty and the stay dates and desc start as empty strings, so readers see no null there until a
 * caller assigns one.
 */
package com.raldadex.travel.bean;

import com.raldadex.travelplan.bean.TravelPlanBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A house search: where, when and with which filters, plus the house chosen from it. It is copied
 * field by field into the search request, so the field names are the query's names; it is also
 * kept as search history.
 */
public class SearchHousesBean implements Serializable {
    public String country_id;
    public String city_id;
    public String keyword;
    /** What a history entry was: "city" or "house". */
    public String type;
    /** Stay dates, yyyy-MM-dd; empty until chosen. */
    public String start_day = "";
    public String end_day = "";
    public String landmark_district_id;
    public String landmark_district_name;
    public ArrayList<String> district_tag_ids = new ArrayList<>();
    public String district_name = "";
    public ArrayList<String> feature_tag_ids = new ArrayList<>();
    public ArrayList<String> room_type = new ArrayList<>();
    /** Price range; null means no bound. */
    public Integer low_cost;
    public Integer high_cost;
    /** Sort id: "0" the default order, "5" by score. */
    public String sort = "0";
    /** 1 to list only houses that confirm at once. */
    public int confirm_response;
    public int page;
    /** Text summing up the filters. */
    public String desc = "";
    public boolean isHaveConditions;
    public String house_id;
    public String house_encoded_id;
    public String house_name;
    public String so_id;
    public boolean isCollection;
    /** Plan and plan unit the search was started from. */
    public int groupPosition;
    public int childPosition;

    /**
     * Builds the search of one unit of a travel plan: its city and dates, the plan's country and
     * the filters last saved for the unit. The positions are kept so the filters can be saved
     * back to the same unit.
     */
    public static SearchHousesBean fillSearchHouseBean(List<TravelPlanBean.DataEntity> plans, int groupPosition, int childPosition) {
        // Both positions must be valid: an index out of range in either list throws
        // IndexOutOfBoundsException.
        TravelPlanBean.DataEntity plan = plans.get(groupPosition);
        TravelPlanBean.DataEntity.TravelPlanUnitsEntity unit = plan.getTravel_plan_units().get(childPosition);
        SearchHousesBean bean = new SearchHousesBean();
        bean.groupPosition = groupPosition;
        bean.childPosition = childPosition;
        // Ids become text through String.valueOf, so a numeric id of 12 becomes "12".
        bean.country_id = String.valueOf(plan.getCountry_id());
        bean.city_id = String.valueOf(unit.getCity_id());
        // The keyword is the city's name, so the search reads as a search for that city.
        bean.keyword = unit.getCity_name();
        // Taken as is from the unit, replacing the empty-string defaults with whatever the unit
        // holds.
        bean.start_day = unit.getStart_day();
        bean.end_day = unit.getEnd_day();
        TravelPlanBean.DataEntity.TravelPlanUnitsEntity.SearchHistoryEntity history = unit.getSearch_history();
        // Without saved filters the bean keeps its defaults: empty lists, no price bounds and sort
        // "0".
        if (history != null) {
            bean.landmark_district_id = history.getLandmark_district_id();
            bean.landmark_district_name = history.getLandmark_district_name();
            bean.district_name = history.getDistrict_name();
            bean.desc = history.getDesc();
            bean.low_cost = history.getLow_cost();
            bean.high_cost = history.getHigh_cost();
            // Lists are copied so that editing this search's filters leaves the plan's saved
            // history untouched.
            bean.room_type = copy(history.getRoom_type());
            bean.feature_tag_ids = copy(history.getFeature_tag_ids());
            bean.district_tag_ids = copy(history.getDistrict_tag_ids());
        }
        return bean;
    }

    private static ArrayList<String> copy(List<String> list) {
        // Null gives a new empty list; otherwise a shallow copy that shares the same strings.
        return list == null ? new ArrayList<String>() : new ArrayList<>(list);
    }
}
