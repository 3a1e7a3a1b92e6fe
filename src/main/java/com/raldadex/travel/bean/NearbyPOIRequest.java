/*
 * Four public string fields with no defaults, so any field left unset stays null.
 */
package com.raldadex.travel.bean;

/**
 * Asks the food server for the places near a house; the coordinates are sent as text.
 */
public class NearbyPOIRequest {

    public String latitude;
    public String longitude;
    public String country_id;
    public String city_id;
}
