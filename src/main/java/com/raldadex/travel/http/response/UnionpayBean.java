/*
 * Wraps UnionPay's options map under payment; read tn first, and fall back to respMsg when get
 * returns null for it.
 */
package com.raldadex.travel.http.response;

import java.util.HashMap;

/**
 * What UnionPay needs to pay an order.
 */
public class UnionpayBean {
    public Payment payment;

    /**
     * options holds tn, the transaction number, or respMsg when none could be made.
     */
    public static class Payment {
        public HashMap<String, String> options = new HashMap<String, String>();
    }
}
