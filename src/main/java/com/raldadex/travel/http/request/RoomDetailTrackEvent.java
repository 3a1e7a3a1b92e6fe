/*
 * Adds an options object created with the event, so a caller only needs to set options.id.
 */
package com.raldadex.travel.http.request;

/**
 * Track event about one room; options carry its id.
 */
public class RoomDetailTrackEvent extends TrackEventBean {

    private static final long serialVersionUID = -5530982517106348410L;

    public static class OptionEntity {
        public String id;
    }

    public OptionEntity options = new OptionEntity();
}
