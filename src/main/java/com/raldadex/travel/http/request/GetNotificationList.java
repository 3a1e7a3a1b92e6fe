/*
 * Carries a type filter and a page number; the page is 0 when the caller leaves it unset.
 */
package com.raldadex.travel.http.request;

/**
 * One page of the customer's notifications of one type.
 */
public class GetNotificationList extends TravelBaseRequest {

    public String with_type;
    public int page;
}
