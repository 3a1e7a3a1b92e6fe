/*
 * Wraps the payment reply's options text under payment, with no status field of its own.
 */
package com.raldadex.travel.http.response;

/**
 * What the payment service's app needs to pay an order.
 */
public class PaybabyOptionsBean {
    public Payment payment;

    /**
     * options is the signed order text that is handed to the payment service as it comes.
     */
    public static class Payment {
        public String options;
    }
}
