/*
 * Tracking event whose options hold country and city ids together with two counts.
 */
package com.raldadex.analytics;

import com.raldadex.travel.http.request.TrackEventBean;

public class ViewCityTrackEvent extends TrackEventBean {

    private static final long serialVersionUID = -8570348493236509412L;

    public static class OptionEntity {
        public String food_country_id;
        public String food_city_id;
        public String food_count;
        /**
         * An int kept beside the string count, so it defaults to 0 instead of null.
         */
        public int fiiish_count;
    }

    public OptionEntity options = new OptionEntity();
}
