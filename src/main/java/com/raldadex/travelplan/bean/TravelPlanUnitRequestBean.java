/*
 * Request carrying a trip's adult and child counts and its start and end day strings.
 */
package com.raldadex.travelplan.bean;

import com.raldadex.travel.http.request.TravelBaseRequest;

public class TravelPlanUnitRequestBean extends TravelBaseRequest {

    public int adult_number;
    public String start_day;
    public String end_day;
    public int children_number;

}
