/*
 * Request body that carries only the search key beside the inherited base fields.
 */
package com.raldadex.travel.http.request;

/**
 * The typed search text, URL-encoded by the caller.
 */
public class SearchKeyword extends TravelBaseRequest {

    public String key;
}
