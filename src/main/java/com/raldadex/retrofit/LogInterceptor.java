/*
 * Logs every request before it goes out and its response after it returns, then passes the
 * response on unchanged.
 */
package com.raldadex.retrofit;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import quabelia.architecture.utils.LogUtils;

/**
 * Logs each request's method and address and the answer's status and body, as HttpClient does
 * for the Volley requests.
 */
public class LogInterceptor implements Interceptor {

    /** Bodies are logged up to this many bytes. */
    private static final long MAX_LOGGED_BODY = 64 * 1024;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        LogUtils.defaultLog("path\n" + request.method() + " " + request.url());
        Response response = chain.proceed(request);
        LogUtils.defaultLog("------------reponse------------\n" + response.code() + "\n"
                + response.peekBody(MAX_LOGGED_BODY).string() + "\n------------the end------------");
        return response;
    }
}
