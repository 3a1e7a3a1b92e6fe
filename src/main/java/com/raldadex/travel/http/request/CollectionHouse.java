/*
 * The house is named by resource_id, the only field this adds.
 */
package com.raldadex.travel.http.request;

/**
 * Adds a house to the customer's favourites.
 */
public class CollectionHouse extends TravelBaseRequest {

    public String resource_id;
}
