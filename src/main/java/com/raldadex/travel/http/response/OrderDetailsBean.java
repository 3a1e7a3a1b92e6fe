/*
 * Wraps one order, shaped as OrderListBean, in data beside status and msg.
 */
package com.raldadex.travel.http.response;

/**
 * The details of one order.
 */
public class OrderDetailsBean extends TravelBaseBean {
    public OrderListBean data;
}
