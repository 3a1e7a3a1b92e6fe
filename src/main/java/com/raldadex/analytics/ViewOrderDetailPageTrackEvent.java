/*
 * Tracking event whose options hold an order id and an order status.
 */
package com.raldadex.analytics;

import com.raldadex.travel.http.request.TrackEventBean;

public class ViewOrderDetailPageTrackEvent extends TrackEventBean {

    private static final long serialVersionUID = -8570348493236509412L;

    public static class OptionEntity {
        public String order_id;
        /**
         * The status is free text, and nothing here checks it against a set of values.
         */
        public String order_status;
    }

    public OptionEntity options = new OptionEntity();
}
