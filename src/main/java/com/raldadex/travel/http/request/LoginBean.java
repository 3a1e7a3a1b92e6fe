/*
 * Request body that pairs a country code and a cellphone with a password, plus the base fields.
 */
package com.raldadex.travel.http.request;

/**
 * Signs in with a cellphone number and password.
 */
public class LoginBean extends TravelBaseRequest {

    public String cellphone;
    public String country_code;
    public String password;
}
