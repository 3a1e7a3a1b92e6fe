package com.raldadex.server;

/** The server's answers for the splash and the discover tab, the push device binding and the events. */
public class StartApi {

    public static void register(Router router, Store store) {
    }
}
