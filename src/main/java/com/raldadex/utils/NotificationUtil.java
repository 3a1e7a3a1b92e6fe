/*
 * Reports whether notifications are allowed for this app, through NotificationManagerCompat, which
 * also answers on older platform versions.
 */
package com.raldadex.utils;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

/**
 * Tells whether the user lets this app show notifications, so that screens can suggest turning
 * them on.
 */
public class NotificationUtil {

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
