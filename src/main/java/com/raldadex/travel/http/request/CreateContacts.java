/*
 * user_attendence starts as an empty map, so callers put in only the keys they need.
 */
package com.raldadex.travel.http.request;

import java.util.HashMap;

/**
 * A check-in contact to create, update or delete; contact_id also names it in the path.
 */
public class CreateContacts extends TravelBaseRequest {

    public String contact_id;
    public HashMap<String, Object> user_attendence = new HashMap<String, Object>();
}
