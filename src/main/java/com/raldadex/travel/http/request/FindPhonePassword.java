/*
 * Request body with a phone's country code, its number and a captcha, plus the base fields.
 */
package com.raldadex.travel.http.request;

public class FindPhonePassword extends TravelBaseRequest {

    public String cellphone_code;
    public String cellphone_num;
    public String captcha;
}
