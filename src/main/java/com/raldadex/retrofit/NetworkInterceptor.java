/*
 * Rewrites each outgoing request with the header map given at construction, then sends it on.
 */
package com.raldadex.retrofit;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Puts the fixed headers that RetrofitHelper works out on every request of its client.
 */
public class NetworkInterceptor implements Interceptor {

    /**
     * Kept by reference, so entries added to the map later also reach later requests.
     */
    private final HashMap<String, String> headers;

    /**
     * @param context not read: RetrofitHelper passes null; the headers are all the interceptor needs
     */
    public NetworkInterceptor(Context context, HashMap<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // A null map leaves the request as it was.
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // header replaces any value already set under the same name rather than adding a
                // second one.
                builder.header(header.getKey(), header.getValue());
            }
        }
        return chain.proceed(builder.build());
    }
}
