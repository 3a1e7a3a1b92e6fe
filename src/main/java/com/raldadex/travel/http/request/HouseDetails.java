/*
 * Request body that holds a stay's start and end day as strings, plus the inherited user_id and
 * token.
 */
package com.raldadex.travel.http.request;

/**
 * Stay dates for a house's details, related houses and room prices.
 */
public class HouseDetails extends TravelBaseRequest {

    public String start_day;
    public String end_day;
}
