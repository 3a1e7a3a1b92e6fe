/*
 * A request body rather than a reply: it extends TravelBaseRequest and holds the contact's name,
 * phone code, number and email as public fields.
 */
package com.raldadex.travel.http.response;

import com.raldadex.travel.http.request.TravelBaseRequest;

/**
 * The contact person for orders as the user edits it; it is sent to the server as JSON, with the
 * signed-in customer's id and token, as every request to the travel server is.
 */
public class UpdateContactInfo extends TravelBaseRequest {
    public String first_name;
    public String last_name;
    public String cellphone_code;
    public String cellphone_num;
    public String email;
}
