/*
 * Gathers device and install details as strings for request headers, and starts system activities
 * for dialling, app settings, the store and the browser. The readers never return null: they fall
 * back to "" or "NONE" and log lookup failures, so headers can be built from them directly.
 * getNetworkType reads from Common.application, not from a passed context, so that field has to be
 * set first. Of the openers, only updateAppStore catches a missing target activity.
 */
package com.raldadex.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.util.Locale;

import quabelia.architecture.common.Common;
import quabelia.architecture.utils.LogUtils;

/**
 * Facts about the device and the installed app that go into request headers, and the system
 * screens the app hands over to (dialler, store, browser, app settings).
 */
public class PhoneUtils {

    /** The device's Android id; "" when there is none. */
    public static String getDeviceId(Context context) {
        // ANDROID_ID can be null, and it is mapped to "" so it can go straight into a header.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /** The installed version name, such as "2.3.0"; "" when it cannot be read. */
    public static String getVersion(Context context) {
        try {
            // Flags 0 is enough here, since versionName is part of the basic package info.
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.defaultLog(e);
            return "";
        }
    }

    /** The store channel the build was made for (manifest meta-data UMENG_CHANNEL); "" if none. */
    public static String getChannelName(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // The key is checked first so that a build without it returns "" and not the text
            // "null" from String.valueOf.
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                // String.valueOf also covers a numeric meta-data value, which the manifest stores
                // as an Integer rather than a String.
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.defaultLog(e);
        }
        return "";
    }

    /** The market a sign-up came from: the store channel. */
    public static String getMaketName(Context context) {
        return getChannelName(context);
    }

    /** The language of the app's resources as language and region, such as "zh-CN". */
    public static String getLocal(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        // Example: language zh with country CN gives zh-CN; a locale with no country, such as
        // plain en, gives en.
        return locale.getCountry().isEmpty() ? locale.getLanguage() : locale.getLanguage() + "-" + locale.getCountry();
    }

    /** The kind of the active network, such as "WIFI" or "MOBILE"; "NONE" when offline. */
    public static String getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) Common.application.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and a missing active network both end as NONE.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? "NONE" : info.getTypeName();
    }

    /** Opens the dialler with the number, given plain or as a "tel:" link. */
    public static void callPhone(Activity activity, String number) {
        // ACTION_DIAL only fills in the number and the user still presses call, so no call
        // permission is needed.
        String uri = number.startsWith("tel:") ? number : "tel:" + number;
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(uri)));
    }

    /** Opens this app's page in the system settings, where permissions are granted. */
    public static void openApplicationManage(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
        // NEW_TASK allows starting from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Opens this app's page in the installed app store; logs when the device has no store. */
    public static void updateAppStore(Context context) {
        // The market: scheme is handled by installed store apps; without one, startActivity
        // throws, and that is caught below.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.defaultLog(e);
        }
    }

    /** Opens the address, such as a new version's download, in the browser. */
    public static void updateAppUrl(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
