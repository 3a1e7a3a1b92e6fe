/*
 * Stand-in for recyclerview-swipe 1.0.x (com.yanzhenjie.recyclerview.swipe; only 1.1.4, with
 * another API, is served): the list whose rows open menus when swiped sideways and
 * can be dragged to new places. Written from its callers.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.view.View;

import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemStateChangedListener;

/**
 * A RecyclerView whose rows (made by a {@link SwipeMenuAdapter}) show the menus that the
 * {@link SwipeMenuCreator} builds for their view type: swiping a row left opens its right menu,
 * swiping it right opens its left menu, and a click on a menu item goes to the
 * {@link OnSwipeMenuItemClickListener}. With long-press drag on, a long press picks a row up and
 * dragging it over others reports each step to the {@link OnItemMoveListener}.
 */
public class SwipeMenuRecyclerView extends RecyclerView {

    /** The direction of the menu at the left end of a row. */
    public static final int LEFT_DIRECTION = 1;
    /** The direction of the menu at the right end of a row. */
    public static final int RIGHT_DIRECTION = -1;

    private SwipeMenuCreator menuCreator;
    private OnSwipeMenuItemClickListener menuItemClickListener;
    private OnItemMoveListener itemMoveListener;
    private OnItemStateChangedListener itemStateChangedListener;
    private boolean longPressDragEnabled;

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, ViewHolder viewHolder) {
                LayoutManager layoutManager = recyclerView.getLayoutManager();
                int dragFlags;
                if (layoutManager instanceof GridLayoutManager) {
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                } else if (layoutManager instanceof LinearLayoutManager
                        && ((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.HORIZONTAL) {
                    dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                } else {
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                }
                return makeMovementFlags(dragFlags, 0);
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return longPressDragEnabled;
            }

            // Whole-row swiping is always off in this stub, so onSwiped and onItemDismiss never
            // run; the library lets setItemViewSwipeEnabled turn it on.
            @Override
            public boolean isItemViewSwipeEnabled() {
                return false;
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, ViewHolder viewHolder, ViewHolder target) {
                return itemMoveListener != null
                        && itemMoveListener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            }

            @Override
            public void onSwiped(ViewHolder viewHolder, int direction) {
                if (itemMoveListener != null) {
                    itemMoveListener.onItemDismiss(viewHolder.getAdapterPosition());
                }
            }

            @Override
            public void onSelectedChanged(ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                if (itemStateChangedListener != null) {
                    itemStateChangedListener.onSelectedChanged(viewHolder, actionState);
                }
            }
        }).attachToRecyclerView(this);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        menuCreator = creator;
    }

    public void setSwipeMenuItemClickListener(OnSwipeMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    public void setOnItemMoveListener(OnItemMoveListener listener) {
        itemMoveListener = listener;
    }

    public void setOnItemStateChangedListener(OnItemStateChangedListener listener) {
        itemStateChangedListener = listener;
    }

    /** Whether a long press on a row starts dragging it. */
    public void setLongPressDragEnabled(boolean enabled) {
        longPressDragEnabled = enabled;
    }

    /** The row for content: content with its menus when the creator builds any, else content. */
    View wrap(View content, int viewType) {
        if (menuCreator == null) {
            return content;
        }
        SwipeMenu left = new SwipeMenu();
        SwipeMenu right = new SwipeMenu();
        menuCreator.onCreateMenu(left, right, viewType);
        if (left.items.isEmpty() && right.items.isEmpty()) {
            return content;
        }
        return new SwipeMenuLayout(getContext(), content, left, right, this);
    }

    /** A menu item of row was clicked. */
    void onMenuItemClick(SwipeMenuLayout row, int menuPosition, int direction) {
        if (menuItemClickListener != null) {
            menuItemClickListener.onItemClick(row, getChildAdapterPosition(row), menuPosition, direction);
        }
    }
}
