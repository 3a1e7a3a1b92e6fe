/*
 * Carries every sign-up value as a string; any field the caller leaves unset stays null.
 */
package com.raldadex.travel.http.request;

public class SignUpCustomer extends TravelBaseRequest {

    public String cellphone_code;
    public String cellphone_num;
    public String password;
    public String nickname;
    public String captcha;
    public String connection_id;
    public String invitation_code;
}
