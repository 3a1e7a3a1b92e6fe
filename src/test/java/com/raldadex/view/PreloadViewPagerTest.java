/*
 * Puts a four-page PreloadViewPager in a 400 px activity and marks a band with setScopeY. It then
 * sends sideways swipes straight to onInterceptTouchEvent to see whether the pager takes them. The
 * band is honoured only after setInterceptChild(true).
 */
package com.raldadex.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * On the filter's price page a sideways drag in the seek bar's band moves the seek bar; anywhere
 * else it turns the page.
 */
@RunWith(RobolectricTestRunner.class)
public class PreloadViewPagerTest {

    /**
     * Each swipe keeps a fixed height: a down at x 300, two 100 px moves to the left, then an up,
     * so the drag is well past the touch slop. The result is true if any call asked to intercept.
     */
    private static boolean swipeIsTakenByPager(PreloadViewPager pager, float y) {
        boolean taken = pager.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, y, 0));
        taken |= pager.onInterceptTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 200, y, 0));
        taken |= pager.onInterceptTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 100, y, 0));
        pager.onInterceptTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 100, y, 0));
        return taken;
    }

    @Test
    public void aSwipeInTheBandIsLeftToThePageOnlyWhileTheBandIsOn() {
        // ViewPager builds its pages only once it is in a window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PreloadViewPager pager = new PreloadViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 4;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        activity.setContentView(pager, new ViewGroup.LayoutParams(400, 400));
        // Runs the pending layout so the pager has its pages and size before the swipes.
        shadowOf(Looper.getMainLooper()).idle();
        pager.setScopeY(100, 100);

        // Before setInterceptChild(true), even a swipe at y 150 turns the page.
        assertTrue(swipeIsTakenByPager(pager, 150));
        pager.setInterceptChild(true);
        // y 150 lies in the band set by setScopeY(100, 100), so the pager leaves that swipe to the
        // page. y 250 lies outside the band and is still taken.
        assertFalse(swipeIsTakenByPager(pager, 150));
        assertTrue(swipeIsTakenByPager(pager, 250));
    }
}
