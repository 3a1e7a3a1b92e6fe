/*
 * Read-only holder of a status text and a list of untyped entries; no setters exist, so both
 * fields are filled from outside the class.
 */
package com.raldadex.food.fav;

import java.util.List;

/**
 * The food server's answer to adding, removing or looking up favourites: status is "success"
 * when it worked, and data holds the favourites found.
 */
public class FavAddBean {

    private String status;
    private List<Object> data;

    public String getStatus() {
        return status;
    }

    public List<Object> getData() {
        return data;
    }
}
