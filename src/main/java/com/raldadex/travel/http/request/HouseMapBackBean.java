/*
 * options starts null and holds whatever DistrictSearchBean the caller assigns to it.
 */
package com.raldadex.travel.http.request;

/**
 * Track event for the house map; options carry the map's search.
 */
public class HouseMapBackBean extends TrackEventBean {

    private static final long serialVersionUID = -1695216702640361587L;

    public DistrictSearchBean options;
}
