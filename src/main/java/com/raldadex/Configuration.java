/*
 * Supplies configuration strings. The base lookup reads the bundled raldadex.properties resource,
 * which is loaded once into the static ppt on first use. The Context overload looks in the default
 * SharedPreferences first, so a stored value overrides the file. getCreateTaskTemplate is a plain
 * alias for the file lookup, and getChannelApplication reads TD_CHANNEL_ID from the app's manifest
 * meta-data; caught errors are logged and give an empty string.
 */
package com.raldadex;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import java.util.Properties;

import quabelia.architecture.common.Common;
import quabelia.architecture.utils.LogUtils;

/**
 * 应用配置文件,统一读取配置文件内容,通过Preference可供覆盖
 */
public class Configuration
{
    /**
     * Null until the first lookup. It is assigned before load runs, so if loading fails once,
     * later calls skip loading, search the empty set and get null.
     */
    private static Properties ppt;

    /**
     * 获取配置项目的参数值
     *
     * @param key
     * @return String
     */
    public final static String getProperty(String key)
    {
        String value = null;
        try
        {
            if (ppt == null)
            {
                ppt = new Properties();
                ppt.load(Configuration.class.getResourceAsStream("/assets/raldadex.properties"));
            }
            // A key missing from the file gives null, not the empty string used on errors.
            value = ppt.getProperty(key);
        }
        catch (Exception e)
        {
            value = "";
            LogUtils.defaultLog(e);
        }
        return value;
    }

    /**
     * 获取配置项目的参数值
     *
     * @param key
     * @return String
     */
    public final static String getProperty(String key, Context context)
    {
        String value = null;
        try
        {
            SharedPreferences sp = PreferenceManager
                    .getDefaultSharedPreferences(context);
            // Any stored value, even an empty string, wins. Only a missing preference (null) falls
            // back to the properties file.
            value = sp.getString(key, null);
            if (value == null)
                value = getProperty(key);
        }
        catch (Exception e)
        {
            value = "";
            LogUtils.defaultLog(e);
        }
        return value;
    }

    public final static String getCreateTaskTemplate(String key)
    {
        return getProperty(key);
    }

    public final static String getChannelApplication()
    {
        String appkey = "";
        try
        {
            ApplicationInfo info = Common.application.getPackageManager()
                    .getApplicationInfo(Common.application.getPackageName(),
                            PackageManager.GET_META_DATA);
            // Reads the value from the application's manifest meta-data entries. If the package
            // lookup fails, the initial empty string is returned.
            appkey = info.metaData.getString("TD_CHANNEL_ID");
            LogUtils.defaultLog(appkey);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            LogUtils.defaultLog(appkey);
        }
        return appkey;
    }
}
