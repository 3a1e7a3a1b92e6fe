/*
 * Tracking event whose options name a favorite type and a city. FAVORITE_TYPE_FOOD and
 * FAVORITE_TYPE_HOUSE are the type values defined here.
 */
package com.raldadex.analytics;

import com.raldadex.travel.http.request.TrackEventBean;

public class ClickFavoriteMoreBtnTrackEvent extends TrackEventBean {

    private static final long serialVersionUID = -8570348493236509412L;

    public static final String FAVORITE_TYPE_FOOD = "food";
    public static final String FAVORITE_TYPE_HOUSE = "accommodation";

    public static class OptionEntity {
        /**
         * Plain string, so nothing limits it to the two constants.
         */
        public String favorite_type;
        public String favorite_city_name;
    }

    public OptionEntity options = new OptionEntity();
}
