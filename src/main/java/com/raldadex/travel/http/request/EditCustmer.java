/*
 * The user map starts empty, and each key put in it becomes one changed value.
 */
package com.raldadex.travel.http.request;

import java.util.HashMap;

/**
 * Changes the customer's own details; user holds only the values to change.
 */
public class EditCustmer extends TravelBaseRequest {

    public HashMap<String, Object> user = new HashMap<String, Object>();
}
