/*
 * Builds a Retrofit client whose OkHttp stack adds headers chosen by a method/head code pair, plus
 * device details and caller headers, then exposes RetrofitService calls against the app host.
 * getInstance builds a new helper on every call, and the constructor runs init straight away, so
 * the headers are fixed when the client is built and getServer can be used at once. getHeaders
 * picks content headers from the two codes, and putHeader adds device fields followed by caller
 * overrides.
 */
package com.raldadex.retrofit;

import com.raldadex.Environment;
import com.raldadex.utils.PhoneUtils;

import java.util.HashMap;

import quabelia.architecture.common.Common;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHelper {

    /**
     * Replaced on every getInstance call, so it only ever refers to the most recently built
     * helper.
     */
    private static RetrofitHelper instance = null;

    private Retrofit mRetrofit;

    /**
     * These three values are read only by init when the client is built; changing them afterwards
     * would not affect requests.
     */
    private int mMethod;
    private int mHead;
    private HashMap<String, String> mHeaderMap;

    private RetrofitHelper(int method, int head,HashMap<String, String> headerMap) {
        mMethod=method;
        mHead=head;
        mHeaderMap=headerMap;
        init();
    }

    public static RetrofitHelper getInstance(int method, int head,HashMap<String, String> headerMap) {
        // Each call builds a new OkHttp client and Retrofit instance with the given header
        // settings instead of reusing the previous one.
        instance = new RetrofitHelper(method, head,headerMap);
        return instance;
    }

    /**
     * 构建带公共请求头的OkHttpClient，并使用gson解析的Retrofit
     */
    private void init() {
        // OkHttp runs application interceptors in the order they are added, so NetworkInterceptor
        // handles each request before LogInterceptor sees it.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new NetworkInterceptor(null,
                        getHeaders(mMethod, mHead,mHeaderMap)))
                .addInterceptor(new LogInterceptor())
                .build();
        mRetrofit = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(Environment.RALDADEX_FIIISH_HOST + ":80" + "/")
                .build();
    }

    public RetrofitService getServer() {
        // create returns a new proxy on each call, backed by the shared Retrofit instance and its
        // client.
        return mRetrofit.create(RetrofitService.class);
    }

    public HashMap<String, String> getHeaders(int method, int head,HashMap<String, String> headerMap) {
        HashMap<String, String> headers = new HashMap<String, String>();

        // Code pairs not listed below, such as method 3 with head 0 or any other method value,
        // return an empty map with no device headers at all.
        if (method==1) {
            switch (head) {
                case 0:
                    headers.put("Accept", "application/json");
                    headers.put("Content-type", "application/json");
                    putHeader(headers,headerMap);
                    break;
                case 1:
                    // Head 1 sends both plain JSON and the vendor v2 type in Accept and
                    // Content-type; head 2 sends only the vendor type.
                    headers.put("Accept",
                            "application/json, application/vnd.raldadex.v2");
                    headers.put("Content-type",
                            "application/json, application/vnd.raldadex.v2");
                    putHeader(headers,headerMap);
                    break;
                case 2:
                    headers.put("Accept", "application/vnd.raldadex.v2");
                    headers.put("Content-type", "application/vnd.raldadex.v2");
                    putHeader(headers,headerMap);
                    break;
            }
        }else if(method==2){
            switch (head) {
                case 0:
                    // Under method 2, heads 0 and 2 add only the device and caller headers, while
                    // head 1 also adds plain JSON types.
                    putHeader(headers,headerMap);
                    break;
                case 1:
                    headers.put("Accept", "application/json");
                    headers.put("Content-type", "application/json");
                    putHeader(headers,headerMap);
                    break;
                case 2:
                    putHeader(headers,headerMap);
                    break;
            }
        }else if(method==0){
            switch (head) {
                case 0:
                    putHeader(headers,headerMap);
                    break;
                case 1:
                    headers.put("Accept",
                            "application/json, application/vnd.raldadex.v2");
                    headers.put("Content-type",
                            "application/json, application/vnd.raldadex.v2");
                    putHeader(headers,headerMap);
                    break;
                case 2:
                    headers.put("Accept", "application/vnd.raldadex.v2");
                    headers.put("Content-type", "application/vnd.raldadex.v2");
                    putHeader(headers,headerMap);
                    break;

            }
        }else if(method==3){
            // Method 3 handles only head 1, which gives the same headers as method 2 with head 1.
            switch (head) {
                case 1:
                    headers.put("Accept", "application/json");
                    headers.put("Content-type", "application/json");
                    putHeader(headers,headerMap);
                    break;
            }
        }

        return headers;
    }

    /**
     * Caller headers are added after the device fields, so an entry such as "Network" in headerMap
     * replaces the computed value. Keys are case-sensitive, so "content-type" would be added
     * alongside "Content-type" instead of replacing it.
     */
    private void putHeader(HashMap<String, String> headers,HashMap<String, String> headerMap){
        headers.put("Device-Type", "fishapp_android");
        headers.put("Device-Id", PhoneUtils
                .getDeviceId(Common.application));
        headers.put("App-Version", PhoneUtils
                .getVersion(Common.application));
        headers.put("App-Market", PhoneUtils
                .getChannelName(Common.application));
        headers.put("App-Name", "raldadex");
        headers.put("LOCALE", PhoneUtils
                .getLocal(Common.application));
        headers.put("Network", PhoneUtils
                .getNetworkType());

        // A null or empty caller map is skipped, leaving only the fixed and device headers.
        if(headerMap!=null&&headerMap.size()>0){
            headers.putAll(headerMap);
        }
    }
}
