/*
 * Wraps one shared Gson instance that turns objects into JSON and JSON text back into beans of a
 * given class.
 */
package com.raldadex.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import quabelia.architecture.utils.LogUtils;

/**
 * Converts the request beans to JSON and the server's JSON answers to response beans, with Gson.
 */
public class SerializeUtils {

    /**
     * Gson instances are thread-safe, so one is shared by all calls.
     */
    private static final Gson GSON = new Gson();

    /**
     * The bean read from the JSON text; an empty bean when the text is null or empty (a cache not
     * yet filled), null when it is not JSON of that shape.
     */
    public static <T> T fromJson(String json, Class<T> classOfT) {
        try {
            // Null or empty text is read as {}, giving a bean with default field values.
            return GSON.fromJson(json == null || json.isEmpty() ? "{}" : json, classOfT);
        } catch (JsonParseException e) {
            LogUtils.defaultLog(e);
            // Malformed input returns null, so callers must check the result.
            return null;
        }
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
