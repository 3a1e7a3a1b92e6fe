/*
 * Plain request body; is_first_launch is false unless the caller sets it, and it is sent as a
 * boolean.
 */
package com.raldadex.travel.http.request;

/**
 * Reports an app launch and whether it is the first one on this device.
 */
public class LaunchAppRequest extends TravelBaseRequest {

    public String device_id;
    public String app_version;
    public String device_type;
    public boolean is_first_launch;
}
