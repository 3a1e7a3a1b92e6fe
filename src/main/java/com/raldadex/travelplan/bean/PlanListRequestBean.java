/*
 * Paged list request: an action string plus page number and per_page count.
 */
package com.raldadex.travelplan.bean;

import com.raldadex.travel.http.request.TravelBaseRequest;

public class PlanListRequestBean extends TravelBaseRequest {
    public String action;
    public int page;
    public int per_page;
}
