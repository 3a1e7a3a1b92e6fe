package com.raldadex.travel.http.request;

/**
 * Asks for one house collection; it sends only the base fields.
 */
public class HouseCollectionRequest extends TravelBaseRequest {
}
