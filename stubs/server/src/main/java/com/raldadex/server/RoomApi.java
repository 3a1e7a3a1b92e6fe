package com.raldadex.server;

/** The server's answers for a room, its calendar, its rate plans and the price of a stay. */
public class RoomApi {

    public static void register(Router router, Store store) {
    }
}
