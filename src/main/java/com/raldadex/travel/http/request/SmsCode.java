/*
 * Holds the signed fields and sign as strings; the caller fills sign, and it must match the other
 * four values exactly as they are sent.
 */
package com.raldadex.travel.http.request;

/**
 * Asks the server to send an SMS code. sign is the MD5 the caller computes over app_id,
 * cellphone, country_code and timestamp.
 */
public class SmsCode extends TravelBaseRequest {

    public String cellphone;
    public String country_code;
    public String app_id;
    public String timestamp;
    public String action;
    public String sign;
}
