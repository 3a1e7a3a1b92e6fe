/*
 * Adds the installed version code to the helpers inherited from ResouceUtils, and returns 0 when
 * the package lookup fails.
 */
package com.raldadex.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import quabelia.architecture.utils.LogUtils;

/**
 * The resource helpers of ResouceUtils under the name the newer screens import, plus the app's
 * version code.
 */
public class ResourceUtils extends ResouceUtils {

    /**
     * The installed version code, compared with the server's latest version; 0 when it cannot be
     * read.
     */
    public static int getAppVersion(Context context) {
        int version = 0;
        try {
            // Flags 0 is enough, since versionCode is part of the basic package info.
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.defaultLog(e);
        }
        return version;
    }
}
