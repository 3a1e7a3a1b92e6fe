/*
 * Request that adds one city_id string to the fields of TravelBaseRequest.
 */
package com.raldadex.travelplan.bean;

import com.raldadex.travel.http.request.TravelBaseRequest;

public class RegionRequestBean extends TravelBaseRequest {
    public String city_id;
}
