/*
 * Checks the DateBean constructor, which takes a Date, its year, a flag and a grid position. From
 * these it works out the yyyy-MM-dd key, the month, the day and dateStatus: 1 for a later day, 0
 * for today and -1 for an earlier day. Days are compared as calendar days, so the time of day does
 * not change the status.
 */
package com.raldadex.travel.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;

import org.junit.Test;

/**
 * A calendar day keys the server's prices by its yyyy-MM-dd text and is placed against today by
 * its day, not by the instant.
 */
public class DateBeanTest {

    private static DateBean day(Calendar calendar, int position) {
        return new DateBean(calendar.getTime(), calendar.get(Calendar.YEAR), false, position);
    }

    @Test
    public void dayWorksOutItsKeyAndItsPlaceAgainstToday() {
        // Two years ahead keeps the day in the future whatever today's date is. March the 7th
        // gives the key ending "-03-07", while month holds the zero-based Calendar.MARCH.
        Calendar later = Calendar.getInstance();
        later.add(Calendar.YEAR, 2);
        later.set(Calendar.MONTH, Calendar.MARCH);
        later.set(Calendar.DAY_OF_MONTH, 7);
        DateBean march = day(later, 12);
        assertEquals(later.get(Calendar.YEAR) + "-03-07", march.dateString);
        assertEquals(Calendar.MARCH, march.month);
        assertEquals(7, march.day);
        assertEquals(12, march.position);
        assertEquals(1, march.dateStatus);
        // A new day is not chosen and carries no discount.
        assertEquals(-1, march.choiceStatus);
        assertEquals(100, march.discount);

        Calendar earlyToday = Calendar.getInstance();
        // One second past midnight today still counts as today.
        earlyToday.set(Calendar.HOUR_OF_DAY, 0);
        earlyToday.set(Calendar.MINUTE, 0);
        earlyToday.set(Calendar.SECOND, 1);
        assertEquals(0, day(earlyToday, 0).dateStatus);

        Calendar lateYesterday = Calendar.getInstance();
        // Only minutes before midnight yesterday, yet still -1, because the whole day is compared,
        // not the instant.
        lateYesterday.add(Calendar.DAY_OF_MONTH, -1);
        lateYesterday.set(Calendar.HOUR_OF_DAY, 23);
        lateYesterday.set(Calendar.MINUTE, 59);
        assertEquals(-1, day(lateYesterday, 0).dateStatus);

        // The filler cell before the first day of a month has no date.
        assertNull(new DateBean().date);
    }
}
