/*
 * Tracking event whose options hold a favorite type, a city name and an int count.
 */
package com.raldadex.analytics;

import com.raldadex.travel.http.request.TrackEventBean;

public class ViewFavoriteCityPageTrackEvent extends TrackEventBean {

    private static final long serialVersionUID = -8570348493236509412L;

    /**
     * Same two type values as ClickFavoriteMoreBtnTrackEvent but declared separately, so a change
     * to them must be made in both classes.
     */
    public static final String FAVORITE_TYPE_FOOD = "food";
    public static final String FAVORITE_TYPE_HOUSE = "accommodation";

    public static class OptionEntity {
        public String favorite_type;
        public String favorite_city_name;
        public int favorite_count;
    }

    public OptionEntity options = new OptionEntity();
}
