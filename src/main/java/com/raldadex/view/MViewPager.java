/*
 * Makes every page turn of the pager last a fixed time by using reflection to swap ViewPager's
 * private Scroller for one that ignores the duration it is handed. Until setScrollSpeed is called,
 * or if the field cannot be reached, the pager keeps its own timing.
 */
package com.raldadex.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * ViewPager whose page turns, by setCurrentItem or after a swipe, take a set time.
 */
public class MViewPager extends ViewPager {
    /** ViewPager's own easing for page turns. */
    private static final Interpolator EASE_OUT = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            // Quintic ease-out: t = 0.5 becomes -0.5, and (-0.5)^5 + 1 = 0.96875, so 97% of the
            // distance is covered in half the time.
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        }
    };

    public MViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param duration time of each page turn, in milliseconds
     */
    public void setScrollSpeed(int duration) {
        // ViewPager keeps its Scroller in a private field and offers no setter for it.
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            // Each call installs a new scroller holding the given duration.
            scroller.set(this, new FixedDurationScroller(getContext(), duration));
        } catch (Exception e) {
            // Without the field the pager keeps ViewPager's own timing.
            Log.w("MViewPager", e);
        }
    }

    /**
     * Scroller that gives every scroll the same duration.
     */
    private static class FixedDurationScroller extends Scroller {
        private final int duration;

        FixedDurationScroller(Context context, int duration) {
            super(context, EASE_OUT);
            this.duration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
            // The duration ViewPager works out from distance and fling speed is dropped for the
            // fixed one.
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }
}
