/*
 * Groups unrelated static helpers: opening an outside map app to navigate to a house, regex tests
 * and stripping, writing a house search back into the stored travel plan, and rejecting taps that
 * come too soon after the last accepted one. The map and click helpers keep static state across
 * calls, namely the last read position and the time of the last accepted click. The regex and
 * search history helpers keep none.
 */
package com.raldadex;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.raldadex.travel.bean.HouseBean;
import com.raldadex.travel.bean.SearchHousesBean;
import com.raldadex.travelplan.CommonUtils;
import com.raldadex.travelplan.bean.TravelPlanBean;
import com.raldadex.utils.GDLocationUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import quabelia.architecture.utils.LogUtils;

public class CommonUtil
{
    /**
     * Time in ms of the last click isFastDoubleClick let through. It starts at 0, so the first
     * call is let through.
     */
    private static long lastClickTime;
    /**
     * Read when the class loads and read again before each AMap route, so the start point is the
     * current position.
     */
    private static double lat = GDLocationUtils.getInstance().getLatitude();
    private static double lng = GDLocationUtils.getInstance().getLongitude();

    /**
     * which picks the app: 0 hands the house coordinates to Google Maps navigation, 1 asks AMap
     * for a route from the current position, and any other value does nothing. setPackage pins the
     * intent to that one app, so if the app is not installed startActivity throws, and the
     * exception is only logged.
     */
    public static void choiceMapToNavigation(Context context, HouseBean houseBean, int which)
    {
        switch (which)
        {
            case 0:
                try
                {
                    // With lat 39.9 and lng 116.4 the URI becomes
                    // "google.navigation:q=39.9,116.4".
                    String location = houseBean.lat + "," + houseBean.lng;
                    Uri gmmIntentUri = Uri.parse("google.navigation:q=" + location);
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    mapIntent.setPackage("com.google.android.apps.maps");
                    context.startActivity(mapIntent);
                }
                catch (Exception e)
                {
                    LogUtils.defaultLog(e);
                }
                break;
            case 1:
                try
                {
                    // The start point is read again here so it reflects the current position.
                    lat = GDLocationUtils.getInstance().getLatitude();
                    lng = GDLocationUtils.getInstance().getLongitude();
                    String sdata = "slat=" + lat + "&slon=" + lng + "&sname=我的位置";
                    String ddata = "dlat=" + houseBean.lat + "&dlon=" + houseBean.lng + "&dname=" + houseBean.location;
                    Intent aMapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://route?sourceApplication=hunter&" + sdata + "&" + ddata + "&dev=0&m=0&t=1"));
                    aMapIntent.setPackage("com.autonavi.minimap");
                    context.startActivity(aMapIntent);
                }
                catch (Exception e)
                {
                    LogUtils.defaultLog(e);
                }
                break;
        }
    }

    /**
     * find() succeeds if the pattern matches anywhere, not only the whole string: reg "\\d" with
     * "ab3" gives true. The pattern is compiled again on every call.
     */
    public static boolean isMatcher(String reg, String string)
    {
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(string);
        return matcher.find();
    }

    /**
     * Removes every match, then trims the ends: expr "[0-9]" on " a1b2 " leaves " ab ", which is
     * returned as "ab".
     */
    public static String filter(String expr, String source)
    {
        Pattern pattern = Pattern.compile(expr);
        Matcher matcher = pattern.matcher(source);
        return matcher.replaceAll("").trim();
    }

    /**
     * Loads the stored plan and picks the unit at bean.groupPosition, then bean.childPosition. It
     * copies the nine search fields into that unit's existing search history and writes the whole
     * plan back. The positions are not checked against the list sizes, and the unit must already
     * hold a search history object.
     */
    public static void saveSearchHistory(Context context, SearchHousesBean bean)
    {
        int groupPosition = bean.groupPosition;
        int childPosition = bean.childPosition;
        TravelPlanBean travelPlanBean = CommonUtils.getTravelPlanDataFromFile(context);
        if (travelPlanBean != null && travelPlanBean.getData() != null && travelPlanBean.getData().size() > 0)
        {
            TravelPlanBean.DataEntity data = travelPlanBean.getData().get(groupPosition);
            TravelPlanBean.DataEntity.TravelPlanUnitsEntity unit = data.getTravel_plan_units().get(childPosition);
            TravelPlanBean.DataEntity.TravelPlanUnitsEntity.SearchHistoryEntity searchHistory = unit.getSearch_history();
            searchHistory.setDistrict_name(bean.district_name);
            searchHistory.setDesc(bean.desc);
            searchHistory.setHigh_cost(bean.high_cost);
            searchHistory.setLow_cost(bean.low_cost);
            searchHistory.setFeature_tag_ids(bean.feature_tag_ids);
            searchHistory.setRoom_type(bean.room_type);
            searchHistory.setDistrict_tag_ids(bean.district_tag_ids);
            searchHistory.setLandmark_district_id(bean.landmark_district_id);
            searchHistory.setLandmark_district_name(bean.landmark_district_name);
            unit.setSearch_history(searchHistory);
        }
        // Runs even when the plan was null or empty, so the file is rewritten with whatever was
        // read.
        CommonUtils.writeTravelPlanDataToFile(context, travelPlanBean);
    }

    /**
     * A tap within 400 ms of the last accepted one returns true and leaves lastClickTime alone, so
     * a burst is timed from its first tap. If a tap is accepted at 1000, a tap at 1300 gives true,
     * and one at 1450 gives false and becomes the new mark. A gap of 0 or less counts as a new
     * tap.
     */
    public static boolean isFastDoubleClick()
    {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 400)
        {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
