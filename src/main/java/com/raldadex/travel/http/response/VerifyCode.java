package com.raldadex.travel.http.response;

/**
 * The reply to a request for an SMS code.
 */
public class VerifyCode extends TravelBaseBean {
}
