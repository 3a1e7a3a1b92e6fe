/*
 * Counts started activities across the whole app and turns the edges of that count into analytics
 * events. The first start after the app was marked as left resets the foreground clock and tracks
 * the wake event. The stop that brings the count to zero marks the app as left and tracks how long
 * it was in front. The two callbacks share state through FishBaseApplication's isHomeKeyPressed
 * flag and its static startUpTime, each writing what the other reads.
 */
package com.raldadex.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.raldadex.AnalyticsUtil;
import com.raldadex.analytics.FocusOutTrackEvent;
import com.raldadex.http.HttpClient;
import com.raldadex.travel.http.request.TrackEventBean;

/**
 * Tells when the app leaves the foreground and comes back, counting the started activities:
 * when the last one stops (not for a rotation) the app is marked as left (isHomeKeyPressed) and
 * "app_focus_out" is tracked with the milliseconds it was in front; when one starts again,
 * "app_awake" is tracked and the time in front counts anew (FishBaseApplication.startUpTime).
 */
public class RaldaDexActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * Tracking results are not used.
     */
    private static final HttpClient.HttpClientInterface IGNORED = new HttpClient.HttpClientInterface() {
        @Override
        public void onHttpFailed(int tag, int code, String error) {
        }

        @Override
        public void onHttpSuccess(int tag, String response) {
        }

        @Override
        public void onProgress(int progress, int total) {
        }
    };

    /**
     * Number of activities between onActivityStarted and onActivityStopped. It relies on the
     * system calling these in pairs, on the main thread.
     */
    private int startedCount = 0;

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        FishBaseApplication application = FishBaseApplication.getInstance();
        // In a rotation the old activity stops without setting the flag, because it is changing
        // configurations, and the new one then starts with the count at 1. Checking the flag as
        // well as the count keeps a rotation from being tracked as a wake.
        if (startedCount == 1 && application.isHomeKeyPressed) {
            application.isHomeKeyPressed = false;
            FishBaseApplication.startUpTime = System.currentTimeMillis();
            TrackEventBean event = new TrackEventBean();
            event.event_name = AnalyticsUtil.APP_AWAKE;
            AnalyticsUtil.trackEvent(IGNORED, event);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        if (startedCount == 0 && !activity.isChangingConfigurations()) {
            FishBaseApplication.getInstance().isHomeKeyPressed = true;
            FocusOutTrackEvent event = new FocusOutTrackEvent();
            event.event_name = AnalyticsUtil.APP_FOCUS_OUT;
            // For example, with startUpTime at 10,000 ms and the stop at 70,000 ms, event_duration
            // is 60,000.
            event.options.event_duration = System.currentTimeMillis() - FishBaseApplication.startUpTime;
            AnalyticsUtil.trackEvent(IGNORED, event);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
