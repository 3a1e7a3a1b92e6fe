/*
 * Unlike the house and room events, options is not created with the bean, so it stays null until a
 * caller assigns a SearchHousesBean.
 */
package com.raldadex.travel.http.request;

import com.raldadex.travel.bean.SearchHousesBean;

/**
 * Track event for the house list; options carry the search it shows.
 */
public class HouseListBackBean extends TrackEventBean {

    private static final long serialVersionUID = 8816452275034021779L;

    public SearchHousesBean options;
}
