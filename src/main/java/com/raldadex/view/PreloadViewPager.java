/*
 * Lets pages keep sideways drags that begin in a band of the pager's height. At each down,
 * onInterceptTouchEvent records whether the touch falls in the band while the feature is on. For
 * the rest of that gesture, both touch methods return false without consulting ViewPager. Outside
 * the band, or with the feature off, ViewPager handles touches as usual.
 */
package com.raldadex.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that can leave a horizontal band of its height to its pages: with setInterceptChild
 * on, a touch that starts in the band set by setScopeY never turns the page, so a control there
 * (such as a seek bar) can be dragged sideways.
 */
public class PreloadViewPager extends ViewPager {
    private boolean interceptChild;
    private int scopeTop;
    private int scopeHeight;
    /** Whether the gesture under way began in the band while the band was on. */
    private boolean touchInScope;

    public PreloadViewPager(Context context) {
        super(context);
    }

    public PreloadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Hook for subclasses to set up their paging; they call it from their constructors.
     */
    public void init() {
    }

    /**
     * @param interceptChild true to leave touches that start in the band to the pages
     */
    public void setInterceptChild(boolean interceptChild) {
        this.interceptChild = interceptChild;
    }

    /**
     * Sets the band, in pixels from the top of this pager.
     *
     * @param top    where the band starts
     * @param height how tall it is
     */
    public void setScopeY(int top, int height) {
        this.scopeTop = top;
        this.scopeHeight = height;
    }

    /**
     * Sets how many pages stay built on each side of the current one. ViewPager always keeps the
     * pages next to the current one, which fill its width while dragging, so with belowMinimum
     * a limit under one (no preloading) is taken as one instead of being logged as too small.
     */
    public void setOffscreenPageLimit(int limit, boolean belowMinimum) {
        // Example: a limit of 0 with belowMinimum becomes 1; without it, 0 goes to ViewPager
        // unchanged.
        setOffscreenPageLimit(belowMinimum ? Math.max(limit, 1) : limit);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            float y = ev.getY();
            // ViewGroup always offers the down to onInterceptTouchEvent, so the flag is set before
            // any other event of the gesture. Example: a band at 200 with height 100 covers y from
            // 200 up to, but not including, 300.
            touchInScope = interceptChild && y >= scopeTop && y < scopeTop + scopeHeight;
        }
        return !touchInScope && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Refusing the down here too means a touch in the band that no page takes is dropped
        // rather than turning the page.
        return !touchInScope && super.onTouchEvent(ev);
    }
}
