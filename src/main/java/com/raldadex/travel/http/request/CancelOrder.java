/*
 * Sends an order id with the cancellation reason as a loose map rather than a typed field.
 */
package com.raldadex.travel.http.request;

import java.util.Map;

/**
 * Cancels an order; order_drawback_reason is a CancelReason turned into a map.
 */
public class CancelOrder extends TravelBaseRequest {

    public String order_id;
    public Map<String, Object> order_drawback_reason;

    /**
     * Why the order is cancelled: the index of the chosen reason and the customer's own words.
     */
    public static class CancelReason {
        /**
         * CancelReason carries its own order_id, separate from the outer one, and all its values
         * are text.
         */
        public String order_id;
        public String drawback_reason;
        public String other_reason;
    }
}
