/*
 * Stand-in for Umeng analytics 5.x (com.umeng.analytics; no served version has these calls). The
 * analytics service cannot be reached from this machine: every call is taken and dropped.
 * Written from its callers.
 */
package com.umeng.analytics;

import android.content.Context;

/**
 * Page views, events and settings of the analytics service; all are dropped.
 */
public class MobclickAgent {

    public static void setDebugMode(boolean debug) {
    }

    public static void openActivityDurationTrack(boolean track) {
    }

    public static void setCatchUncaughtExceptions(boolean catchExceptions) {
    }

    public static void updateOnlineConfig(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }
}
