/*
 * Loads the Store from the seed path, registers each area's handlers on one Router and serves that
 * router on the root context.
 */
package com.raldadex.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * A stand-in of the app's own server, which cannot be had here: it answers the requests that the
 * app sends to its hosts (com.raldadex.Environment, all on port 80; stubs/server/hosts maps them
 * to this machine) from the seed file and from what earlier requests made, kept in memory while
 * it runs. Each area of the app has its handlers in one class.
 * Usage: Main SEED_FILE PLACEHOLDER_IMAGE [PORT [ADDRESS]]: port 80 and 127.0.0.1 unless given.
 */
public class Main {

    public static void main(String[] args) throws IOException {
        Path seed = Paths.get(args.length > 0 ? args[0] : "seed.json");
        Path image = Paths.get(args.length > 1 ? args[1] : "placeholder.png");
        int port = args.length > 2 ? Integer.parseInt(args[2]) : 80;
        Store store = new Store(seed);
        Router router = new Router(store, image);
        StartApi.register(router, store);
        SearchApi.register(router, store);
        RoomApi.register(router, store);
        AccountApi.register(router, store);
        OrderApi.register(router, store);
        FavouriteApi.register(router, store);
        String address = args.length > 3 ? args[3] : "127.0.0.1";
        HttpServer server = HttpServer.create(new InetSocketAddress(address, port), 0);
        server.createContext("/", router);
        server.start();
        System.out.println("The server stand-in listens on " + address + ":" + port + " (seed " + seed + ")");
    }
}
