/*
 * Read-only response holder: the fields are private and have getters but no setters, so their
 * values come only from how the response is parsed.
 */
package com.raldadex.travel.http.response;

/**
 * The newest version of the app, asked for at start to offer an update.
 */
public class AppVersionBean {
    /**
     * Not initialised, so it stays null unless the response fills it; check it before calling its
     * getters.
     */
    private AppVersion app_version;

    public AppVersion getApp_version() {
        return app_version;
    }

    /**
     * app_version is the version code as text; redirect_download_url is where the update is
     * downloaded.
     */
    public static class AppVersion {
        private String app_version;
        private String description;
        private String redirect_download_url;

        public String getApp_version() {
            return app_version;
        }

        public String getDescription() {
            return description;
        }

        public String getRedirect_download_url() {
            return redirect_download_url;
        }
    }
}
