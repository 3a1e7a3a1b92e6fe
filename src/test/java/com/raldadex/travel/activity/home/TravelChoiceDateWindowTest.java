/*
 * Drives the date picker popup through its ExpandableListView of months, where each month is a
 * GridView of DateBean cells; find locates a day's cell and tap clicks it with performItemClick.
 * day builds every date relative to the current month, so the tests do not depend on a fixed
 * calendar. Two tests open the picker from the first row of the house list. The third opens it
 * from a room page after answering the room and its price stocks. Each test checks the request
 * made once both a check-in and a check-out day are tapped.
 */
package com.raldadex.travel.activity.home;

import static com.raldadex.Screens.idle;
import static com.raldadex.Screens.latestPopup;
import static com.raldadex.Screens.open;
import static com.raldadex.travel.activity.home.TravelHouseListActivityTest.HOUSES;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raldadex.http.FakeServer;
import com.raldadex.hunter.R;
import com.raldadex.travel.bean.DateBean;
import com.raldadex.travel.bean.SearchHousesBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** The stay's dates picked on the calendar: for a house search, and on a room's price calendar. */
@RunWith(RobolectricTestRunner.class)
public class TravelChoiceDateWindowTest {

    @Test
    public void chosenDatesSearchTheHousesAgain() {
        FakeServer server = FakeServer.install();
        PopupWindow dates = openHouseListDates(server);
        assertTrue(dates.isShowing());

        // Day 1 and day 4 of the month after this one: a three-night stay that lies in the future.
        String in = day(1, 1);
        String out = day(1, 4);
        tap(dates, in);
        tap(dates, out);

        // The second tap closes the popup and starts a new house search.
        assertFalse(dates.isShowing());
        String search = server.answer("/api/v2/houses?", HOUSES).getUrl();
        // Both chosen days must appear in the search URL as start_day and end_day.
        assertTrue(search, search.contains("start_day=" + in) && search.contains("end_day=" + out));
    }

    @Test
    public void aStartClearedFromTheCalendarIsNoLongerMarked() {
        FakeServer server = FakeServer.install();
        PopupWindow dates = openHouseListDates(server);
        String in = day(1, 1);
        tap(dates, in);
        // A tapped start day gets the blue start background.
        assertEquals(R.drawable.bg_date_blue_start, background(dates, in));

        // The title's right button clears the chosen start, and idle lets the grid redraw before
        // the cell is read again.
        dates.getContentView().findViewById(R.id.btn_title_right).performClick();
        idle();
        assertEquals(R.drawable.bg_date_transparent, background(dates, in));
    }

    @Test
    public void roomCalendarMarksItsHolidaysAndAsksForTheRoomOnTheChosenDates() {
        FakeServer server = FakeServer.install();
        SearchHousesBean house = new SearchHousesBean();
        house.house_id = "5120";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravelRoomDetailsActivity.class)
                .putExtra("key_get_room_id", "72").putExtra("key_get_search_bean", house)
                .putExtra("key_get_is_from_house", true).putExtra("key_get_room_name", "Tatami room");
        TravelRoomDetailsActivity room = open(TravelRoomDetailsActivity.class, intent);
        server.answer("/api/v3/rooms/72?", TravelRoomDetailsActivityTest.ROOM);
        String in = day(1, 1);
        String out = day(1, 3);
        // The price stocks mark the check-in day as a holiday named Festival, with price 680 and
        // stock 2.
        String stocks = server.answer("/api/v1/rooms/72/price_stocks", "{\"status\":\"success\",\"data\":{\"price_stocks\":{\""
                + in + "\":{\"price\":\"680\",\"stock\":\"2\",\"is_holiday\":\"true\",\"holiday_name\":\"Festival\"}}}}").getUrl();
        assertTrue(stocks, stocks.contains("start_day=") && stocks.contains("end_day="));
        idle();

        room.findViewById(R.id.travel_room_detail_ll_select_check_in_container).performClick();
        idle();
        PopupWindow dates = latestPopup();
        assertTrue(dates.isShowing());
        // A holiday cell shows the holiday's name as its centre text.
        assertEquals("Festival", ((TextView) cell(dates, in).findViewById(R.id.tv_tvcd_centertext)).getText().toString());

        tap(dates, in);
        tap(dates, out);
        assertFalse(dates.isShowing());
        // Choosing the dates asks for the room again; endsWith checks that both dates come last,
        // in that order.
        String asked = server.answer("/api/v3/rooms/72?", TravelRoomDetailsActivityTest.ROOM).getUrl();
        assertTrue(asked, asked.endsWith("start_day=" + in + "&end_day=" + out));
    }

    /** The calendar of a house search, opened from the first house of the found list. */
    private static PopupWindow openHouseListDates(FakeServer server) {
        TravelHouseListActivity list = TravelHouseListActivityTest.open();
        server.answer("/api/v2/houses?", HOUSES);
        idle();
        // lly_thp_start is the start date field of house row 0.
        TravelHouseListActivityTest.row(list, 0).findViewById(R.id.lly_thp_start).performClick();
        idle();
        return latestPopup();
    }

    /** The day of the month that is the given number of months from now, as the server writes it. */
    private static String day(int months, int dayOfMonth) {
        // Example: on 31 January, adding one month gives the last day of February, because
        // Calendar clamps the day, and setting day 1 then gives 1 February, formatted as
        // yyyy-02-01.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.MONTH, months);
        day.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // Locale.US keeps the digits ASCII, so the string matches a DateBean's dateString and the
        // request URLs.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
    }

    /** Taps the calendar's cell of the given day. */
    private static void tap(PopupWindow window, String day) {
        int[] at = find(window, day);
        GridView month = month(window, at[0]);
        // No view is passed; the cell index serves as both position and id.
        month.performItemClick(null, at[1], at[1]);
        idle();
    }

    private static android.view.View cell(PopupWindow window, String day) {
        int[] at = find(window, day);
        GridView month = month(window, at[0]);
        // Builds a new view for the cell from the adapter, not the one on screen, so it reflects
        // the adapter's current state.
        return month.getAdapter().getView(at[1], null, month);
    }

    private static int background(PopupWindow window, String day) {
        // getCreatedFromResId gives the drawable resource the background came from, so it can be
        // compared with R.drawable ids.
        return shadowOf(cell(window, day).findViewById(R.id.tv_tvcd_centertext).getBackground()).getCreatedFromResId();
    }

    private static GridView month(PopupWindow window, int group) {
        ExpandableListView months = (ExpandableListView) window.getContentView().findViewById(R.id.phelv_tvcd_expandablelist);
        // Takes child 0 of the month group, the view that holds that month's grid of days.
        return (GridView) months.getExpandableListAdapter().getChildView(group, 0, true, null, months)
                .findViewById(R.id.gv_tvcdc_date);
    }

    /** The month group and the cell index of a day in the calendar. */
    private static int[] find(PopupWindow window, String day) {
        ExpandableListView months = (ExpandableListView) window.getContentView().findViewById(R.id.phelv_tvcd_expandablelist);
        ExpandableListAdapter calendar = months.getExpandableListAdapter();
        // Groups and cells are searched in order, and the first cell whose dateString matches is
        // returned.
        for (int group = 0; group < calendar.getGroupCount(); group++) {
            GridView month = month(window, group);
            for (int i = 0; i < month.getAdapter().getCount(); i++) {
                if (day.equals(((DateBean) month.getAdapter().getItem(i)).dateString)) {
                    return new int[]{group, i};
                }
            }
        }
        // A day outside the calendar's range fails the test and names that day.
        throw new AssertionError("no day " + day + " in the calendar");
    }
}
