/*
 * Only the order id is added; customer details come from TravelBaseRequest.
 */
package com.raldadex.travel.http.request;

/**
 * Asks for the coupons usable on an order.
 */
public class CouponList extends TravelBaseRequest {

    public String order_id;
}
