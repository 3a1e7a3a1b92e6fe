/*
 * Describes one calendar cell. The four-argument constructor works out the month, day, yyyy-MM-dd
 * key and past/today/future status from the given Date. The choice, price, stock and holiday
 * fields are public and left for callers to fill.
 */
package com.raldadex.travel.bean;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * One day of the booking calendar. A bean made with no arguments has no date and stands for an
 * empty cell before the first day of a month.
 */
public class DateBean {
    public Date date;
    /** The day as yyyy-MM-dd, the form the server keys prices and holidays by. */
    public String dateString = "";
    /** Zero-based month, as Calendar gives it. */
    public int month;
    public int day;
    /** Index of the day in the calendar's list. */
    public int position;
    /** -1 for a day before today, 0 for today, 1 for a later day. */
    public int dateStatus = -1;
    /** -1 not chosen, 0 check-in day, 1 a night inside the stay, 2 check-out day. */
    public int choiceStatus = -1;
    public boolean isCanNotChoice;
    public boolean isRecordStartDate;
    public boolean isRetained;
    /** Whether the day is a holiday, and the holiday's name. */
    public boolean isImport;
    public String dateImport;
    public int price;
    /** Percent of the full price; 100 means no discount. */
    public int discount = 100;
    public int stock;
    public int stockMax;
    public int addBedPrice;

    public DateBean() {
    }

    public DateBean(Date date, int year, boolean isImport, int position) {
        this.date = date;
        this.isImport = isImport;
        this.position = position;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // The year comes from the argument, not from the Calendar. The month is shifted by one
        // because Calendar months start at 0, so 5 March gives month 2 and "-03-05".
        dateString = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);

        // Today is read once at construction, so the status stays as it was even if the bean
        // outlives that day.
        Calendar today = Calendar.getInstance();
        int compare = compareDays(calendar, today);
        dateStatus = compare < 0 ? -1 : (compare == 0 ? 0 : 1);
    }

    /**
     * Compares year, then month, then day, and returns the first nonzero difference, so the time
     * of day is ignored. Only the sign of the result is used.
     */
    private static int compareDays(Calendar a, Calendar b) {
        int[] fields = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH};
        for (int field : fields) {
            int diff = a.get(field) - b.get(field);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }
}
