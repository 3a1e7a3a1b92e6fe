/*
 * Answers network questions from the active network of the application's ConnectivityManager,
 * asked afresh on each call. Common.application must be set before any call.
 */
package quabelia.architecture.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import quabelia.architecture.common.Common;

/**
 * State of the device's network, read from Common.application.
 */
public class HttpUtils {

    public static final int TYPE_NONE = 0;
    /**
     * Any connected network other than Wi-Fi.
     */
    public static final int TYPE_MOBILE = 1;
    public static final int TYPE_WIFI = 4;

    public static boolean isNetworkConnected() {
        return getConnectedType() != TYPE_NONE;
    }

    public static boolean isWifiConnected() {
        return getConnectedType() == TYPE_WIFI;
    }

    /**
     * @return TYPE_NONE, TYPE_MOBILE or TYPE_WIFI
     */
    public static int getConnectedType() {
        ConnectivityManager manager = (ConnectivityManager) Common.application
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager, no active network and a network still connecting all count as TYPE_NONE.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        // Any other connected type, mobile or Ethernet for instance, is reported as TYPE_MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? TYPE_WIFI : TYPE_MOBILE;
    }
}
