package com.raldadex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

import quabelia.architecture.common.Common;

/**
 * The query strings the requests send, the flags the list screens read from their rows, and the
 * dates the booking and plan screens show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StringUtilsTest {

    @Test
    public void queryStringsEncodeValuesAndSpreadLists() {
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("keyword", "Taipei 101&more");
        params.put("page", 2);
        params.put("city", null);
        assertEquals("keyword=Taipei+101%26more&page=2", StringUtils.handlerURLParams(params));

        Map<String, Object> viewed = new LinkedHashMap<String, Object>();
        viewed.put("house_ids", Arrays.asList("7", "9"));
        assertEquals("house_ids[]=7&house_ids[]=9", StringUtils.handlerURLArrayParams(viewed));

        Map<String, Object> guest = new LinkedHashMap<String, Object>();
        guest.put("name", "Li Lei");
        guest.put("age", 30);
        ArrayList<Map<String, Object>> guests = new ArrayList<Map<String, Object>>();
        guests.add(guest);
        Map<String, Object> price = new LinkedHashMap<String, Object>();
        price.put("room_id", "r1");
        price.put("attendences", guests);
        assertEquals("room_id=r1&attendences[0][name]=Li+Lei&attendences[0][age]=30",
                StringUtils.handlerURLArrayParams1(price));
    }

    @Test
    public void flagsAreReadFromBooleansAndText() {
        assertTrue(StringUtils.getBooleanString(Boolean.TRUE, false));
        assertTrue(StringUtils.getBooleanString("true", false));
        assertTrue(StringUtils.getBooleanString("1", false));
        assertFalse(StringUtils.getBooleanString("false", true));
        assertTrue(StringUtils.getBooleanString(null, true));
        assertFalse(StringUtils.getBooleanString("maybe", false));
    }

    @Test
    public void weekDaysAndDayCounts() {
        Common.application = RuntimeEnvironment.getApplication();
        assertEquals(1, StringUtils.getDayOfWeek("2024-01-01", "yyyy-MM-dd"));
        assertEquals(7, StringUtils.getDayOfWeek("2024-01-07", "yyyy-MM-dd"));
        assertEquals(0, StringUtils.getDayOfWeek("soon", "yyyy-MM-dd"));
        assertEquals("(" + RuntimeEnvironment.getApplication().getString(com.raldadex.hunter.R.string.sunday) + ")",
                StringUtils.getWeekDay(0));
        assertEquals("", StringUtils.getWeekDay(7));

        TimeZone zone = TimeZone.getDefault();
        try {
            // The clocks go forward on 10 March 2024 here: that day has 23 hours, and still counts.
            TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
            assertEquals(3, StringUtils.daysBetween("2024-03-09", "2024-03-12"));
            assertEquals(31, StringUtils.daysBetween("2024-01-31", "2024-03-02"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
