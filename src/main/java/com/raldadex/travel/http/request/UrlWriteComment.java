package com.raldadex.travel.http.request;

/**
 * Query of the write-comment page; it sends only the base fields.
 */
public class UrlWriteComment extends TravelBaseRequest {
}
