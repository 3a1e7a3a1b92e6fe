/*
 * Stand-in for the Baidu push SDK (com.baidu.android.pushservice, not served by any registry):
 * its settings. Written from its callers.
 */
package com.baidu.android.pushservice;

import android.content.Context;

/**
 * Settings of the push service on this machine.
 */
public class PushSettings {

    static boolean debug;

    /** With debug mode on, the push service logs what it sends to the app's receiver. */
    public static void enableDebugMode(Context context, boolean enabled) {
        // This only stores the flag, and nothing here reads it, so no log output follows. In the
        // Baidu SDK, debug mode turns on the SDK's own logging.
        debug = enabled;
    }
}
