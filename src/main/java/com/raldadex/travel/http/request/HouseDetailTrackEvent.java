/*
 * Adds to the track event an options object created with it, so callers only need to set
 * options.id.
 */
package com.raldadex.travel.http.request;

/**
 * Track event about one house; options carry its id.
 */
public class HouseDetailTrackEvent extends TrackEventBean {

    private static final long serialVersionUID = 3388410922740255213L;

    public static class OptionEntity {
        public String id;
    }

    public OptionEntity options = new OptionEntity();
}
