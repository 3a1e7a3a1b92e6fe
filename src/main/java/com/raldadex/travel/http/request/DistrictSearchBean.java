package com.raldadex.travel.http.request;

import com.raldadex.travel.bean.SearchHousesBean;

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
        DistrictSearchBean bean = new DistrictSearchBean();
        bean.country_id = searchHouses.country_id;
        bean.city_id = searchHouses.city_id;
        bean.landmark_district_id = searchHouses.landmark_district_id;
        bean.start_day = searchHouses.start_day;
        bean.end_day = searchHouses.end_day;
        bean.low_cost = searchHouses.low_cost;
        bean.high_cost = searchHouses.high_cost;
        bean.district_tag_ids = searchHouses.district_tag_ids;
        bean.feature_tag_ids = searchHouses.feature_tag_ids;
        bean.room_type = searchHouses.room_type;
        bean.sort = searchHouses.sort;
        bean.confirm_response = searchHouses.confirm_response;
        return bean;
    }
}
