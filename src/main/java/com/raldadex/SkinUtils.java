/*
 * Holds the app skin color, read from the cache once at class load.
 */
package com.raldadex;

public class SkinUtils {

    public static String titleBarColorId = SharedPreferencesUtils.CacheDataUtils.getAppSkinColor();
}
