/*
 * Request body with the current password and the new one entered twice.
 */
package com.raldadex.travel.http.request;

public class UpdatePassword extends TravelBaseRequest {

    public String current_password;
    public String password;
    public String password_confirmation;
}
