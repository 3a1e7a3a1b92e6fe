/*
 * Wraps one HTTP request for the route handlers. The constructor decodes the query into lists that
 * keep repeated values. It decodes the body into a JsonObject: a JSON body is parsed as it is, a
 * urlencoded body keeps each field's first value, and a multipart body is left empty so that
 * handlers read rawBody. param looks in the query before the body, so a query field hides a body
 * field of the same name; required, intParam and userOrNull build on it. The constructor does not
 * fill pathParams, so path() gives null until other code in this package fills it.
 */
package com.raldadex.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One request as the handlers see it: the method, the path and its {name} parts, the query, and
 * the body, read as JSON (Volley's requests) or as a form (android-async-http, Retrofit's forms).
 */
public class Call {

    public final String method;
    public final String host;
    public final String path;
    public final String rawQuery;
    public final Headers headers;
    public final byte[] rawBody;
    /** The body: a JSON object, a form's fields as strings, or empty. */
    public final JsonObject body;
    /** The query's fields, decoded once; a name sent several times ("ids[]") keeps each value. */
    public final Map<String, List<String>> query;
    final Map<String, String> pathParams = new LinkedHashMap<String, String>();
    private final Store store;

    Call(Store store, String method, String host, String path, String rawQuery, Headers headers, byte[] rawBody) {
        this.store = store;
        this.method = method;
        this.host = host;
        this.path = path;
        this.rawQuery = rawQuery;
        this.headers = headers;
        this.rawBody = rawBody;
        this.query = parseForm(rawQuery);
        this.body = parseBody(headers.getFirst("Content-Type"), rawBody);
    }

    /** A {name} part of the route's path. */
    public String path(String name) {
        return pathParams.get(name);
    }

    /** A field of the query, else of the body, as text; null when neither holds it. */
    public String param(String name) {
        List<String> values = query.get(name);
        if (values != null && !values.isEmpty()) {
            return values.get(0);
        }
        JsonElement value = body.get(name);
        if (value == null || value.isJsonNull()) {
            return null;
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** A field that the request must hold: refused with 422 when it is missing or empty. */
    public String required(String name) {
        String value = param(name);
        if (value == null || value.isEmpty()) {
            throw ApiError.badRequest(name + " is missing");
        }
        return value;
    }

    public int intParam(String name, int otherwise) {
        String value = param(name);
        try {
            return value == null || value.isEmpty() ? otherwise : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw ApiError.badRequest(name + " is not a number");
        }
    }

    /** Every value of a list field: "name[]" and "name" in the query, or a JSON array in the body. */
    public List<String> params(String name) {
        List<String> values = new ArrayList<String>();
        for (String key : new String[]{name, name + "[]"}) {
            List<String> sent = query.get(key);
            if (sent != null) {
                values.addAll(sent);
            }
            JsonElement value = body.get(key);
            if (value != null && value.isJsonArray()) {
                for (JsonElement item : value.getAsJsonArray()) {
                    values.add(item.getAsString());
                }
            } else if (value != null && value.isJsonPrimitive()) {
                values.add(value.getAsString());
            }
        }
        return values;
    }

    /** The item's name in the app's language (the LOCALE header): "name_cn" when it asks for zh. */
    public String name(JsonObject item) {
        String locale = headers.getFirst("LOCALE");
        boolean chinese = locale != null && locale.startsWith("zh") && item.has("name_cn");
        return item.get(chinese ? "name_cn" : "name").getAsString();
    }

    /** The signed-in user that the request names; refused with 401 when its token is not current. */
    public JsonObject user() {
        JsonObject user = userOrNull();
        if (user == null) {
            throw ApiError.unauthorized();
        }
        return user;
    }

    /**
     * The user whose token the request sends ("token", or Retrofit's "login_string"), when that
     * token is current and belongs to the "user_id" sent with it, if any; else null.
     */
    public JsonObject userOrNull() {
        String token = param("token");
        if (token == null || token.isEmpty()) {
            token = param("login_string");
        }
        JsonObject user = store.userByToken(token);
        String userId = param("user_id");
        if (user != null && userId != null && !userId.isEmpty() && !userId.equals(user.get("id").getAsString())) {
            return null;
        }
        return user;
    }

    static Map<String, List<String>> parseForm(String text) {
        Map<String, List<String>> fields = new LinkedHashMap<String, List<String>>();
        if (text == null || text.isEmpty()) {
            return fields;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            fields.computeIfAbsent(name, k -> new ArrayList<String>()).add(value);
        }
        return fields;
    }

    static String decode(String text) {
        try {
            return URLDecoder.decode(text, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    private static JsonObject parseBody(String type, byte[] raw) {
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        if (type != null && type.startsWith("multipart/")) {
            return new JsonObject();
        }
        if (text.startsWith("{")) {
            try {
                return JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException e) {
                throw ApiError.badRequest("the body is not JSON");
            }
        }
        JsonObject form = new JsonObject();
        for (Map.Entry<String, List<String>> field : parseForm(text).entrySet()) {
            form.addProperty(field.getKey(), field.getValue().isEmpty() ? "" : field.getValue().get(0));
        }
        return form;
    }
}
