/*
 * Lazily creates one Volley RequestQueue shared by the whole process, using double-checked locking
 * on a volatile field. The queue is built from the application context rather than the caller's
 * context.
 */
package com.raldadex.http;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class VolleyHttpClient {

    private static volatile RequestQueue requestQueue;

    public static RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            synchronized (VolleyHttpClient.class) {
                if (requestQueue == null) {
                    requestQueue = Volley.newRequestQueue(context.getApplicationContext());
                }
            }
        }
        return requestQueue;
    }

}
