/*
 * Request body that carries only an email, beside the inherited user_id and token.
 */
package com.raldadex.travel.http.request;

public class FindEmailPassword extends TravelBaseRequest {

    public String email;
}
