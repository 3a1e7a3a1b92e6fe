/*
 * Stand-in for play-services-appindexing (not served by any registry): the user action on a
 * Thing that RaldadexHomepageActivity reports. Written from its callers.
 */
package com.google.android.gms.appindexing;

/**
 * What the user did with a Thing (its type) and how far it went (its status).
 */
public class Action {

    /** The user viewed the thing. */
    public static final String TYPE_VIEW = "ViewAction";
    /** The action is finished. */
    public static final String STATUS_TYPE_COMPLETED = "CompletedActionStatus";

    private final String type;
    private final String status;
    private final Thing object;

    private Action(String type, String status, Thing object) {
        this.type = type;
        this.status = status;
        this.object = object;
    }

    @Override
    public String toString() {
        return type + " (" + status + ") " + object;
    }

    public static class Builder {
        private final String type;
        private String status;
        private Thing object;

        public Builder(String type) {
            this.type = type;
        }

        public Builder setActionStatus(String status) {
            this.status = status;
            return this;
        }

        public Builder setObject(Thing object) {
            this.object = object;
            return this;
        }

        public Action build() {
            // No field is checked here, so an Action with no object or status still builds. The
            // Play services builder refuses to build an Action whose object was never set.
            return new Action(type, status, object);
        }
    }
}
