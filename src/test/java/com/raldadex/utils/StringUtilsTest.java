/*
 * Checks StringUtils.getBooleanString, which reads a Boolean or text as a flag with a default.
 * Also checks getDayOfWeek, which numbers a parsed date's weekday, and getWeekDay, which gives a
 * weekday name in parentheses.
 */
package com.raldadex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The flags the list screens read from their rows, and the week days the date and price screens
 * show.
 */
@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {

    @Test
    public void flagsAreReadFromBooleansAndText() {
        // Boolean.TRUE, "true" and "1" read as true.
        assertTrue(StringUtils.getBooleanString(Boolean.TRUE, false));
        assertTrue(StringUtils.getBooleanString("true", false));
        assertTrue(StringUtils.getBooleanString("1", false));
        // "false" gives false even when the default is true, and null falls back to the default.
        assertFalse(StringUtils.getBooleanString("false", true));
        assertTrue(StringUtils.getBooleanString(null, true));
        // Unrecognised text gives false here.
        assertFalse(StringUtils.getBooleanString("maybe", false));
    }

    @Test
    public void daysOfTheWeek() {
        // 2024-01-01 is a Monday and gives 1, and Sunday 2024-01-07 gives 7, so weeks run from
        // Monday 1 to Sunday 7. Text that cannot be parsed gives 0.
        assertEquals(1, StringUtils.getDayOfWeek("2024-01-01", "yyyy-MM-dd"));
        assertEquals(7, StringUtils.getDayOfWeek("2024-01-07", "yyyy-MM-dd"));
        assertEquals(0, StringUtils.getDayOfWeek("soon", "yyyy-MM-dd"));
        // getWeekDay numbers the other way, with 0 for Sunday. 7 is out of its range and gives an
        // empty string.
        assertEquals("(" + RuntimeEnvironment.getApplication().getString(com.raldadex.hunter.R.string.sunday) + ")",
                StringUtils.getWeekDay(0));
        assertEquals("", StringUtils.getWeekDay(7));
    }
}
