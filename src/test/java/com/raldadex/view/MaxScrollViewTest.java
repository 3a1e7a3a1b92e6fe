/*
 * Measures a MaxScrollView that holds a message of a given height, with a 300 px maximum and a
 * parent that allows up to 800 px.
 */
package com.raldadex.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A tip dialog's message area wraps a short message and scrolls a long one beyond its maximum
 * height, so the buttons stay on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MaxScrollViewTest {

    private static int measuredHeight(int contentHeight) {
        MaxScrollView scroll = new MaxScrollView(RuntimeEnvironment.getApplication());
        View message = new View(RuntimeEnvironment.getApplication());
        message.setMinimumHeight(contentHeight);
        scroll.addView(message, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        scroll.setMaxHeight(300);
        // The AT_MOST 800 limit is looser than the maximum, so any cap seen comes from
        // setMaxHeight.
        scroll.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        return scroll.getMeasuredHeight();
    }

    @Test
    public void theHeightWrapsTheMessageUpToTheMaximum() {
        assertEquals(120, measuredHeight(120));
        // 120 is under 300 and is kept, while 1000 is cut to the 300 maximum.
        assertEquals(300, measuredHeight(1000));
    }
}
