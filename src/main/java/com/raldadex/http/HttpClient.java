/*
 * Static HTTP helpers that send requests through four shared clients: OkHttp for a prebuilt
 * request, the loopj AsyncHttpClient for form posts, Volley (CustomJsonRequest on the
 * application's request queue) for POST, PUT, GET, DELETE and list loading, and the upload SDK's
 * UploadManager for file uploads. Every method first checks HttpUtils.isNetworkConnected and, when
 * offline, calls the failure callback at once on the calling thread. Results come back through
 * HttpClientInterface or AsyncLoadingInterface together with the caller's tag. Failure codes are
 * either the local CODE_ constants or raw HTTP statuses: the OkHttp, loopj and upload paths map
 * statuses through doHttpResult, while the Volley paths pass the status from parseErrorMessage
 * unchanged.
 */
package com.raldadex.http;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.raldadex.activity.FishBaseApplication;
import com.raldadex.hunter.http.request.QiNiu;
import com.raldadex.utils.PhoneUtils;
import com.raldadex.utils.StringUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import quabelia.architecture.utils.HttpUtils;
import quabelia.architecture.utils.LogUtils;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class HttpClient {
    /**
     * Values for the head argument; in this class they are only forwarded to CustomJsonRequest.
     */
    public final static int HEAD_ALL = 0;
    public final static int HEAD_JSON = 1;
    public final static int HEAD_FISH = 2;
    /**
     * 1000 * 30 evaluates to 30000.
     */
    public final static int CONNECTION_TIMEOUT = 1000 * 30;
    public final static int SO_TIMEOUT = 1000 * 30;
    /**
     * Local failure codes handed to onHttpFailed; they share the int argument with HTTP statuses
     * such as 401, so a caller tells them apart by value.
     */
    public final static int CODE_TIME_OUT = 1;
    public final static int CODE_SERVICE_EXCEPION = 2;
    public final static int CODE_NOT_NETWORK = 3;
    public final static int CODE_ACCESS_FAILED = 4;
    /**
     * Keys of the map built by parseErrorMessage.
     */
    public final static String ERROR_CODE = "errorCode";
    public final static String ERROR = "error";
    public final static int CODE_UNAUTHORIZED = 401;

    /**
     * Single instances shared by every call in the app, so settings applied to them, such as the
     * user agent set in postURL, carry over to later requests.
     */
    public final static UploadManager uploadManager = new UploadManager();

    public final static AsyncHttpClient client = new AsyncHttpClient();

    public final static OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * 接口回调
     */
    public interface HttpClientInterface {
        /**
         * code is a CODE_ constant or an HTTP status, depending on which helper made the call.
         */
        void onHttpFailed(int tag, int code, String error);

        void onHttpSuccess(int tag, String response);

        /**
         * Only the upload postFile calls this, always with total 100.
         */
        void onProgress(int progress, int total);
    }

    public interface AsyncLoadingInterface {
        void onAsyncLoadingFailed(int tag, int code, String error);

        /**
         * position is the array given to asyncLoading, passed back unchanged.
         */
        void onAsyncLoadingSuccess(int tag, String response,int[] position);
    }

    /**
     * Sends a prebuilt OkHttp request asynchronously; the callbacks run on OkHttp's worker thread,
     * not the main thread.
     */
    public final static void postFile(final Request request, final HttpClientInterface inter, final int tag) {
        if (HttpUtils.isNetworkConnected()) {
            try {
                okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // CODE_SERVICE_EXCEPION is not a success code, so doHttpResult falls into
                        // its default branch and reports onHttpFailed(tag, 2, message).
                        HttpClient.doHttpResult(inter, tag, CODE_SERVICE_EXCEPION, e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        LogUtils.defaultLog("response:\n" + response);
                        // Only success status codes are reported as a success here; others go
                        // through doHttpResult. This callback runs off the main thread.
                        String result = response.body().string();
                        if (isResponseSuccess(response.code())) {
                            inter.onHttpSuccess(tag, result);
                        } else {
                            // doHttpResult maps the status: 401 stays 401, 504 becomes
                            // CODE_TIME_OUT, anything else becomes CODE_SERVICE_EXCEPION, e.g. 500
                            // is reported as 2 with the body as the error text.
                            HttpClient.doHttpResult(inter, tag, response.code(), result);
                        }
                    }
                });
            } catch (Exception e) {
                // Reached only if building or enqueueing the call throws; the error text is empty.
                inter.onHttpFailed(tag, CODE_ACCESS_FAILED, "");
                LogUtils.defaultLog(e);
            }
        } else {
            inter.onHttpFailed(tag, CODE_NOT_NETWORK, "");
        }
    }

    /**
     * Form POST through the shared loopj client; headers must not be null because it is iterated
     * before the request is sent.
     */
    public final static void postURL(String path, String useragent, HashMap<String, String> headers, RequestParams request, final HttpClientInterface inter, final int tag) {
        if (HttpUtils.isNetworkConnected()) {
            try {
                LogUtils.defaultLog("path\n" + path);
                // The user agent and headers are set on the shared client, not on this request
                // alone, so they stay in place for later calls through the same client.
                client.setUserAgent(useragent);
                Iterator<Map.Entry<String, String>> iter = headers.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, String> entry = iter.next();
                    client.addHeader(entry.getKey(), entry.getValue());
                }
                // Adds the current network type from PhoneUtils to every post sent this way.
                client.addHeader("Network-Env", PhoneUtils.getNetworkType());

                client.post(path, request, new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // The loopj handler calls onSuccess for 2xx statuses; the body is turned
                        // into text by StringUtils before it is logged and passed on.
                        String response = StringUtils.getByteToString(responseBody);
                        LogUtils.defaultLog("response:\n" + response);
                        inter.onHttpSuccess(tag, response);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // The status and body go through doHttpResult, e.g. 404 is reported as
                        // CODE_SERVICE_EXCEPION with the body text.
                        HttpClient.doHttpResult(inter, tag, statusCode, StringUtils.getByteToString(responseBody));
                    }
                });
            } catch (Exception e) {
                inter.onHttpFailed(tag, CODE_ACCESS_FAILED, "");
                LogUtils.defaultLog(e);
            }
        } else {
            inter.onHttpFailed(tag, CODE_NOT_NETWORK, "");
        }
    }

    /**
     * Volley POST with request as the body; unlike the other Volley helpers, a failure without a
     * server response falls back to CODE_NOT_NETWORK.
     */
    public final static void postHttp(String path, String request, final HttpClientInterface inter, int head, final int tag) {
        if (HttpUtils.isNetworkConnected()) {
            LogUtils.defaultLog("path\n" + path);

            CustomJsonRequest customJsonRequest = new CustomJsonRequest(com.android.volley.Request.Method.POST,path,  head, request, new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    LogUtils.defaultLog("------------reponse------------\n" + response + "\n------------the end------------");
                    inter.onHttpSuccess(tag, response);
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // With a server response the HTTP status is used as is; without one, e.g. a
                    // timeout, the fallback 3 is reported.
                    HashMap<String, String> errorMsg = parseErrorMessage(error, CODE_NOT_NETWORK);
                    // ERROR_CODE always holds a decimal int written by parseErrorMessage, so
                    // parseInt gets back the same number.
                    inter.onHttpFailed(tag, Integer.parseInt(errorMsg.get(HttpClient.ERROR_CODE)), errorMsg.get(HttpClient.ERROR));
                }
            });
            // The application-wide retry policy applies only when it is set; otherwise the request
            // keeps Volley's default.
            if (FishBaseApplication.retryPolicy != null) {
                customJsonRequest.setRetryPolicy(FishBaseApplication.retryPolicy);
            }
            // Without a network CODE_NOT_NETWORK is reported.
            FishBaseApplication.requestQueue.add(customJsonRequest);
        } else {
            inter.onHttpFailed(tag, CODE_NOT_NETWORK, "");
        }
    }

    /**
     * PUT 请求
     */
    public final static void putHttp(String path, String request, final HttpClientInterface inter, int head, final int tag) {
        // Same flow as postHttp with PUT and no logging; a failure without a server response is
        // reported as CODE_ACCESS_FAILED.
        if (HttpUtils.isNetworkConnected()) {
            CustomJsonRequest customJsonRequest = new CustomJsonRequest(com.android.volley.Request.Method.PUT,path,head, request, new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    inter.onHttpSuccess(tag, response);
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    HashMap<String, String> errorMsg = parseErrorMessage(error, CODE_ACCESS_FAILED);
                    inter.onHttpFailed(tag, Integer.parseInt(errorMsg.get(HttpClient.ERROR_CODE)), errorMsg.get(HttpClient.ERROR));
                }
            });
            if (FishBaseApplication.retryPolicy != null) {
                customJsonRequest.setRetryPolicy(FishBaseApplication.retryPolicy);
            }
            FishBaseApplication.requestQueue.add(customJsonRequest);
        } else {
            inter.onHttpFailed(tag, CODE_ACCESS_FAILED, "");
        }
    }

    public final static void getHttp(String path, final HttpClientInterface inter, int head, HashMap<String, String> header, final int tag) {
        if (HttpUtils.isNetworkConnected()) {
            LogUtils.defaultLog("path\n" + path);
            // The header map is passed where postHttp passes a body string, so a GET sends headers
            // and no body.
            CustomJsonRequest customJsonRequest = new CustomJsonRequest(com.android.volley.Request.Method.GET,path, head, header, new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    LogUtils.defaultLog("------------reponse------------\n" + response + "\n------------the end------------");
                    inter.onHttpSuccess(tag, response);
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    HashMap<String, String> errorMsg = parseErrorMessage(error, CODE_ACCESS_FAILED);
                    inter.onHttpFailed(tag, Integer.parseInt(errorMsg.get(HttpClient.ERROR_CODE)), errorMsg.get(HttpClient.ERROR));
                }
            });
            if (FishBaseApplication.retryPolicy != null) {
                customJsonRequest.setRetryPolicy(FishBaseApplication.retryPolicy);
            }
            FishBaseApplication.requestQueue.add(customJsonRequest);
        } else {
            inter.onHttpFailed(tag, CODE_ACCESS_FAILED, "");
        }
    }

    /**
     * DELETE请求
     */
    public final static void deleteHttp(String path, final HttpClientInterface inter, int head, HashMap<String, String> headerMap, final int tag) {
        if (HttpUtils.isNetworkConnected()) {
            // DELETE with the given header map; no logging on this path.
            CustomJsonRequest customJsonRequest = new CustomJsonRequest(com.android.volley.Request.Method.DELETE,path,  head, headerMap, new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    inter.onHttpSuccess(tag, response);
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    HashMap<String, String> errorMsg = parseErrorMessage(error, CODE_ACCESS_FAILED);
                    inter.onHttpFailed(tag, Integer.parseInt(errorMsg.get(HttpClient.ERROR_CODE)), errorMsg.get(HttpClient.ERROR));
                }
            });
            if (FishBaseApplication.retryPolicy != null) {
                customJsonRequest.setRetryPolicy(FishBaseApplication.retryPolicy);
            }
            // As in putHttp and getHttp, the offline case reports CODE_ACCESS_FAILED.
            FishBaseApplication.requestQueue.add(customJsonRequest);
        } else {
            inter.onHttpFailed(tag, CODE_ACCESS_FAILED, "");
        }
    }

    /**
     * Uploads the local file at request.filePath under request.key with request.token through the
     * shared UploadManager; completion and progress callbacks arrive through the SDK's handlers.
     */
    public final static void postFile(final HttpClientInterface inter, final int tag, QiNiu request) {
        if (HttpUtils.isNetworkConnected()) {
            LogUtils.defaultLog("path:\nhttp://upload.qiniu.com");
            LogUtils.defaultLog("------------request------------\nkey = " + request.key + "\nfilePath = " + request.filePath + "\n------------the end------------");
            uploadManager.put(request.filePath, request.key, request.token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    // A null info is reported as CODE_ACCESS_FAILED with empty text, without going
                    // through doHttpResult.
                    if (info != null) {
                        /**
                         * 错误回调doHttpResult返回401未授权 1超时 2服务器异常
                         * 根据错误状态码，可以业务层处理相关错误逻辑
                         */

                        int code = info.statusCode;
                        // A null JSON response leaves result empty, so success may be reported
                        // with an empty string.
                        String result = "";
                        if (response != null) {
                            result = response.toString();
                        }
                        boolean isSuccess = isResponseSuccess(code);
                        if (isSuccess) {
                            // 614 counts as success in isResponseSuccess; for it only the code is
                            // logged, but onHttpSuccess is still called with the result text.
                            if (code == 614) {
                                LogUtils.defaultLog("response:\n" + code);
                            } else {
                                LogUtils.defaultLog("response:\n" + result);
                            }
                            inter.onHttpSuccess(tag, result);
                        } else {
                            HttpClient.doHttpResult(inter, tag, code, result);
                        }
                    } else {
                        inter.onHttpFailed(tag, CODE_ACCESS_FAILED, "");
                    }
                }
            }, new UploadOptions(null, "image/jpeg;image/png", true, new UpProgressHandler() {
                @Override
                public void progress(String key, double percent) {
                    // percent runs from 0 to 1; the cast truncates, e.g. 0.456 gives 45 and 0.999
                    // gives 99.
                    int intPercent = (int) (percent * 100);
                    inter.onProgress(intPercent, 100);
                }
            }, new UpCancellationSignal() {
                @Override
                public boolean isCancelled() {
                    // Always returns false, so once started an upload is never cancelled from
                    // here.
                    return false;
                }
            })
            );
        } else {
            inter.onHttpFailed(tag, CODE_NOT_NETWORK, "");
        }
    }

    /**
     * GET like getHttp, but results go to AsyncLoadingInterface and carry the caller's position
     * array back unchanged.
     */
    public final static void asyncLoading(String path, final AsyncLoadingInterface inter, int head, HashMap<String, String> headerMap, final int tag, final int[] position) {
        if (HttpUtils.isNetworkConnected()) {
            LogUtils.defaultLog("path\n" + path);
            CustomJsonRequest customJsonRequest = new CustomJsonRequest(com.android.volley.Request.Method.GET,path,  head, headerMap, new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    LogUtils.defaultLog("------------reponse------------\n" + response + "\n------------the end------------");
                    inter.onAsyncLoadingSuccess(tag, response,position);
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    HashMap<String, String> errorMsg = parseErrorMessage(error, CODE_ACCESS_FAILED);
                    inter.onAsyncLoadingFailed(tag, Integer.parseInt(errorMsg.get(HttpClient.ERROR_CODE)), errorMsg.get(HttpClient.ERROR));
                }
            }
            );
            if(FishBaseApplication.retryPolicy != null){
                customJsonRequest.setRetryPolicy(FishBaseApplication.retryPolicy);
            }
            FishBaseApplication.requestQueue.add(customJsonRequest);
        } else {
            // As in the other Volley helpers except postHttp, the offline case is reported as
            // CODE_ACCESS_FAILED.
            inter.onAsyncLoadingFailed(tag, CODE_ACCESS_FAILED, "");
        }
    }

    /**
     * Turns a Volley error into the map the callers read: a status and body from the server
     * response when there is one, else the given fallback code and empty text. E.g. a 404 with
     * body "{}" gives error "{}" and errorCode "404".
     */
    public static HashMap<String, String> parseErrorMessage(VolleyError error, int code) {
        HashMap<String, String> map = new HashMap<>();
        String msg = "";
        try {
            NetworkResponse networkResponse = error.networkResponse;
            if (networkResponse != null) {
                code = error.networkResponse.statusCode;
                if (networkResponse.data != null) {
                    // The body bytes are decoded with the platform default charset.
                    msg = new String(error.networkResponse.data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put(ERROR, msg);
        map.put(ERROR_CODE, code + "");
        return map;
    }

    /**
     * Only 200, 201 and 614 count as success; every other code, including other 2xx statuses, is a
     * failure.
     */
    public final static boolean isResponseSuccess(int code) {
        boolean isSuccess;
        switch (code) {
            case 200:
            case 201:
            case 614:
                isSuccess = true;
                break;
            default:
                isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * Calls back only for non-success codes; for 200, 201 or 614 no callback is made. It maps 401
     * to CODE_UNAUTHORIZED, 504 to CODE_TIME_OUT (1) and every other code to CODE_SERVICE_EXCEPION
     * (2), passing error through as the text.
     */
    public final static void doHttpResult(final HttpClientInterface inter, int tag, int code, String error) {
        boolean isSuccess = isResponseSuccess(code);
        if (!isSuccess) {
            LogUtils.print("code = " + code);
            switch (code) {
                case CODE_UNAUTHORIZED:
                    inter.onHttpFailed(tag, CODE_UNAUTHORIZED, error);
                    break;
                case 504:
                    inter.onHttpFailed(tag, CODE_TIME_OUT, error);
                    break;
                default:
                    inter.onHttpFailed(tag, CODE_SERVICE_EXCEPION, error);
            }
        }
    }

}
