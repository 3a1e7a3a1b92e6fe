/*
 * Sends rateable_id together with the inherited user_id and token as the page's query.
 */
package com.raldadex.travel.http.request;

/**
 * Query of the house comments page.
 */
public class UrlCommentBean extends TravelBaseRequest {

    public String rateable_id;
}
