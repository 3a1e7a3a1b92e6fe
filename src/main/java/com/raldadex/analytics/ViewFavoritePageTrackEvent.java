/*
 * Tracking event whose options carry a single int city count.
 */
package com.raldadex.analytics;

import com.raldadex.travel.http.request.TrackEventBean;

public class ViewFavoritePageTrackEvent extends TrackEventBean {

    private static final long serialVersionUID = -8570348493236509412L;

    /**
     * An empty explicit constructor, so options is still created by its field initializer.
     */
    public ViewFavoritePageTrackEvent() {

    }

    public static class OptionEntity {
        public int favorite_city_count;
    }

    public OptionEntity options = new OptionEntity();
}
