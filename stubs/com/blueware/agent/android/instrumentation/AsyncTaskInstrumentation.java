/*
 * Stand-in for the BlueWare (OneAPM) monitoring agent (com.blueware.agent.android, not served by
 * any registry): its measured AsyncTask start, which hands on to AsyncTask.execute. Written from
 * its callers.
 */
package com.blueware.agent.android.instrumentation;

import android.os.AsyncTask;

/**
 * AsyncTask calls that the agent would time.
 */
public class AsyncTaskInstrumentation {

    @SafeVarargs
    public static <Params, Progress, Result> AsyncTask<Params, Progress, Result> execute(
            AsyncTask<Params, Progress, Result> task, Params... params) {
        // This runs the task exactly as AsyncTask.execute does and records no timing, unlike the
        // agent's version.
        return task.execute(params);
    }
}
