/*
 * Stands in for the server by replacing FishBaseApplication.requestQueue with a queue whose add()
 * only records the request; the queue is never started, so nothing goes out. A test then picks a
 * recorded request by text in its URL and answers it through the request's own delivery methods on
 * the test's thread, which runs the screen's listener at once. take() removes what it returns, so
 * each request is answered at most once and the oldest of several matches goes first.
 */
package com.raldadex.http;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.raldadex.activity.FishBaseApplication;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's server, for tests: takes the place of the application's Volley queue, keeps each
 * request that the screens send through HttpClient, and answers one when a test says so, on the
 * calling (main) thread, as Volley's delivery does.
 */
public class FakeServer {

    public final List<Request<?>> requests = new ArrayList<Request<?>>();

    /** Installs a new server as the application's queue; call after the Application is created. */
    public static FakeServer install() {
        final FakeServer server = new FakeServer();
        // The cache and network are needed by the constructor but never used, since add() never
        // passes a request on.
        FishBaseApplication.requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack())) {
            @Override
            public <T> Request<T> add(Request<T> request) {
                server.requests.add(request);
                return request;
            }
        };
        return server;
    }

    /** The oldest request not yet answered whose URL holds the given text; fails when there is none. */
    public Request<?> take(String urlPart) {
        for (Request<?> request : requests) {
            if (request.getUrl().contains(urlPart)) {
                // Removing inside the for-each never reaches a next iteration, because the method
                // returns right after.
                requests.remove(request);
                return request;
            }
        }
        throw new AssertionError("no request to " + urlPart + " among " + urls());
    }

    /** Answers the request to the given URL with a body, as a server's 200 does. */
    public Request<?> answer(String urlPart, String body) {
        // Only a CustomJsonRequest can be answered this way; another Request type throws
        // ClassCastException here.
        CustomJsonRequest request = (CustomJsonRequest) take(urlPart);
        request.deliverResponse(body);
        return request;
    }

    /** Answers the request to the given URL with an HTTP error status and body. */
    public Request<?> fail(String urlPart, int status, String body) {
        Request<?> request = take(urlPart);
        // A ServerError holding the status, the body as UTF-8 bytes and no headers, so the error
        // listener finds them in error.networkResponse.
        request.deliverError(new ServerError(new NetworkResponse(status, body.getBytes(StandardCharsets.UTF_8),
                Collections.<String, String>emptyMap(), false)));
        return request;
    }

    public List<String> urls() {
        List<String> urls = new ArrayList<String>();
        for (Request<?> request : requests) {
            urls.add(request.getUrl());
        }
        return urls;
    }
}
