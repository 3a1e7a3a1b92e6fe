/*
 * Stand-in for the BlueWare (OneAPM) monitoring agent (com.blueware.agent.android, not served by
 * any registry). Its collector cannot be reached from this machine, so starting the agent
 * monitors nothing. Written from its callers.
 */
package com.blueware.agent.android;

import android.content.Context;

/**
 * The monitoring agent, set up with the app's token and started by the splash screen.
 */
public class BlueWare {

    private BlueWare() {
    }

    public static BlueWare withApplicationToken(String token) {
        // The token is dropped, so the agent it returns holds nothing. The BlueWare agent keeps
        // the token to report to its collector.
        return new BlueWare();
    }

    /** Starts monitoring the app: here it does nothing. */
    public void start(Context context) {
    }
}
