/*
 * Sends the phone, its country code, the SMS code and the new password, each as plain text beside
 * the base fields.
 */
package com.raldadex.travel.http.request;

/**
 * Sets a password after an SMS check. It is sent to reset a password and to sign up; only
 * sign-up sets utm_source.
 */
public class ResetPassword extends TravelBaseRequest {

    public String cellphone;
    public String country_code;
    public String sms_code;
    public String password;
    public String utm_source;
}
