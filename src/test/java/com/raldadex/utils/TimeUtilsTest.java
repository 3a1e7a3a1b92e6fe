/*
 * Runs a 3000 ms TimeUtils countdown in 1000 ms steps and records each onIng text and a marker for
 * onEnd. The expected order is the whole seconds left, "3", "2", "1", then one end.
 */
package com.raldadex.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The SMS code countdown and the discount countdown show the seconds left (the discount screen
 * parses them as a number) and act when the countdown ends.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeUtilsTest {

    @Test
    public void countsDownInWholeSecondsThenEnds() {
        final List<String> events = new ArrayList<String>();
        TimeUtils timer = new TimeUtils(3000, 1000);
        timer.setInter(new TimeUtils.TimeCountInter() {
            @Override
            public void onIng(String message) {
                events.add(message);
            }

            @Override
            public void onEnd() {
                events.add("end");
            }
        });
        timer.start();
        // Under Robolectric the main looper runs posted work only as its clock is moved. Four
        // seconds passes the three-second span with time to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        assertEquals(Arrays.asList("3", "2", "1", "end"), events);
    }
}
