/*
 * Stand-in for play-services-appindexing (not served by any registry): the indexed thing, with the
 * name and URL that RaldadexHomepageActivity builds. Written from its callers.
 */
package com.google.android.gms.appindexing;

import android.net.Uri;

/**
 * A page of the app, named and addressed, as it is reported to the app index.
 */
public class Thing {

    private final String name;
    private final Uri url;

    private Thing(String name, Uri url) {
        this.name = name;
        this.url = url;
    }

    @Override
    public String toString() {
        return name + " " + url;
    }

    public static class Builder {
        private String name;
        private Uri url;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setUrl(Uri url) {
            this.url = url;
            return this;
        }

        public Thing build() {
            return new Thing(name, url);
        }
    }
}
