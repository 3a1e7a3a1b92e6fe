package com.raldadex.travel.http.request;

/**
 * Ends the customer's session; user_id names the session.
 */
public class LogOut extends TravelBaseRequest {
}
