/*
 * Tracking event whose options carry two flags. IS_FIRST_TIME and IS_FIRST_DAY hold the option
 * field names as strings.
 */
package com.raldadex.analytics;

import com.raldadex.travel.http.request.TrackEventBean;

public class AppLoadedTrackEvent extends TrackEventBean {

    private static final long serialVersionUID = -5798615224869690857L;

    public static final String IS_FIRST_TIME = "is_first_time";
    public static final String IS_FIRST_DAY = "is_first_day";

    public static class OptionEntity {
        /**
         * These are strings, not booleans, and an unset flag stays null.
         */
        public String is_first_time;
        public String is_first_day;
    }

    public OptionEntity options = new OptionEntity();
}
