/*
 * Request body that sends the feedback text, a contact, and photo keys, plus the inherited user_id
 * and token.
 */
package com.raldadex.travel.http.request;

import java.util.List;

/**
 * A suggestion, with the keys of the uploaded photos.
 */
public class FeedBack extends TravelBaseRequest {

    public String content;
    public String contact;
    public List<String> photo_keys;
}
