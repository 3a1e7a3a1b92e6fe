/*
 * Stand-in for the Baidu push SDK (com.baidu.android.pushservice, not served by any registry):
 * starting and stopping the push service, as FishPushMessageReceiver describes them. No push
 * server can be reached from here, so the service runs on this machine: starting it binds at once
 * with ids made and kept on this machine, and the answer reaches the app's PushMessageReceiver
 * as a broadcast. Written from its callers.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;

/**
 * Starts (binds) and stops (unbinds) the push service for this app.
 */
public class PushManager {

    private static final String PREFS = "pushservice";

    /**
     * Binds this app to the push service. The receiver's onBind gets error code 0 with the app id,
     * user id and channel id of this install, or a non-zero code and no ids when the key is empty.
     *
     * @param loginType how the app signs in to the service (only the API key is known)
     * @param apiKey    the app's key for the push service
     */
    public static void startWork(Context context, int loginType, String apiKey) {
        Intent intent = answer(context, PushMessageReceiver.METHOD_BIND);
        if (TextUtils.isEmpty(apiKey)) {
            intent.putExtra(PushMessageReceiver.EXTRA_ERROR_CODE, 1);
        } else {
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            intent.putExtra(PushMessageReceiver.EXTRA_ERROR_CODE, 0)
                    .putExtra(PushMessageReceiver.EXTRA_APP_ID, id(prefs, "app_id:" + apiKey))
                    .putExtra(PushMessageReceiver.EXTRA_USER_ID, id(prefs, "user_id"))
                    .putExtra(PushMessageReceiver.EXTRA_CHANNEL_ID, id(prefs, "channel_id"));
        }
        send(context, intent);
    }

    /** Unbinds this app; the receiver's onUnbind gets error code 0. */
    public static void stopWork(Context context) {
        send(context, answer(context, PushMessageReceiver.METHOD_UNBIND)
                .putExtra(PushMessageReceiver.EXTRA_ERROR_CODE, 0));
    }

    private static Intent answer(Context context, String method) {
        return new Intent(PushMessageReceiver.ACTION_RECEIVE)
                .setPackage(context.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_METHOD, method)
                .putExtra(PushMessageReceiver.EXTRA_REQUEST_ID, UUID.randomUUID().toString());
    }

    /** The id kept under key, made the first time it is asked for. */
    private static String id(SharedPreferences prefs, String key) {
        String id = prefs.getString(key, null);
        if (id == null) {
            id = Long.toString(UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE);
            prefs.edit().putString(key, id).apply();
        }
        return id;
    }

    private static void send(Context context, Intent intent) {
        if (PushSettings.debug) {
            Log.d("PushManager", intent + " " + intent.getExtras());
        }
        context.sendBroadcast(intent);
    }
}
