/*
 * Code and order id are both text, and neither is checked here.
 */
package com.raldadex.travel.http.request;

/**
 * A coupon to check, freeze or unfreeze for an order.
 */
public class CouponCode extends TravelBaseRequest {

    public String coupon_code;
    public String order_id;
}
