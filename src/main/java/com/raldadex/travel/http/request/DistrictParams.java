/*
 * The city id alone, named cityId rather than city_id.
 */
package com.raldadex.travel.http.request;

/**
 * Query of the district map page of a city.
 */
public class DistrictParams extends TravelBaseRequest {

    public String cityId;
}
