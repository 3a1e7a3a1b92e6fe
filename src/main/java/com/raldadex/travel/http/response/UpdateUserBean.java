/*
 * Wraps a TravelUserBean in data; both carry status and msg.
 */
package com.raldadex.travel.http.response;

/**
 * The reply of the older user-info and user-update calls, which hold the user in data.
 */
public class UpdateUserBean extends TravelBaseBean {
    public TravelUserBean data;
}
