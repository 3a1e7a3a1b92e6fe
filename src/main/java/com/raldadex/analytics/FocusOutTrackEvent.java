/*
 * Tracking event that carries a single duration in its options.
 */
package com.raldadex.analytics;

import com.raldadex.travel.http.request.TrackEventBean;

public class FocusOutTrackEvent extends TrackEventBean {

    private static final long serialVersionUID = 2010915876725600626L;

    public static class OptionEntity {
        /**
         * A long that is 0 when never set.
         */
        public long event_duration;
    }

    public OptionEntity options = new OptionEntity();
}
