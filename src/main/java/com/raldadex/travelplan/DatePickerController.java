package com.raldadex.travelplan;

import com.raldadex.travelplan.adapter.SimpleMonthAdapter;

/**
 * Callbacks for day and date range selection in the month views.
 */
public interface DatePickerController {

    /**
     * Called with the year, month and day of a single tapped day.
     */
    public void onDayOfMonthSelected(int year, int month, int day);

    /**
     * Called once a start and end day have been chosen; the pair comes wrapped in the adapter's
     * SelectedDays type.
     */
    public void onDateRangeSelected(final SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays);

    public int getMaxYear();
}
