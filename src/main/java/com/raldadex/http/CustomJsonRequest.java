/*
 * Sends a Volley request whose headers come from a table indexed by the Volley method and the head
 * mode. The body is either a JSON string sent as UTF-8 or nothing, with optional extra headers
 * from the caller. The answer is decoded with the charset named by the response and passed to the
 * listener uncached; failures reach the error listener through Volley.
 */
package com.raldadex.http;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.raldadex.utils.PhoneUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import quabelia.architecture.common.Common;

/**
 * The Volley request that HttpClient sends: a JSON body or none, the app's headers chosen by the
 * method and the head mode (HttpClient.HEAD_ALL, HEAD_JSON, HEAD_FISH), and the answer delivered
 * as text to the listener, or the failure to the error listener.
 */
public class CustomJsonRequest extends Request<String> {

    private static final String JSON = "application/json";
    private static final String JSON_V2 = "application/json, application/vnd.raldadex.v2";
    private static final String V2 = "application/vnd.raldadex.v2";

    /**
     * Accept and Content-type by Volley method (GET, POST, PUT, DELETE) and head mode: "" sends
     * only the device headers, null no headers at all. The same table as RetrofitHelper's.
     */
    private static final String[][] TYPES = {
            {"", JSON_V2, V2},
            {JSON, JSON_V2, V2},
            {"", JSON, ""},
            {null, JSON, null},
    };

    /**
     * Called on Volley's delivery path with the decoded text.
     */
    private final Response.Listener<String> listener;
    /**
     * Used as the column index into TYPES, so it must match the column order of the table.
     */
    private final int head;
    private final HashMap<String, String> headerMap;
    private final String body;

    /** A request with a JSON body. */
    public CustomJsonRequest(int method, String url, int head, String body,
                             Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.head = head;
        this.body = body;
        this.headerMap = null;
    }

    /** A request without a body; the caller's headers, which may be null, go after the app's. */
    public CustomJsonRequest(int method, String url, int head, HashMap<String, String> headerMap,
                             Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.head = head;
        this.headerMap = headerMap;
        this.body = null;
    }

    private String getType() {
        int method = getMethod();
        // Volley's method constants start at 0 for GET. DEPRECATED_GET_OR_POST is -1, and any
        // unknown method or head mode lands here and is treated as null, meaning no headers at
        // all.
        if (method < 0 || method >= TYPES.length || head < 0 || head >= TYPES[method].length) {
            return null;
        }
        return TYPES[method][head];
    }

    @Override
    public Map<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<String, String>();
        String type = getType();
        if (type == null) {
            return headers;
        }
        // For example, POST in the first column gives application/json as Accept. GET in the first
        // column gives "", so it skips Accept and Content-type but still sends the device headers
        // below.
        if (!type.isEmpty()) {
            headers.put("Accept", type);
            // With a body, Volley sends the content type from getBodyContentType.
            if (body == null) {
                headers.put("Content-type", type);
            }
        }
        // These device and app headers go on every request whose table entry is not null.
        headers.put("Device-Type", "fishapp_android");
        headers.put("Device-Id", PhoneUtils.getDeviceId(Common.application));
        headers.put("App-Version", PhoneUtils.getVersion(Common.application));
        headers.put("App-Market", PhoneUtils.getChannelName(Common.application));
        headers.put("App-Name", "raldadex");
        headers.put("LOCALE", PhoneUtils.getLocal(Common.application));
        headers.put("Network", PhoneUtils.getNetworkType());
        // Added last, so a caller's header overrides an app header of the same name.
        if (headerMap != null) {
            headers.putAll(headerMap);
        }
        return headers;
    }

    @Override
    public String getBodyContentType() {
        String type = getType();
        // A null or empty table entry still sends a JSON content type with a UTF-8 charset,
        // matching how getBody encodes.
        return type == null || type.isEmpty() ? JSON + "; charset=utf-8" : type;
    }

    @Override
    public byte[] getBody() {
        if (body == null) {
            return null;
        }
        try {
            return body.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Falls back to the platform's default charset only if UTF-8 were unsupported.
            return body.getBytes();
        }
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String text;
        try {
            // Decodes with the server's charset. For "text/html; charset=ISO-8859-1", charsetOf
            // returns ISO-8859-1.
            text = new String(response.data, charsetOf(response.headers));
        } catch (UnsupportedEncodingException e) {
            // Reached when the named charset is unknown to the runtime, and decodes with the
            // platform default instead.
            text = new String(response.data);
        }
        // No cache entry: the screens always want the server's current state. (Volley's header
        // parser is not used: it needs Apache HttpClient classes that the platform lacks.)
        return Response.success(text, null);
    }

    /** The charset named in the Content-Type header; UTF-8 when none is named. */
    private static String charsetOf(Map<String, String> headers) {
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // The header name is compared ignoring case because servers and HTTP stacks vary
                // its case.
                if ("Content-Type".equalsIgnoreCase(header.getKey()) && header.getValue() != null) {
                    for (String part : header.getValue().split(";")) {
                        // Splitting each part at the first '=' only keeps any '=' inside the
                        // value. Parts without '=', such as the media type itself, are skipped.
                        String[] pair = part.trim().split("=", 2);
                        if (pair.length == 2 && "charset".equalsIgnoreCase(pair[0].trim())) {
                            return pair[1].trim();
                        }
                    }
                }
            }
        }
        return "UTF-8";
    }

    @Override
    protected void deliverResponse(String response) {
        // No null check, so a request built with a null listener fails here on success.
        listener.onResponse(response);
    }
}
