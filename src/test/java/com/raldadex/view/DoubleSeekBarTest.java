/*
 * Drives a DoubleSeekBar laid out 1000 px wide, both through setMinAndMaxProgress and through
 * touches, and reads the pair the change listener last reported. Each test checks that the values
 * are clamped to 0 to 1 and that the lower one ends at least the 0.1 offset under the upper one.
 */
package com.raldadex.view;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The house filter picks its price range with the double seek bar: both values stay between 0
 * and 1, the lower at least the offset below the upper.
 */
@RunWith(RobolectricTestRunner.class)
public class DoubleSeekBarTest {
    private DoubleSeekBar bar;
    /**
     * Both start at -1, outside the 0 to 1 range, so a change that is never reported fails the
     * range check.
     */
    private float min = -1;
    private float max = -1;

    @Before
    public void setUp() {
        bar = new DoubleSeekBar(RuntimeEnvironment.getApplication());
        bar.setImageView(android.R.drawable.star_on, android.R.drawable.star_on,
                android.R.drawable.divider_horizontal_bright, android.R.drawable.divider_horizontal_bright,
                android.R.dimen.app_icon_size);
        bar.setNumOffset(0.1f);
        bar.setOnDoubleSeekBarChangeListener(new DoubleSeekBar.OnDoubleSeekBarChangeListener() {
            @Override
            public void onProgressChanged(DoubleSeekBar seekBar, float minProgress, float maxProgress) {
                min = minProgress;
                max = maxProgress;
            }
        });
        bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        bar.layout(0, 0, 1000, bar.getMeasuredHeight());
    }

    private void touch(int action, float x) {
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, bar.getHeight() / 2f, 0));
    }

    private void assertRange(float expectedMin, float expectedMax) {
        assertEquals(expectedMin, min, 1e-6);
        assertEquals(expectedMax, max, 1e-6);
    }

    @Test
    public void setValuesAreKeptInTheRangeAndApart() {
        bar.setMinAndMaxProgress(-1f, 2f);
        assertRange(0f, 1f);
        bar.setMinAndMaxProgress(0.7f, 0.65f);
        // 0.65 is kept as the upper value, and the lower one is pulled down to 0.65 - 0.1 = 0.55.
        assertRange(0.55f, 0.65f);
    }

    @Test
    public void theLowerThumbFollowsTheFingerButStopsBelowTheUpper() {
        bar.setMinAndMaxProgress(0.2f, 0.5f);
        // With values 0.2 and 0.5, x 0 is nearer the lower thumb, which jumps to the left end.
        touch(MotionEvent.ACTION_DOWN, 0);
        assertRange(0f, 0.5f);
        touch(MotionEvent.ACTION_MOVE, 1000);
        touch(MotionEvent.ACTION_UP, 1000);
        // Dragged to the right end, the lower thumb stops at 0.5 - 0.1 = 0.4.
        assertRange(0.4f, 0.5f);
        // The upper thumb, now the nearer one at the right end, goes all the way.
        touch(MotionEvent.ACTION_DOWN, 1000);
        assertRange(0.4f, 1f);
    }
}
