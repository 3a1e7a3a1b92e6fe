/*
 * The phone goes as a country code and a number; is_new_user is false until a caller sets it.
 */
package com.raldadex.travel.http.request;

/**
 * Asks for a verification code; is_new_user tells sign-up from other uses.
 */
public class VerfyCode extends TravelBaseRequest {

    public String cellphone_code;
    public String cellphone_num;
    public boolean is_new_user;
}
