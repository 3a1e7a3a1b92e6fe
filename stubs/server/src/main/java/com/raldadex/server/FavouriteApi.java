package com.raldadex.server;

/** The server's answers for favourites and the restaurant guide. */
public class FavouriteApi {

    public static void register(Router router, Store store) {
    }
}
