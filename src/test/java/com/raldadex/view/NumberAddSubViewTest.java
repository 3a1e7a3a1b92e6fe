/*
 * Builds NumberAddSubView steppers with a range and a start number, then taps their minus and plus
 * buttons. It checks the listener's reports, written as value, old value, in range and is add, and
 * that a tap leaves the number itself unchanged.
 */
package com.raldadex.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The booking screens count rooms, guests and ages with the stepper: a tap asks for the next
 * value within the range and leaves the number to the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class NumberAddSubViewTest {
    private final StringBuilder reports = new StringBuilder();

    private NumberAddSubView stepper(int min, int max, int number) {
        NumberAddSubView view = new NumberAddSubView(RuntimeEnvironment.getApplication());
        view.setNumber(number);
        view.setMinValue(min);
        view.setMaxValue(max);
        view.setNumberChangeListener(new NumberAddSubView.NumberChangeListener() {
            @Override
            public void onNumberChange(View v, int value, int oldValue, boolean isInRange, boolean isAdd) {
                reports.append(value).append(' ').append(oldValue).append(' ').append(isInRange)
                        .append(' ').append(isAdd).append(';');
            }
        });
        return view;
    }

    /**
     * Child 0 is the minus button and child 2 the plus button. Child 1 shows the number.
     */
    private static void tap(NumberAddSubView view, boolean plus) {
        ((ViewGroup) view).getChildAt(plus ? 2 : 0).performClick();
    }

    @Test
    public void aTapReportsTheNextValueWithinTheRangeWithoutTakingIt() {
        NumberAddSubView rooms = stepper(1, 3, 2);
        tap(rooms, true);
        tap(rooms, false);
        // From 2 in the range 1 to 3, plus asks for 3 and minus for 1, both in range, and the
        // number stays 2.
        assertEquals("3 2 true true;1 2 true false;", reports.toString());
        assertEquals(2, rooms.getNumber());
    }

    @Test
    public void aStepOutOfTheRangeReportsItsNearestEnd() {
        tap(stepper(1, 3, 1), false);
        tap(stepper(1, 3, 3), true);
        // At 1, minus would give 0, so it reports the minimum 1 as out of range. At 3, plus would
        // give 4, so it reports the maximum 3.
        assertEquals("1 1 false false;3 3 false true;", reports.toString());
    }

    @Test
    public void aNumberUnderTheMinimumIsRaisedToIt() {
        // The booking page's room count starts at 0 and its minimum is 1.
        NumberAddSubView rooms = stepper(1, 3, 0);
        // setNumber(0) ran before setMinValue(1), yet the number shown is 1, and plus steps from
        // it to 2.
        assertEquals("1", ((TextView) ((ViewGroup) rooms).getChildAt(1)).getText().toString());
        tap(rooms, true);
        assertEquals("2 1 true true;", reports.toString());
    }
}
