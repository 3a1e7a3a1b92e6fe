/*
 * Stand-in for discretescrollview (com.yarolegovich.discretescrollview, not served by any
 * registry): a horizontal list that always comes to rest with one item centred, the current one,
 * and tells its listeners when scrolling starts, goes on and ends. Written from its callers.
 */
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal RecyclerView that snaps to one item at a time. When it comes to rest, listeners
 * get onScrollEnd with the centred (current) item's holder and adapter position.
 */
public class DiscreteScrollView extends RecyclerView {

    /** Told of the scrolling between items. */
    public interface ScrollStateChangeListener<T extends ViewHolder> {

        /** Scrolling leaves the current item. */
        void onScrollStart(T currentItemHolder, int adapterPosition);

        /** Scrolling came to rest with this item centred. */
        void onScrollEnd(T currentItemHolder, int adapterPosition);

        /**
         * The list moved: scrollPosition is how far the current item is from the centre, from -1
         * (one item to the left) to 1 (one item to the right); newCurrent is the item nearest the
         * centre now.
         */
        void onScroll(float scrollPosition, T currentHolder, T newCurrentHolder);
    }

    private final List<ScrollStateChangeListener<ViewHolder>> listeners = new ArrayList<ScrollStateChangeListener<ViewHolder>>();
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private ScaleTransformer transformer;
    private int offscreenItems;
    private int currentPosition;
    private boolean scrolling;

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            protected int getExtraLayoutSpace(State state) {
                return offscreenItems * (getChildCount() > 0 ? getChildAt(0).getWidth() : getWidth());
            }
        });
        setClipToPadding(false);
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                onStateChanged();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                onMoved();
            }
        });
    }

    /** Lays out this many items beyond the visible ones on each side. */
    public void setOffscreenItems(int items) {
        offscreenItems = items;
        requestLayout();
    }

    public void setItemTransformer(ScaleTransformer transformer) {
        this.transformer = transformer;
        transformItems();
    }

    @SuppressWarnings("unchecked")
    public void addScrollStateChangeListener(ScrollStateChangeListener<?> listener) {
        listeners.add((ScrollStateChangeListener<ViewHolder>) listener);
    }

    /** Scrolls until the item at position is centred. */
    @Override
    public void smoothScrollToPosition(int position) {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null || getAdapter() == null || position < 0 || position >= getAdapter().getItemCount()) {
            return;
        }
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                return (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2;
            }
        };
        scroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(scroller);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Pads both ends by half the free space, so that the first and last items can be centred.
        if (getChildCount() > 0) {
            int padding = Math.max(0, (getWidth() - getChildAt(0).getWidth()) / 2);
            if (padding != getPaddingLeft() || padding != getPaddingRight()) {
                setPadding(padding, getPaddingTop(), padding, getPaddingBottom());
            }
        }
        transformItems();
    }

    private void onStateChanged() {
        if (getScrollState() != SCROLL_STATE_IDLE) {
            if (!scrolling) {
                scrolling = true;
                ViewHolder current = findViewHolderForAdapterPosition(currentPosition);
                for (ScrollStateChangeListener<ViewHolder> listener : new ArrayList<ScrollStateChangeListener<ViewHolder>>(listeners)) {
                    listener.onScrollStart(current, currentPosition);
                }
            }
            return;
        }
        View snapped = getLayoutManager() == null ? null : snapHelper.findSnapView(getLayoutManager());
        if (snapped == null) {
            return;
        }
        int[] distance = snapHelper.calculateDistanceToFinalSnap(getLayoutManager(), snapped);
        if (distance[0] != 0 || distance[1] != 0) {
            return;    // the snap helper moves it on to the centre; the end comes after that
        }
        scrolling = false;
        ViewHolder holder = getChildViewHolder(snapped);
        currentPosition = holder.getAdapterPosition();
        for (ScrollStateChangeListener<ViewHolder> listener : new ArrayList<ScrollStateChangeListener<ViewHolder>>(listeners)) {
            listener.onScrollEnd(holder, currentPosition);
        }
    }

    private void onMoved() {
        transformItems();
        ViewHolder current = findViewHolderForAdapterPosition(currentPosition);
        View nearest = getLayoutManager() == null ? null : snapHelper.findSnapView(getLayoutManager());
        if (current == null || nearest == null || listeners.isEmpty()) {
            return;
        }
        float position = Math.max(-1f, Math.min(1f, positionOf(current.itemView)));
        ViewHolder newCurrent = getChildViewHolder(nearest);
        for (ScrollStateChangeListener<ViewHolder> listener : new ArrayList<ScrollStateChangeListener<ViewHolder>>(listeners)) {
            listener.onScroll(position, current, newCurrent);
        }
    }

    private void transformItems() {
        if (transformer == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            transformer.transformItem(child, positionOf(child));
        }
    }

    /** How far child's centre is from this view's centre, in child widths. */
    private float positionOf(View child) {
        float center = (getPaddingLeft() + getWidth() - getPaddingRight()) / 2f;
        float childCenter = (child.getLeft() + child.getRight()) / 2f;
        return child.getWidth() == 0 ? 0f : (childCenter - center) / child.getWidth();
    }
}
