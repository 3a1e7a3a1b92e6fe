/*
 * Stand-in for the BlueWare (OneAPM) monitoring agent (com.blueware.agent.android, not served by
 * any registry): its measured JSONObject constructor, which hands on to new JSONObject. Written
 * from its callers.
 */
package com.blueware.agent.android.instrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSONObject calls that the agent would time.
 */
public class JSONObjectInstrumentation {

    public static JSONObject init(String json) throws JSONException {
        // This builds the object exactly as new JSONObject does and records no timing.
        return new JSONObject(json);
    }
}
