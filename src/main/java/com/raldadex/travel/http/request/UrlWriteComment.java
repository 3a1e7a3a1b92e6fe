/*
 * Adds one order_id to the inherited user_id and token query fields.
 */
package com.raldadex.travel.http.request;

/**
 * Query of the write-comment page: the order to review.
 */
public class UrlWriteComment extends TravelBaseRequest {

    public String order_id;
}
