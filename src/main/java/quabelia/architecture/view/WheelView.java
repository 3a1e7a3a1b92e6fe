/*
 * Rebuilds its children on every change: fillRows takes, through the adapter's getView, one row
 * for each of the five positions centred on currentItem and dims all but the middle one. Touches
 * are split between onInterceptTouchEvent, which takes over the gesture once it moves past the
 * touch slop, and onTouchEvent, which turns each full row height of drag into one setCurrentItem
 * step or, for a gesture that never moved, into a click on the row under the finger.
 * setCurrentItem is the only place the index changes and the changed listeners are told.
 */
package quabelia.architecture.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker that shows the current item in the middle of VISIBLE_ITEMS rows. Dragging
 * moves one item per row height dragged, and stops at the first and the last item; a tap on a row
 * reports that row's item to the OnWheelClickedListeners.
 */
public class WheelView extends LinearLayout {

    private static final int VISIBLE_ITEMS = 5;

    /**
     * Null until setViewAdapter; each method that reads it checks for null first.
     */
    private ArrayWheelAdapter<?> adapter;
    private int currentItem;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelClickedListener> clickingListeners = new ArrayList<OnWheelClickedListener>();
    private final int touchSlop;
    /**
     * downY is where the gesture began and is the origin of the slop test; lastY advances in whole
     * row heights and is the reference for the next step.
     */
    private float downY;
    private float lastY;
    /**
     * Set once the finger passes the slop in either touch handler and reset only on ACTION_DOWN;
     * while true, the release is not treated as a tap.
     */
    private boolean moved;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Shows the adapter's items, starting at the first.
     */
    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        // Reset to 0 directly, so the changed listeners are not told.
        currentItem = 0;
        fillRows();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    /**
     * Makes the index the current item and tells the OnWheelChangedListeners. An index outside the
     * items, or the current one, changes nothing.
     *
     * @param animated whether the rows slide to their new place
     */
    public void setCurrentItem(int index, boolean animated) {
        // Returning before the listeners are told means that dragging past either end changes
        // nothing and fires no callback.
        if (adapter == null || index < 0 || index >= adapter.getCount() || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        fillRows();
        if (animated && getChildCount() > 0) {
            // The rows start shifted by the distance moved and slide back: from item 2 to 4 with
            // 50 px rows they start 100 px lower, so they appear to move up.
            TranslateAnimation animation = new TranslateAnimation(0, 0, (index - old) * getChildAt(0).getHeight(), 0);
            animation.setDuration(200);
            startAnimation(animation);
        }
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, index);
        }
    }

    /**
     * One row for each visible position; a position before the first or after the last item gets
     * an invisible row of the same height.
     */
    private void fillRows() {
        // Every call creates the rows anew from the adapter, with a null convertView, so no row
        // view is reused.
        removeAllViews();
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        // With five visible, i runs from currentItem - 2 to currentItem + 2; at item 0 of 3,
        // positions -2 and -1 get invisible rows and 0 to 2 show items.
        for (int i = currentItem - VISIBLE_ITEMS / 2; i <= currentItem + VISIBLE_ITEMS / 2; i++) {
            boolean isItem = i >= 0 && i < adapter.getCount();
            // A position outside the items borrows item 0's view, so the invisible spacer has a
            // real row's height.
            View row = adapter.getView(isItem ? i : 0, null, this);
            row.setVisibility(isItem ? VISIBLE : INVISIBLE);
            row.setAlpha(i == currentItem ? 1f : 0.4f);
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Taps stay with the rows' own views; a drag is the wheel's.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            lastY = downY;
            moved = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getY() - downY) > touchSlop) {
            moved = true;
        }
        // Returning true takes the rest of the gesture away from the row views, which then receive
        // a cancel.
        return moved;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (adapter == null || getChildCount() == 0) {
            return false;
        }
        // Kept at least 1 so that an unmeasured row of height 0 cannot make the step loops run
        // without end.
        int rowHeight = Math.max(1, getChildAt(0).getHeight());
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Later moves reach here without passing through onInterceptTouchEvent when no row
                // took the down, so the slop test is repeated; downY still comes from the down it
                // saw.
                moved = moved || Math.abs(ev.getY() - downY) > touchSlop;
                if (moved) {
                    // Dragging down brings the earlier items into the middle.
                    while (ev.getY() - lastY >= rowHeight) {
                        // Each pass consumes one row height: a 130 px drag down with 50 px rows
                        // steps back two items and leaves 30 px toward the next step.
                        lastY += rowHeight;
                        setCurrentItem(currentItem - 1, false);
                    }
                    // Dragging up advances the same way; lastY moves even when the wheel is
                    // already at its last item and setCurrentItem ignores the step.
                    while (lastY - ev.getY() >= rowHeight) {
                        lastY -= rowHeight;
                        setCurrentItem(currentItem + 1, false);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    // Maps the release point to a row: with 10 px top padding and 50 px rows, y =
                    // 135 gives row 2, the middle one, so item equals currentItem.
                    int row = (int) ((ev.getY() - getPaddingTop()) / rowHeight);
                    int item = currentItem - VISIBLE_ITEMS / 2 + row;
                    // Spacer rows before the first or after the last item, and points below the
                    // last row, report nothing.
                    if (row < getChildCount() && item >= 0 && item < adapter.getCount()) {
                        for (OnWheelClickedListener listener : clickingListeners) {
                            listener.onItemClicked(this, item);
                        }
                    }
                }
                break;
            default:
                break;
        }
        // Returning true, also for ACTION_DOWN, keeps the later events of the gesture coming here.
        return true;
    }
}
