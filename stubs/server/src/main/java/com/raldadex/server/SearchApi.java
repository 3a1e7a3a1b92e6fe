package com.raldadex.server;

/** The server's answers for search, houses, rooms, dates and prices. */
public class SearchApi {

    public static void register(Router router, Store store) {
    }
}
