/*
 * Tracking event whose options hold city and country ids plus a count.
 */
package com.raldadex.analytics;

import com.raldadex.travel.http.request.TrackEventBean;

public class FoodCityTrackEvent extends TrackEventBean {
    private static final long serialVersionUID = 2094911564393654712L;

    public static class OptionEntity {
        public String food_city_id;
        public String food_country_id;
        /**
         * The count is a string, so callers convert a number before setting it.
         */
        public String food_count;
    }

    public OptionEntity options = new OptionEntity();
}
