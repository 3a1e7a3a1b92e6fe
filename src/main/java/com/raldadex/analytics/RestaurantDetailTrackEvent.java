/*
 * Tracking event whose options hold country, city and POI ids.
 */
package com.raldadex.analytics;

import com.raldadex.travel.http.request.TrackEventBean;

public class RestaurantDetailTrackEvent extends TrackEventBean {
    private static final long serialVersionUID = -8733169281138914295L;

    public static class OptionEntity{
        public String food_country_id;
        /**
         * The city and POI ids start as empty strings rather than null, but the country id starts
         * as null.
         */
        public String food_city_id="";
        public String food_poi_id="";

    }

    public OptionEntity options=new OptionEntity();
}
