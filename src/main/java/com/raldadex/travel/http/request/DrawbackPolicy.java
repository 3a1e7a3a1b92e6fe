/*
 * House id and day go as text; the day's format is not checked here.
 */
package com.raldadex.travel.http.request;

/**
 * Asks for a house's refund policy for a check-in day.
 */
public class DrawbackPolicy extends TravelBaseRequest {

    public String house_id;
    public String start_day;
}
