/*
 * Wraps WeChat's pay fields under payment as text; look each one up by key, because a missing key
 * reads null.
 */
package com.raldadex.travel.http.response;

import java.util.HashMap;

/**
 * What WeChat needs to pay an order.
 */
public class WeixinPaymentOptionsBean {
    public Payment payment;

    /**
     * options holds the fields of WeChat's pay request (appid, partnerid, prepayid, noncestr,
     * timestamp, package, sign).
     */
    public static class Payment {
        public HashMap<String, String> options = new HashMap<String, String>();
    }
}
