/*
 * Implements Serializable while TravelBaseRequest does not. On deserialization, user_id and token
 * are therefore not restored; the TravelBaseRequest constructor sets them again from whoever is
 * signed in at that time.
 */
package com.raldadex.travel.http.request;

import java.io.Serializable;

/**
 * An analytics event posted as JSON to the tracker. go_back is 1 when the user came back to the
 * page and 0 otherwise; subclasses add an options object with the event's details.
 */
public class TrackEventBean extends TravelBaseRequest implements Serializable {

    private static final long serialVersionUID = 4915603172548913742L;

    public String event_name;
    public int go_back;
}
