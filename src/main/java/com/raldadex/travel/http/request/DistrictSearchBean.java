/*
 * Holds the part of a house search that the district map query needs, built from a
 * SearchHousesBean through ReflectionUtils.getNewObject. Every field here has a field of the same
 * name and type in SearchHousesBean. Renaming a field in only one class breaks that match.
 */
package com.raldadex.travel.http.request;

import com.raldadex.travel.bean.SearchHousesBean;
import com.raldadex.utils.ReflectionUtils;

import java.util.List;

/**
 * Query of the map page of the houses in one district: the search's place, dates and filters.
 */
public class DistrictSearchBean extends TravelBaseRequest {

    public String country_id;
    public String city_id;
    public String landmark_district_id;
    public String start_day;
    public String end_day;
    public Integer low_cost;
    public Integer high_cost;
    public List<String> district_tag_ids;
    public List<String> feature_tag_ids;
    public List<String> room_type;
    public String sort;
    public int confirm_response;

    /**
     * Copies the map's conditions out of the current search; the search itself is not changed.
     */
    public static DistrictSearchBean getDistrictSearchBean(SearchHousesBean searchHouses) {
        return ReflectionUtils.getNewObject(searchHouses, DistrictSearchBean.class);
    }
}
