/*
 * Tracking event whose options carry a single int order count.
 */
package com.raldadex.analytics;

import com.raldadex.travel.http.request.TrackEventBean;

public class ViewOrderListPageTrackEvent extends TrackEventBean {

    private static final long serialVersionUID = -8570348493236509412L;

    public ViewOrderListPageTrackEvent() {

    }

    public static class OptionEntity {
        /**
         * An int, so it is 0 until set and never null.
         */
        public int order_count;
    }

    public OptionEntity options = new OptionEntity();
}
