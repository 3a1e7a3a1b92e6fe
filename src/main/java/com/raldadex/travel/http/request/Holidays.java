/*
 * Request for a span of dates whose two bounds are sent as plain strings.
 */
package com.raldadex.travel.http.request;

/**
 * Asks for the holidays between two days (yyyy-MM-dd).
 */
public class Holidays extends TravelBaseRequest {

    public String start_day;
    public String end_day;
}
