/*
 * Stand-in for recyclerview-swipe 1.0.x (com.yanzhenjie.recyclerview.swipe; only 1.1.4, with
 * another API, is served): the listener of the drag state. Written from its callers.
 */
package com.yanzhenjie.recyclerview.swipe.touch;

import android.support.v7.widget.RecyclerView;

/**
 * Told when a row is picked up (ItemTouchHelper.ACTION_STATE_DRAG or ACTION_STATE_SWIPE) and
 * when it is let go (ACTION_STATE_IDLE, with a null holder).
 */
public interface OnItemStateChangedListener {

    void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState);
}
