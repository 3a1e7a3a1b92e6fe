package com.raldadex.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the handler of each request by its method and path ("/api/v3/houses/{id}": a {name}
 * stands for one segment), answers with what the handler returns as JSON, and prints each
 * request with its answer's status on the console. The host name is not read: the app's hosts
 * share no path.
 */
public class Router implements HttpHandler {

    /** What answers one route. */
    public interface Handler {
        /** The answer's body: a JsonElement, or any object Gson writes. */
        Object handle(Call call);
    }

    private static class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.parts = path.substring(1).split("/");
            this.handler = handler;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** {key: value}. */
    public static JsonObject wrap(String key, JsonElement value) {
        JsonObject answer = new JsonObject();
        answer.add(key, value);
        return answer;
    }

    /** {"status": "success", key: value}: the travel server's answer that its callers check. */
    public static JsonObject success(String key, JsonElement value) {
        JsonObject answer = wrap(key, value);
        answer.addProperty("status", "success");
        return answer;
    }

    private final Store store;
    private final byte[] placeholder;
    private final List<Route> routes = new ArrayList<Route>();

    public Router(Store store, Path placeholder) throws IOException {
        this.store = store;
        this.placeholder = Files.readAllBytes(placeholder);
    }

    public void get(String path, Handler handler) {
        routes.add(new Route("GET", path, handler));
    }

    public void post(String path, Handler handler) {
        routes.add(new Route("POST", path, handler));
    }

    public void put(String path, Handler handler) {
        routes.add(new Route("PUT", path, handler));
    }

    public void delete(String path, Handler handler) {
        routes.add(new Route("DELETE", path, handler));
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        String query = exchange.getRequestURI().getRawQuery();
        String host = exchange.getRequestHeaders().getFirst("Host");
        int status;
        byte[] answer;
        String type = "application/json; charset=utf-8";
        try (InputStream in = exchange.getRequestBody()) {
            byte[] body = in.readAllBytes();
            if (path.startsWith("/images/")) {
                status = 200;
                answer = store.images.getOrDefault(path.substring("/images/".length()), placeholder);
                type = "image/png";
            } else {
                Call call = new Call(store, method, host, Call.decode(path), query, exchange.getRequestHeaders(), body);
                Object result = dispatch(call);
                status = 200;
                answer = (result instanceof String ? (String) result : GSON.toJson(result)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (ApiError e) {
            status = e.status;
            JsonObject error = new JsonObject();
            error.addProperty("error", e.getMessage());
            answer = error.toString().getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            JsonObject error = new JsonObject();
            error.addProperty("error", String.valueOf(e));
            answer = error.toString().getBytes(StandardCharsets.UTF_8);
        }
        System.out.println(method + " " + host + exchange.getRequestURI().getRawPath()
                + (query == null ? "" : "?" + query) + " -> " + status);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private Object dispatch(Call call) {
        String[] parts = call.path.substring(1).split("/");
        boolean pathKnown = false;
        for (Route route : routes) {
            if (route.parts.length != parts.length) {
                continue;
            }
            boolean match = true;
            for (int i = 0; i < parts.length && match; i++) {
                match = route.parts[i].startsWith("{") || route.parts[i].equals(parts[i]);
            }
            if (!match) {
                continue;
            }
            pathKnown = true;
            if (!route.method.equals(call.method)) {
                continue;
            }
            call.pathParams.clear();
            for (int i = 0; i < parts.length; i++) {
                if (route.parts[i].startsWith("{")) {
                    call.pathParams.put(route.parts[i].substring(1, route.parts[i].length() - 1), parts[i]);
                }
            }
            return route.handler.handle(call);
        }
        throw pathKnown ? new ApiError(405, call.method + " not allowed on " + call.path) : ApiError.notFound(call.path);
    }
}
