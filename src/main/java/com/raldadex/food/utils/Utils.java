/*
 * Static helpers shared by the food screens: screen-unit conversion, the current process name,
 * rendering a post's markup, and the distance between two coordinates. None of them keeps any
 * state.
 */
package com.raldadex.food.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.text.Html;

import quabelia.architecture.utils.ScreenUtils;

/**
 * Small helpers for the food screens.
 */
public class Utils {

    /**
     * The mean Earth radius used by getDistance, so its result is in kilometres.
     */
    private static final double EARTH_RADIUS_KM = 6371.0;

    /** Density-independent pixels to pixels on this screen. */
    public static int dip2px(float dp) {
        return ScreenUtils.dipTopx(dp);
    }

    /**
     * The name of this app's running process, which is its package name unless the manifest names
     * another; used as the host of "res://" image URIs.
     */
    public static String getAppProcessName(Context context) {
        // Searches the running processes for one with this pid and falls back to the package name
        // when there is no activity manager, the process list is null, or no entry matches.
        int pid = Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }

    /**
     * The text of a post as shown: the markup tags it may carry are rendered (bold, line breaks)
     * rather than shown as text; plain text stays as it is.
     */
    public static CharSequence getTagString(String text) {
        return Html.fromHtml(text);
    }

    /**
     * The great-circle distance in kilometres between two points given as longitude, latitude.
     */
    public static double getDistance(double longitude1, double latitude1, double longitude2, double latitude2) {
        double lat1 = Math.toRadians(latitude1);
        double lat2 = Math.toRadians(latitude2);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(longitude2 - longitude1);
        // The haversine term. For two points on the equator one degree of longitude apart, dLat is
        // 0 and dLng is 0.01745, so a = sin²(0.008727) = 7.6e-5.
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // Continuing the example, asin(0.008727) ≈ 0.008727 and the result is 2 × 6371 × 0.008727
        // ≈ 111.2 km. Math.min stops rounding from lifting sqrt(a) above 1, which would make asin
        // return NaN for nearly antipodal points.
        return 2 * EARTH_RADIUS_KM * Math.asin(Math.min(1, Math.sqrt(a)));
    }
}
