package com.raldadex.travelplan.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.raldadex.travelplan.DatePickerController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The trip's dates: a tap picks the arrival, a later tap the departure; past days can't be
 * picked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SimpleMonthAdapterTest {

    private final List<SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay>> ranges = new ArrayList<>();
    private final List<String> taps = new ArrayList<>();
    private final Calendar today = Calendar.getInstance();

    private final SimpleMonthAdapter adapter = new SimpleMonthAdapter(RuntimeEnvironment.getApplication(), new DatePickerController() {
        @Override
        public void onDayOfMonthSelected(int year, int month, int day) {
            taps.add(year + "-" + month + "-" + day);
        }

        @Override
        public void onDateRangeSelected(SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays) {
            ranges.add(selectedDays);
        }

        @Override
        public int getMaxYear() {
            return today.get(Calendar.YEAR) + 1;
        }
    });

    private SimpleMonthAdapter.CalendarDay inDays(int days) {
        Calendar day = (Calendar) today.clone();
        day.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleMonthAdapter.CalendarDay(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void monthsRunFromThisMonthToDecemberOfTheLastYear() {
        assertEquals(12 - today.get(Calendar.MONTH) + 12, adapter.getItemCount());
    }

    @Test
    public void aLaterTapEndsTheRangeAnEarlierOneStartsAgainAndPastDaysAreRefused() {
        adapter.onDayClick(inDays(-1));
        assertEquals(0, taps.size());

        adapter.onDayClick(inDays(5));
        adapter.onDayClick(inDays(3));
        assertEquals(0, ranges.size());

        adapter.onDayClick(inDays(7));
        assertEquals(1, ranges.size());
        assertEquals(inDays(3).getDate(), ranges.get(0).getFirst().getDate());
        assertEquals(inDays(7).getDate(), ranges.get(0).getLast().getDate());

        // After a whole range, the next tap is a new arrival.
        adapter.onDayClick(inDays(10));
        adapter.onDayClick(inDays(12));
        assertEquals(2, ranges.size());
        assertEquals(inDays(10).getDate(), ranges.get(1).getFirst().getDate());
        assertEquals(inDays(12).getDate(), ranges.get(1).getLast().getDate());
    }
}
