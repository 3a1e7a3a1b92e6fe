/*
 * Static helpers used around a request: building the query string from a parameter map, reading
 * the response body, turning a non-2xx status into an exception, and choosing the HTTP proxy. None
 * of them keeps state. The proxy choice reads the system properties and the current network type
 * from HttpUtils afresh on each call.
 */
package quabelia.architecture.network.utils;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.Map;

import quabelia.architecture.network.exception.HttpServiceException;
import quabelia.architecture.utils.HttpUtils;
import quabelia.architecture.utils.StringUtils;

/**
 * Helpers of NetworkHelper and of the code that builds request URLs.
 */
public class NetworkUtils {

    /**
     * Joins the parameters into a query string, "key=value&amp;key=value", without a leading
     * '?'. Values are URL-encoded as UTF-8; a null value leaves its key out. Null or empty
     * parameters give "".
     */
    public static String handlerURLParams(Map<String, Object> params) {
        StringBuilder query = new StringBuilder();
        if (params == null) {
            return "";
        }
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            // The separator goes only between pairs, so a map iterating a=1, b=null, c=2 gives
            // "a=1&c=2", with no leading or trailing '&'.
            if (query.length() > 0) {
                query.append('&');
            }
            // Only the value is encoded; keys are written as they stand, so they must already be
            // URL-safe.
            query.append(entry.getKey()).append('=').append(StringUtils.encode(String.valueOf(entry.getValue())));
        }
        return query.toString();
    }

    /**
     * Reads the whole stream as UTF-8; a read error is thrown, not cut short. A null stream gives
     * "". The stream is left open.
     */
    public static String inputStreamToString(InputStream is) throws IOException {
        if (is == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        // read returns -1 only at the end of the stream, so the loop copies every chunk of up to
        // 4096 bytes until then.
        while ((count = is.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        // Decoding once at the end means a multi-byte character split across two reads is still
        // decoded correctly.
        return out.toString("UTF-8");
    }

    /**
     * Throws for any status outside 2xx, so that the request ends with ExceptionErrorCode's
     * CODE_ERROR_HTTPSERVICE.
     */
    public static void doHttpResult(int responseCode, String responseMessage) throws HttpServiceException {
        // Example: 204 passes, while 199, 301 and 404 throw, with a message of the code, a space
        // and the server's message.
        if (responseCode < 200 || responseCode >= 300) {
            throw new HttpServiceException(responseCode + " " + responseMessage);
        }
    }

    /**
     * The proxy the system is set to ("http.proxyHost" and "http.proxyPort"), or null when none is
     * set. On a mobile network it is used only when isWapProxy is true.
     */
    public static Proxy getProxy(boolean isWapProxy) {
        String host = System.getProperty("http.proxyHost");
        // No proxy when none is configured. On Wi-Fi a configured proxy is always used; on any
        // other network it is used only when isWapProxy is true.
        if (TextUtils.isEmpty(host) || (!isWapProxy && !HttpUtils.isWifiConnected())) {
            return null;
        }
        // 80 is the default passed to StringUtils.getInt for the port.
        int port = StringUtils.getInt(System.getProperty("http.proxyPort"), 80);
        // createUnresolved does no DNS lookup here; the proxy host name is resolved when the
        // connection is made.
        return new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(host, port));
    }
}
