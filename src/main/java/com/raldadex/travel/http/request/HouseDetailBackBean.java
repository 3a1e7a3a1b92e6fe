/*
 * Adds to the track event a nested options object that is created with the bean, so callers set
 * options.id, the dates and the food flag directly, with no null check.
 */
package com.raldadex.travel.http.request;

/**
 * Track event for a house page, with the house id, the stay dates and whether food was found
 * nearby ("true" or "false").
 */
public class HouseDetailBackBean extends TrackEventBean {

    /**
     * Kept fixed so that serialized events stay readable, since TrackEventBean is Serializable.
     */
    private static final long serialVersionUID = -7014525146218359360L;

    public static class OptionEntity {
        public String id;
        public String start_day;
        public String end_day;
        public String has_food_nearby;
    }

    public OptionEntity options = new OptionEntity();
}
