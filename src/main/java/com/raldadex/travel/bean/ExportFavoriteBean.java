/*
 * Adds a single public email field to whatever TravelBaseRequest already carries.
 */
package com.raldadex.travel.bean;

import com.raldadex.travel.http.request.TravelBaseRequest;

/**
 * Query of the favourites export: the address the list is mailed to, with the signed-in
 * customer's id and token, whose favourites are exported.
 */
public class ExportFavoriteBean extends TravelBaseRequest {
    public String email;
}
