/*
 * Tracking event whose options hold a page name and several ids, each of them a string that stays
 * null until set.
 */
package com.raldadex.analytics;

import com.raldadex.travel.http.request.TrackEventBean;

public class MoreFiiishTrackEvent extends TrackEventBean {
    /**
     * Same value as in FoodCityTrackEvent. It only has to stay stable for this class.
     */
    private static final long serialVersionUID = 2094911564393654712L;

    public static class OptionEntity {
        /**
         * 页面名称
         */
        public String page_name;
        public String food_product_id;
        public String food_city_id;
        public String food_country_id;
        public String food_poi_id;
        public String feedback_city_new;
    }

    public OptionEntity options = new OptionEntity();
}
