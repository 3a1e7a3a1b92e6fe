/*
 * Four text fields on top of TravelBaseRequest; each starts null until set.
 */
package com.raldadex.travel.http.request;

/**
 * Binds or changes the customer's cellphone, checked by an SMS code; the password is sent only
 * when binding.
 */
public class BindCellphone extends TravelBaseRequest {

    public String cellphone;
    public String country_code;
    public String sms_code;
    public String password;
}
