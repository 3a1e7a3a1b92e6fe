/*
 * Holds both the phone fields and the email; any field the caller leaves unset stays null.
 */
package com.raldadex.travel.http.request;

/**
 * Signs in with a cellphone number or an email, and a password.
 */
public class LoginRaldadex extends TravelBaseRequest {

    public String cellphone_code;
    public String cellphone_num;
    public String email;
    public String password;
}
