/*
 * Coordinates are doubles and stay 0.0 when left unset.
 */
package com.raldadex.travel.http.request;

/**
 * Asks for the districts near a position.
 */
public class NearbyDistrict extends TravelBaseRequest {

    public double latitude;
    public double longitude;
}
