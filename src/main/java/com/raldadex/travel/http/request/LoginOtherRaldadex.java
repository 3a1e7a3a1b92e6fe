/*
 * Holds every value the other site returned as a string, including expires_in and expires_time,
 * and sends them beside the base fields.
 */
package com.raldadex.travel.http.request;

/**
 * Signs in through another site (weixin, weibo or qq) with what that site returned.
 */
public class LoginOtherRaldadex extends TravelBaseRequest {

    public String site;
    public String code;
    public String access_token;
    public String expires_in;
    public String expires_time;
    public String refresh_token;
    public String uid;
    public String openid;
}
