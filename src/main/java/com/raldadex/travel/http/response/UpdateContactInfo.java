package com.raldadex.travel.http.response;

/**
 * The contact person for orders as the user edits it; it is sent to the server as JSON.
 */
public class UpdateContactInfo {
    public String first_name;
    public String last_name;
    public String cellphone_code;
    public String cellphone_num;
    public String email;
}
