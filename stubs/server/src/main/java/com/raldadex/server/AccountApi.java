package com.raldadex.server;

/** The server's answers for accounts, guests, referral and feedback. */
public class AccountApi {

    public static void register(Router router, Store store) {
    }
}
