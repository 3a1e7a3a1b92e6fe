/*
 * Both flags start as the text "true", not a boolean, and are sent as they are set.
 */
package com.raldadex.travel.http.request;

/**
 * Query that asks a web page shown inside the app to leave out its own header and footer.
 */
public class UrlHideFooterAndHeader extends TravelBaseRequest {

    public String hide_header = "true";
    public String hide_footer = "true";
}
