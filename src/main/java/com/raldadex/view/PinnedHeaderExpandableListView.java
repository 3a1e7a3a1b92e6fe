/*
 * Draws an extra view, never added as a child, over the top of an expandable list and keeps it
 * matched to the first visible group. The header comes from OnHeaderUpdateListener and is sized in
 * onMeasure. refreshHeader runs after each layout and each scroll; it places the header and asks
 * the listener to fill it, and dispatchDraw paints it above the rows. dispatchTouchEvent turns a
 * tap inside the header's bounds into a group toggle instead of a row click.
 */
package com.raldadex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * Expandable list that pins a header for the group at its top. The header shows the group of
 * the first visible row; when the next group's row reaches it, that row pushes it up and out.
 * A tap on the header never reaches the row under it; it opens or closes the header's group when
 * groups may be clicked. A drag that starts on the header scrolls the list.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {
    private OnScrollListener scrollListener;
    private OnHeaderUpdateListener headerUpdateListener;
    private View header;
    private int headerWidth;
    private int headerHeight;
    private boolean canClickGroup = true;
    /** Whether the gesture under way is still a tap on the header. */
    private boolean tapOnHeader;
    private float downY;
    /**
     * Distance in pixels a finger may move before a touch on the header counts as a drag.
     */
    private final int touchSlop;

    /**
     * Supplies the pinned header and fills it for a group.
     */
    public interface OnHeaderUpdateListener {
        /** @return the header view, made once */
        View getPinnedHeader();

        /**
         * @param firstVisibleGroupPos the group of the first visible row, or -1 when that row is
         *                             no group's (a footer)
         */
        void updatePinnedHeader(View headerView, int firstVisibleGroupPos);
    }

    public PinnedHeaderExpandableListView(Context context) {
        this(context, null);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Registered through super so the override below, which only stores the outside listener,
        // cannot displace it.
        super.setOnScrollListener(this);
    }

    /**
     * The list listens to its own scrolling to move the header, and passes each event on to this
     * listener.
     */
    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
        this.headerUpdateListener = listener;
        // getPinnedHeader is asked once per listener; a null listener removes the header, and the
        // list then acts as a plain one.
        header = listener == null ? null : listener.getPinnedHeader();
        if (header != null && header.getLayoutParams() == null) {
            // measureChild reads the header's layout params, so the header needs some.
            header.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        requestLayout();
    }

    /**
     * @param canClickGroup false to make a tap on the pinned header do nothing
     */
    public void setCanClickGroup(boolean canClickGroup) {
        this.canClickGroup = canClickGroup;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (header != null) {
            // The list's own specs, less its padding, size the header; with a WRAP_CONTENT height
            // it is as tall as its content.
            measureChild(header, widthMeasureSpec, heightMeasureSpec);
            headerWidth = header.getMeasuredWidth();
            headerHeight = header.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        refreshHeader();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (header != null && header.getVisibility() == VISIBLE) {
            int save = canvas.save();
            // The header's top is zero or negative, so a pushed header is drawn partly above the
            // list's top edge.
            canvas.translate(header.getLeft(), header.getTop());
            header.draw(canvas);
            canvas.restoreToCount(save);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (header == null || header.getVisibility() != VISIBLE) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Uses the header's laid-out bounds, so when it is pushed up only its visible part
                // counts.
                tapOnHeader = ev.getY() >= header.getTop() && ev.getY() < header.getBottom();
                // The down still goes on to the list below, so the row under the header starts its
                // press.
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (tapOnHeader && Math.abs(ev.getY() - downY) > touchSlop) {
                    // A drag that starts on the header scrolls the list.
                    tapOnHeader = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (tapOnHeader) {
                    tapOnHeader = false;
                    // The row under the header must not take the tap.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    // A copy of the event with its action changed to cancel ends that row's press
                    // and click; the up itself never reaches the list.
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    if (canClickGroup) {
                        toggleFirstVisibleGroup();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void toggleFirstVisibleGroup() {
        int group = firstVisibleGroup();
        if (group >= 0) {
            if (isGroupExpanded(group)) {
                collapseGroup(group);
            } else {
                expandGroup(group);
            }
        }
    }

    private int firstVisibleGroup() {
        // PACKED_POSITION_VALUE_NULL comes back for flat positions that belong to no group, such
        // as footers.
        long packed = getExpandableListPosition(getFirstVisiblePosition());
        return packed == PACKED_POSITION_VALUE_NULL ? -1 : getPackedPositionGroup(packed);
    }

    /**
     * Lays the header at the top, pushed up by the next group's row when that row is under it,
     * and has it filled for the first visible group.
     */
    private void refreshHeader() {
        if (header == null || getChildCount() == 0) {
            return;
        }
        int firstGroup = firstVisibleGroup();
        int offset = 0;
        int nextPosition = getFirstVisiblePosition() + 1;
        long nextPacked = getExpandableListPosition(nextPosition);
        // Child 1 is the row at the first visible position plus one, matching nextPosition.
        View next = getChildAt(1);
        if (next != null && nextPacked != PACKED_POSITION_VALUE_NULL
                && getPackedPositionType(nextPacked) == PACKED_POSITION_TYPE_GROUP
                && getPackedPositionGroup(nextPacked) != firstGroup && next.getTop() < headerHeight) {
            // Example: a 60 px header with the next group's row at top 40 gives an offset of -20,
            // so the header spans -20 to 40 and its bottom meets that row.
            offset = next.getTop() - headerHeight;
        }
        header.layout(0, offset, headerWidth, headerHeight + offset);
        if (headerUpdateListener != null) {
            headerUpdateListener.updatePinnedHeader(header, firstGroup);
        }
        invalidate();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The header is moved first, so the outside listener sees it already in place.
        refreshHeader();
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
