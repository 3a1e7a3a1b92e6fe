/*
 * Request body with only the two stay dates beside the inherited user_id and token.
 */
package com.raldadex.travel.http.request;

/**
 * Stay dates for a room's details; both stay null unless both are known.
 */
public class RoomDetailRequestBean extends TravelBaseRequest {

    public String start_day;
    public String end_day;
}
