/*
 * The fixed serialVersionUID keeps Java serialization compatible across field changes; options
 * starts null.
 */
package com.raldadex.travel.http.request;

/**
 * Track event for a house collection page; options carry the collection id.
 */
public class CollectionBackBean extends TrackEventBean {

    private static final long serialVersionUID = 6129480237719012338L;

    public static class OptionEntity {
        public String id;
    }

    public OptionEntity options;
}
