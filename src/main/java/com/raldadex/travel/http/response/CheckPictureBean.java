/*
 * Response that holds the pictures in order, together with the favourite flag. data is created
 * empty, so it is non-null until something assigns it.
 */
package com.raldadex.travel.http.response;

import java.util.ArrayList;

/**
 * A house's pictures, with whether the user has the house among the favourites.
 */
public class CheckPictureBean extends TravelBaseBean {
    public boolean is_collected;
    public ArrayList<CheckPicture> data = new ArrayList<CheckPicture>();

    /**
     * One picture; type is "Room" for a room's picture, which then names the room, how many
     * people it takes and its price.
     */
    public static class CheckPicture {
        public String type;
        public String webp_url;
        public String room_id;
        public String room_name;
        public String people_count;
        public String price;
    }
}
