/*
 * Backs a RecyclerView of months, each drawn by an inner MonthView on a Sunday-first grid. The
 * adapter holds the state every MonthView reads while drawing: today, the first shown month and
 * the selected range. A touch on a MonthView becomes a CalendarDay and goes to onDayClick, which
 * updates the range, redraws all months through notifyDataSetChanged and reports to the
 * DatePickerController. Holiday names come from the map given to setData, looked up by a formatted
 * day key.
 */
package com.raldadex.travelplan.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.raldadex.hunter.R;
import com.raldadex.travelplan.DatePickerController;
import com.raldadex.utils.StringUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * The months of the trip date picker, one row per month from this month to December of the
 * controller's last year. Days before today can't be picked. A tap picks the arrival day; a tap
 * on a later day then picks the departure day and hands both to the controller. Holidays (from
 * setData) show their name under the day.
 */
public class SimpleMonthAdapter extends RecyclerView.Adapter<SimpleMonthAdapter.MonthViewHolder> {

    private final Context context;
    private final DatePickerController controller;
    /**
     * The first of the current month; each row's month is this plus the row position.
     */
    private final Calendar firstMonth;
    /**
     * Fixed when the adapter is built, so it does not move on if the picker stays open past
     * midnight.
     */
    private final CalendarDay today;
    /**
     * Shared by every MonthView; first alone means only the arrival day is picked, both mean a
     * full range.
     */
    private final SelectedDays<CalendarDay> selectedDays = new SelectedDays<>();
    private HashMap<String, HashMap<String, Object>> holidays = new HashMap<>();

    public SimpleMonthAdapter(Context context, DatePickerController controller) {
        this.context = context;
        this.controller = controller;
        Calendar now = Calendar.getInstance();
        today = new CalendarDay(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        firstMonth = Calendar.getInstance();
        // clear drops the time of day, so firstMonth starts exactly at the month's start.
        firstMonth.clear();
        firstMonth.set(today.year, today.month, 1);
    }

    /**
     * Marks the arrival day, with no departure day yet.
     */
    public void setSelectedDay(CalendarDay day) {
        selectedDays.setFirst(day);
        selectedDays.setLast(null);
        notifyDataSetChanged();
    }

    /**
     * The holidays, keyed by day (yyyy-MM-dd); each holds is_holiday and holiday_name. The caller
     * notifies the change.
     */
    public void setData(HashMap<String, HashMap<String, Object>> holidays) {
        // A null map becomes empty, so getHolidayName can look up without a null check.
        this.holidays = holidays != null ? holidays : new HashMap<String, HashMap<String, Object>>();
    }

    @Override
    public int getItemCount() {
        // Counts months from the current one through December of getMaxYear. With today in March
        // (month 2) and a max year one past this year: 1*12 + (11 - 2) + 1 = 22 rows.
        int months = (controller.getMaxYear() - today.year) * 12 + (Calendar.DECEMBER - today.month) + 1;
        // A max year before this year would give a negative count, shown as no rows.
        return Math.max(months, 0);
    }

    @Override
    public MonthViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MonthView view = new MonthView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new MonthViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MonthViewHolder holder, int position) {
        // Cloned so adding months never moves firstMonth; Calendar.add rolls the year, so position
        // 10 counted from March gives January of the next year.
        Calendar month = (Calendar) firstMonth.clone();
        month.add(Calendar.MONTH, position);
        ((MonthView) holder.itemView).setMonth(month.get(Calendar.YEAR), month.get(Calendar.MONTH));
    }

    /**
     * A tap on a day: a later day than a lone arrival day ends the range; any other day starts a
     * new one.
     */
    void onDayClick(CalendarDay day) {
        // Days before today are ignored and never reach the controller.
        if (day.compareTo(today) < 0) {
            return;
        }
        // Every accepted tap is reported, whether it starts or ends a range.
        controller.onDayOfMonthSelected(day.year, day.month, day.day);
        CalendarDay first = selectedDays.getFirst();
        // With arrival on the 5th, a tap on the 9th sets last and reports the range; a tap on the
        // 3rd, or on the 5th again, makes that day the new arrival day instead.
        if (first != null && selectedDays.getLast() == null && day.compareTo(first) > 0) {
            selectedDays.setLast(day);
            notifyDataSetChanged();
            // The controller gets the live SelectedDays object, which later taps keep changing.
            controller.onDateRangeSelected(selectedDays);
        } else {
            selectedDays.setFirst(day);
            selectedDays.setLast(null);
            notifyDataSetChanged();
        }
    }

    /**
     * The holiday's name on that day, or null when it is no holiday.
     */
    String getHolidayName(CalendarDay day) {
        // The key uses a 1-based, zero-padded month and day: month index 0 and day 5 end the key
        // in "-01-05". Locale.US keeps the digits ASCII.
        HashMap<String, Object> holiday = holidays.get(String.format(Locale.US, "%04d-%02d-%02d", day.year, day.month + 1, day.day));
        if (holiday == null) {
            return null;
        }
        Object isHoliday = holiday.get("is_holiday");
        // is_holiday may come as a number, nonzero meaning yes, or in another form read by
        // StringUtils.getBooleanString with false as the default.
        boolean on = isHoliday instanceof Number ? ((Number) isHoliday).intValue() != 0
                : StringUtils.getBooleanString(isHoliday, false);
        // If the name comes back empty, onDraw still colours the day as a holiday but draws no
        // label.
        return on ? StringUtils.getString(holiday.get("holiday_name")) : null;
    }

    static class MonthViewHolder extends RecyclerView.ViewHolder {
        MonthViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * One day; month counts from 0, as in Calendar.
     */
    public static class CalendarDay implements Comparable<CalendarDay> {
        final int year;
        final int month;
        final int day;

        public CalendarDay(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        /**
         * The start of that day, in the default time zone.
         */
        public Date getDate() {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(year, month, day);
            return calendar.getTime();
        }

        @Override
        public int compareTo(CalendarDay other) {
            // Packs each day into one key: 32 slots per month exceed any day number and 12 month
            // slots make a year, so a later year, then month, then day always compares higher.
            // Only the same year, month and day give 0.
            return Integer.compare((year * 12 + month) * 32 + day, (other.year * 12 + other.month) * 32 + other.day);
        }
    }

    /**
     * The first and last day of a range.
     */
    public static class SelectedDays<K> {
        private K first;
        private K last;

        public K getFirst() {
            return first;
        }

        public void setFirst(K first) {
            this.first = first;
        }

        public K getLast() {
            return last;
        }

        public void setLast(K last) {
            this.last = last;
        }
    }

    /**
     * Draws a month: its name, the week days from Sunday, and the days in rows of seven.
     */
    private class MonthView extends View {
        private final float density = getResources().getDisplayMetrics().density;
        private final int titleHeight = (int) (44 * density);
        private final int weekHeight = (int) (28 * density);
        private final int rowHeight = (int) (48 * density);
        private final int sidePadding = (int) (17 * density);
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final String[] weekDays = {
                context.getString(R.string.sunday), context.getString(R.string.monday),
                context.getString(R.string.tuesday), context.getString(R.string.wednesday),
                context.getString(R.string.thursday), context.getString(R.string.friday),
                context.getString(R.string.saturday)};
        private int year;
        private int month;
        /**
         * Empty cells before day 1 in the first row, 0 when the month starts on Sunday.
         */
        private int offset;
        private int daysInMonth;

        MonthView(Context context) {
            super(context);
        }

        void setMonth(int year, int month) {
            this.year = year;
            this.month = month;
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(year, month, 1);
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so offset is 0 to 6, matching
            // the Sunday-first week day labels.
            offset = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
            daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            // requestLayout is needed because the row count, and so the height, changes with the
            // month's offset and length.
            requestLayout();
            invalidate();
        }

        private int rows() {
            // Filled cells divided by seven, rounded up. A 31-day month starting on Saturday: (6 +
            // 31 + 6) / 7 = 6 rows; a 28-day month starting on Sunday: (0 + 28 + 6) / 7 = 4.
            return (offset + daysInMonth + 6) / 7;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The width is whatever the parent offers; the height fits the title, the week day row
            // and exactly rows() day rows.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), titleHeight + weekHeight + rows() * rowHeight);
        }

        private int color(int id) {
            return ContextCompat.getColor(getContext(), id);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Seven equal columns between the side paddings; onTouchEvent uses the same formula,
            // so taps land on the drawn cells.
            float cellWidth = (getWidth() - 2f * sidePadding) / 7;
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setTextSize(17 * density);
            paint.setColor(color(R.color.fish_color_black));
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(year, month, 1);
            String title = DateUtils.formatDateTime(getContext(), calendar.getTimeInMillis(),
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_SHOW_YEAR);
            canvas.drawText(title, sidePadding, titleHeight - 12 * density, paint);

            paint.setTypeface(Typeface.DEFAULT);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(12 * density);
            paint.setColor(color(R.color.fish_color_gray));
            for (int i = 0; i < 7; i++) {
                canvas.drawText(weekDays[i], sidePadding + cellWidth * (i + 0.5f), titleHeight + weekHeight - 10 * density, paint);
            }

            CalendarDay first = selectedDays.getFirst();
            CalendarDay last = selectedDays.getLast();
            // The circle fits the cell's smaller side with 2dp to spare; range bands use the same
            // height, so they line up with the end circles.
            float radius = Math.min(cellWidth, rowHeight) / 2 - 2 * density;
            for (int d = 1; d <= daysInMonth; d++) {
                CalendarDay day = new CalendarDay(year, month, d);
                // Grid cell counted from the top left; the column is cell % 7 and the row cell /
                // 7. With offset 3, day 1 sits at cell 3: column 3, row 0.
                int cell = offset + d - 1;
                float cx = sidePadding + cellWidth * (cell % 7 + 0.5f);
                float cy = titleHeight + weekHeight + rowHeight * (cell / 7 + 0.5f);
                boolean isEnd = (first != null && day.compareTo(first) == 0) || (last != null && day.compareTo(last) == 0);
                // The ends are left out here, so each end day gets a circle and only the days
                // strictly between them get a full-width band; with no last day nothing is banded.
                boolean inRange = first != null && last != null && day.compareTo(first) > 0 && day.compareTo(last) < 0;
                if (inRange) {
                    paint.setColor(color(R.color.data_choice_bg));
                    canvas.drawRect(cx - cellWidth / 2, cy - radius, cx + cellWidth / 2, cy + radius, paint);
                } else if (isEnd) {
                    paint.setColor(color(R.color.data_blue));
                    canvas.drawCircle(cx, cy, radius, paint);
                }
                String holiday = getHolidayName(day);
                // Colour order: a picked end wins, then a past day, then a holiday, then today, so
                // a holiday before today takes the past-day colour.
                int textColor;
                if (isEnd) {
                    textColor = R.color.white;
                } else if (day.compareTo(today) < 0) {
                    textColor = R.color.previous_day;
                } else if (holiday != null) {
                    textColor = R.color.data_red;
                } else if (day.compareTo(today) == 0) {
                    textColor = R.color.current_day;
                } else {
                    textColor = R.color.fish_color_black;
                }
                paint.setColor(color(textColor));
                paint.setTextSize(15 * density);
                canvas.drawText(String.valueOf(d), cx, cy + 5 * density, paint);
                if (holiday != null && !holiday.isEmpty()) {
                    paint.setTextSize(9 * density);
                    // The name sits just inside the bottom of the circle area, in the same colour
                    // as the day number.
                    canvas.drawText(holiday, cx, cy + radius - 2 * density, paint);
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // ACTION_DOWN must be claimed, or this view never receives the matching ACTION_UP.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                return true;
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                float cellWidth = (getWidth() - 2f * sidePadding) / 7;
                // Reverses the onDraw layout. With offset 2, a tap in row 1, column 4 gives d = 7
                // + 4 - 2 + 1 = 10.
                int column = (int) ((event.getX() - sidePadding) / cellWidth);
                int row = (int) ((event.getY() - titleHeight - weekHeight) / rowHeight);
                int d = row * 7 + column - offset + 1;
                // The x and y checks reject taps left of the grid or in the title and week rows,
                // where the int cast would turn a small negative value into 0; the d range rejects
                // the blank cells before and after the month.
                if (event.getX() >= sidePadding && column < 7 && event.getY() >= titleHeight + weekHeight
                        && d >= 1 && d <= daysInMonth) {
                    onDayClick(new CalendarDay(year, month, d));
                }
                // The up event is consumed even when it hits no day.
                return true;
            }
            return super.onTouchEvent(event);
        }
    }
}
