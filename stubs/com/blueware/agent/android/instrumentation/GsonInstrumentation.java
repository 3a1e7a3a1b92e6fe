/*
 * Stand-in for the BlueWare (OneAPM) monitoring agent (com.blueware.agent.android, not served by
 * any registry): its measured Gson call, which hands on to Gson. Written from its callers.
 */
package com.blueware.agent.android.instrumentation;

import com.google.gson.Gson;

/**
 * Gson calls that the agent would time.
 */
public class GsonInstrumentation {

    public static <T> T fromJson(Gson gson, String json, Class<T> type) {
        // This parses exactly as Gson.fromJson does and records no timing.
        return gson.fromJson(json, type);
    }
}
