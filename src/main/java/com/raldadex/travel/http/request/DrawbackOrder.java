/*
 * Sends only an order id on top of TravelBaseRequest.
 */
package com.raldadex.travel.http.request;

public class DrawbackOrder extends TravelBaseRequest {

    public String order_id;
}
