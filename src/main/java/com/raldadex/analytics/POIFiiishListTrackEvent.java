/*
 * Tracking event with city id, country id and count strings in its options. Fields left unset stay
 * null.
 */
package com.raldadex.analytics;

import com.raldadex.travel.http.request.TrackEventBean;

public class POIFiiishListTrackEvent extends TrackEventBean {

    public static class OptionEntity {
        public String food_city_id;
        public String food_country_id;
        public String food_count;
    }

    public OptionEntity options = new OptionEntity();
}
