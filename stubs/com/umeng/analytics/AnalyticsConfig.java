/*
 * Stand-in for Umeng analytics 5.x (com.umeng.analytics; no served version has these calls): its
 * settings, taken and dropped. Written from its callers.
 */
package com.umeng.analytics;

/**
 * Settings of the analytics service; all are dropped.
 */
public class AnalyticsConfig {

    public static void enableEncrypt(boolean encrypt) {
    }
}
