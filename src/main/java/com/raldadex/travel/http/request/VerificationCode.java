/*
 * Request body with the phone, its country code and the received SMS code, all as strings.
 */
package com.raldadex.travel.http.request;

/**
 * Checks an SMS code sent to a cellphone.
 */
public class VerificationCode extends TravelBaseRequest {

    public String cellphone;
    public String country_code;
    public String sms_code;
}
