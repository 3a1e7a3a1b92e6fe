package com.raldadex.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import com.raldadex.hunter.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import quabelia.architecture.common.Common;

/**
 * The pay screen's coupon menu acts on the position a row reports; the booking form reads the
 * arrival time's first two characters as the hour.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChoiceWindowsTest {

    public static class Host extends FishBaseActivity {
        @Override
        public String getPageName() {
            return "host";
        }
    }

    private FishBaseActivity host;

    @Before
    public void startHost() {
        Common.application = RuntimeEnvironment.getApplication();
        host = Robolectric.buildActivity(Host.class).setup().get();
    }

    @Test
    public void aTappedRowReportsItsPlaceInTheOrderTheRowsWereAdded() {
        MultiSelectWindow window = new MultiSelectWindow(host);
        final List<Integer> positions = new ArrayList<>();
        window.setOnItemClickListener(new MultiSelectWindow.OnItemClickListener() {
            @Override
            public void onItemClick(View parent, View view, int position) {
                positions.add(position);
            }
        });
        window.addItem("Use a coupon", "Enter a coupon code");
        window.addItem("Third");
        ViewGroup rows = (ViewGroup) window.centerView.findViewById(R.id.window_multi_select_ll_items);
        rows.getChildAt(1).performClick();
        rows.getChildAt(2).performClick();
        assertEquals(Arrays.asList(1, 2), positions);
        assertEquals("Enter a coupon code", ((TextView) rows.getChildAt(1)).getText().toString());
    }

    @SuppressWarnings("deprecation")
    @Test
    public void okHandsOnTheTimeAsTwoDigitHoursAndMinutes() {
        TimeWindow window = new TimeWindow(host);
        final List<String> times = new ArrayList<>();
        window.setOnChoiceTimeListener(new TimeWindow.OnChoiceTimeListener() {
            @Override
            public void onGetTimeInfos(TimePicker timePicker, String time) {
                times.add(time);
            }
        });
        TimePicker picker = (TimePicker) window.centerView.findViewById(R.id.window_time_picker);
        picker.setCurrentHour(9);
        picker.setCurrentMinute(5);
        window.topRightView.performClick();
        picker.setCurrentHour(21);
        picker.setCurrentMinute(30);
        window.topRightView.performClick();
        assertEquals(Arrays.asList("09:05", "21:30"), times);
    }
}
