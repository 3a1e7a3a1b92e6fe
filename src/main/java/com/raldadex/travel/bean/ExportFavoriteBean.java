package com.raldadex.travel.bean;

/**
 * Query of the favourites export: the address the list is mailed to.
 */
public class ExportFavoriteBean {
    public String email;
}
