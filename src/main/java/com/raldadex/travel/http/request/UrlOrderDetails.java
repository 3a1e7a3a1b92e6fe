package com.raldadex.travel.http.request;

/**
 * Query of the order details page; it sends only the base fields.
 */
public class UrlOrderDetails extends TravelBaseRequest {
}
