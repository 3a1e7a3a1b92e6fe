/*
 * Base of the travel server's replies; because it is Serializable, every subclass is Serializable
 * too.
 */
package com.raldadex.travel.http.response;

import java.io.Serializable;

/**
 * The part every reply of the travel server has: status is "success" or "failed", and msg says
 * why when it failed.
 */
public class TravelBaseBean implements Serializable {
    public String status;
    public String msg;
}
