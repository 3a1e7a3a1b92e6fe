/*
 * house_ids starts empty, not null, so callers can add ids straight away; every other request
 * field comes from TravelBaseRequest.
 */
package com.raldadex.travel.bean;

import com.raldadex.travel.http.request.TravelBaseRequest;

import java.util.ArrayList;

/**
 * Query of the recently viewed houses: their ids, with the signed-in customer's id and token, so
 * that each house tells whether it is among the customer's favourites.
 */
public class LastViewedHouseBean extends TravelBaseRequest {
    public ArrayList<String> house_ids = new ArrayList<>();
}
