/*
 * Request body that names a house and gives the stay's start and end days as strings.
 */
package com.raldadex.travel.http.request;

/**
 * Asks for houses to recommend after booking one, for the same stay dates.
 */
public class RecommendHouses extends TravelBaseRequest {

    public String house_id;
    public String start_day;
    public String end_day;
}
