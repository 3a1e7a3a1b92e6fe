/*
 * Holds process-wide values in plain mutable static fields with no locking, read and written by
 * whichever screen needs them.
 */
package com.raldadex;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.raldadex.travel.http.response.CountryCodeBean;

import java.util.ArrayList;

/**
 * State shared across screens for the life of the process.
 */
public class GlobalField {

    /** Name and address of the home screen in the app index; the address is the app's own link. */
    public static final String APP_INDEX_NAME = "Raldadex";
    public static final String APP_INDEX_URI = "android-app://com.raldadex.hunter/raldadex/app";

    /** The dialling codes, filled from the cached list by AppUtils. */
    public static ArrayList<CountryCodeBean.CountryCode> countryCode = new ArrayList<CountryCodeBean.CountryCode>();

    /** The sign-up reward text, shown once on the home screen after sign-up and then cleared. */
    public static String couponRewardDesc;

    /** Image options of the current screens, built with the placeholders when the app starts. */
    public static DisplayImageOptions imageOptions;

    /** Image options of the older screens: cached in memory and on disk. */
    public static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();
}
