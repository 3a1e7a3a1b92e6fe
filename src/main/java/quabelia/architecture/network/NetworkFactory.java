/*
 * Static shortcuts that build a fresh NetworkAction for each request, optionally override its HTTP
 * method and start it; nothing is kept between calls.
 */
package quabelia.architecture.network;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * 
 * @Description: 基础网络请求
 *
 */
public class NetworkFactory {


    public final static void request(NetworkStatisticsListener netStatisticsListener, NetworkRequestListener httpListener, int TAG,
                                     String url, HashMap<String, Object> params, String method) {
        NetworkAction net = new NetworkAction(netStatisticsListener, httpListener, TAG);
        // A null or empty method keeps the POST default. The override is written before execute
        // starts the worker thread, so that thread sees it.
        if (!TextUtils.isEmpty(method)) {
            net.getNetHelper().getNetParams().connMethod = method;
        }
        net.execute(url, params);
    }

    public final static void request(NetworkStatisticsListener netStatisticsListener, NetworkRequestListener httpListener, int TAG,
                                     String url, String method) {
        NetworkAction net = new NetworkAction(netStatisticsListener, httpListener, TAG);
        if (!TextUtils.isEmpty(method)) {
            net.getNetHelper().getNetParams().connMethod = method;
        }
        net.execute(url);
    }

}
