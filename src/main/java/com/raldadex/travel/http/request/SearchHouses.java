/*
 * Request body for one page of a filtered house search, sent with the inherited user_id and token.
 */
package com.raldadex.travel.http.request;

import java.util.List;

/**
 * One page of a house search. The house list fills it from its SearchHousesBean by field name,
 * so these fields keep that bean's names and types; the lists are sent as arrays.
 */
public class SearchHouses extends TravelBaseRequest {

    public String country_id;
    public String city_id;
    public String keyword;
    public String type;
    public String landmark_district_id;
    public String start_day;
    public String end_day;
    /**
     * The type is Integer, not int, so a price bound that is not set stays null instead of
     * becoming 0.
     */
    public Integer low_cost;
    public Integer high_cost;
    public List<String> district_tag_ids;
    public List<String> feature_tag_ids;
    public List<String> room_type;
    public String sort;
    /**
     * confirm_response and page are ints and are 0 when the source bean does not set them.
     */
    public int confirm_response;
    public int page;
}
