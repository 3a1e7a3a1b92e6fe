/*
 * Offers boolean and String overloads over the get and save methods of SharedPreferencesUtils,
 * casting the stored value to the requested type.
 */
package com.raldadex.utils;

import android.content.Context;

import com.raldadex.SharedPreferencesUtils;

/**
 * Typed access to the same default preferences that SharedPreferencesUtils keeps.
 */
public class SharePreferencesUtil extends SharedPreferencesUtils {

    public static boolean getValue(Context context, String key, boolean defValue) {
        // The cast expects the key to hold a Boolean; a value stored with another type throws
        // ClassCastException.
        return (Boolean) get(key, defValue);
    }

    public static String getValue(Context context, String key, String defValue) {
        return (String) get(key, defValue);
    }

    public static void putValue(Context context, String key, boolean value) {
        save(key, value);
    }

    public static void putValue(Context context, String key, String value) {
        save(key, value);
    }
}
