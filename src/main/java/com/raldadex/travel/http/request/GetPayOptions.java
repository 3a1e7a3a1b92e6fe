/*
 * Request body that holds an order id and a yu_pay value, both sent as text.
 */
package com.raldadex.travel.http.request;

/**
 * Asks for the payment options of an order.
 */
public class GetPayOptions extends TravelBaseRequest {

    public String order_id;
    public String yu_pay;
}
