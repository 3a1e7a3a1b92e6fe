/*
 * Splits one touch gesture between scrolling and day selection, going by time and distance. A
 * press starts a long-press timer, and moving past the touch slop first cancels it so the gesture
 * scrolls. If the timer fires first, the view stops intercepting and the calendar gets the rest of
 * the drag. Scroll changes are passed to an optional listener.
 */
package com.raldadex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Scroll view around a TouchCalendarView. A drag scrolls the calendar; a press held still for the
 * long-press time switches the calendar to drag selection, and the drag that follows selects days
 * instead of scrolling. The calendar hears each scroll, to draw the rows in view.
 */
public class ScrollTouchCalendarView extends ScrollView {
    private final TouchCalendarView touchCalendarView;
    private OnScrollChangedListener onScrollChangedListener;
    /**
     * Distance in pixels a finger may move before the gesture counts as a drag.
     */
    private final int touchSlop;
    /**
     * Where the current press began, used to measure how far the finger has moved.
     */
    private float downX;
    private float downY;
    /** Whether the gesture under way selects days. */
    private boolean selecting;
    /**
     * Posted on each press and run on the UI thread after the long-press timeout, unless a move or
     * a lift removes it first.
     */
    private final Runnable startSelecting = new Runnable() {
        @Override
        public void run() {
            selecting = true;
            touchCalendarView.isCanTouch(true);
        }
    };

    /**
     * Hears each scroll of this view.
     */
    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public ScrollTouchCalendarView(Context context) {
        this(context, null);
    }

    public ScrollTouchCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The calendar sizes itself with LinearLayout parameters, so it sits in a LinearLayout.
        LinearLayout holder = new LinearLayout(context);
        // The calendar is given this scroll view as well as the context.
        touchCalendarView = new TouchCalendarView(context, this);
        holder.addView(touchCalendarView);
        addView(holder);
    }

    public TouchCalendarView getTouchCalendarView() {
        return touchCalendarView;
    }

    public void setOnScrollListener(OnScrollChangedListener listener) {
        this.onScrollChangedListener = listener;
    }

    /**
     * Turns the calendar on or off with this view.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Passes the state on, so a turned-off screen turns off the calendar too.
        touchCalendarView.setEnabled(enabled);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each new press starts as a scroll; selecting stays set from the previous gesture
                // until this line clears it.
                selecting = false;
                downX = ev.getX();
                downY = ev.getY();
                // The timer starts at every press, even one that turns out to be a drag.
                postDelayed(startSelecting, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                // With a slop of 16 px, a move of 10 px across and 15 px down covers about 18 px,
                // which cancels the timer.
                if (!selecting && Math.hypot(ev.getX() - downX, ev.getY() - downY) > touchSlop) {
                    // Moved before the long press: this gesture scrolls.
                    removeCallbacks(startSelecting);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A lift or cancel before the timeout removes the timer, so a quick tap never
                // starts selection.
                removeCallbacks(startSelecting);
                break;
            default:
                break;
        }
        // While selecting, this view never intercepts, so moves reach the calendar; otherwise
        // ScrollView decides, and it takes the gesture once the drag passes the slop.
        return !selecting && super.onInterceptTouchEvent(ev);
    }
}
