/*
 * Tracking event whose options hold a country, a city and a count.
 */
package com.raldadex.analytics;

import com.raldadex.travel.http.request.TrackEventBean;

public class RestaurantMapTrackEvent extends TrackEventBean {
    private static final long serialVersionUID = -5883212699615714247L;

    public static class OptionEntity{
        public String food_country;
        /**
         * Only the city starts as an empty string, so the country and the count stay null until
         * set.
         */
        public String food_city="";
        public String food_count;
    }
    public OptionEntity options=new OptionEntity();
}
