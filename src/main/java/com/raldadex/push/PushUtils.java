/*
 * Static helpers that start and stop the push service with the app key from the manifest and
 * record the bind state in default shared preferences. buildNotification is the gated entry: it
 * starts the service only when the customer's push setting is on, while startPush starts it
 * unconditionally.
 */
package com.raldadex.push;

import android.content.Context;
import android.preference.PreferenceManager;

import com.baidu.android.pushservice.PushManager;
import com.raldadex.AppUtils;
import com.raldadex.SharedPreferencesUtils;

/**
 * Starts and stops the push service. The app's key with the service is the manifest meta-data
 * PUSH_API_KEY. The service answers in FishPushMessageReceiver: a bind there saves this device's
 * push ids and registers them with the server for the signed-in customer.
 */
public class PushUtils {

    /** The manifest meta-data that holds the app's key with the push service. */
    private static final String META_API_KEY = "PUSH_API_KEY";

    /** The push service's sign-in with the app's API key. */
    private static final int LOGIN_TYPE_API_KEY = 0;

    /** Whether the push service has this device bound. */
    private static final String KEY_BIND = "push_bind_flag";

    /**
     * Binds this device to the push service again when the customer takes push messages, so that
     * the signed-in customer gets them. Called when the app opens and after each sign-in.
     */
    public static void buildNotification(Context context) {
        if (SharedPreferencesUtils.CacheDataUtils.isPushMessage()) {
            startPush(context);
        }
    }

    public static void startPush(Context context) {
        // The key is read from the manifest on each call; the application context is used so no
        // activity is held by the service.
        PushManager.startWork(context.getApplicationContext(), LOGIN_TYPE_API_KEY,
                AppUtils.getAppMetaData(context, META_API_KEY));
    }

    public static void stopPush(Context context) {
        PushManager.stopWork(context.getApplicationContext());
    }

    /** Keeps whether the push service has this device bound (its answers to start and stop). */
    public static void setBind(Context context, boolean bind) {
        // apply writes the flag in the background; a read in the same process still sees it at
        // once.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(KEY_BIND, bind).apply();
    }
}
