/*
 * Country and city ids go as text, and both start null.
 */
package com.raldadex.travel.http.request;

/**
 * Asks for the feature and district tags of a city.
 */
public class FeatureAndDistrict extends TravelBaseRequest {

    public String country_id;
    public String city_id;
}
