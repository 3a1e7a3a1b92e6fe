package com.raldadex.server;

/** The server's answers for booking, coupons, payment options and orders. */
public class OrderApi {

    public static void register(Router router, Store store) {
    }
}
