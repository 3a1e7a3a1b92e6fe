/*
 * options is created with the bean, so callers set options.id and, when known, the two dates
 * directly; dates that are not set stay null.
 */
package com.raldadex.travel.http.request;

/**
 * Track event for a room page, with the room id and the stay dates when both are known.
 */
public class RoomDetailBackBean extends TrackEventBean {

    private static final long serialVersionUID = 2267041908363171505L;

    public static class OptionEntity {
        public String id;
        public String start_day;
        public String end_day;
    }

    public OptionEntity options = new OptionEntity();
}
