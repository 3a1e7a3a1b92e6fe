/*
 * Request body with a room id and two day strings that bound the span, plus the base fields.
 */
package com.raldadex.travel.http.request;

/**
 * Asks for a room's daily prices and stock between two days; room_id also names the room in the
 * path.
 */
public class RoomPriceStocks extends TravelBaseRequest {

    public String room_id;
    public String start_day;
    public String end_day;
}
