/*
 * Stand-in for recyclerview-swipe 1.0.x (com.yanzhenjie.recyclerview.swipe; only 1.1.4, with
 * another API, is served): the listener of rows dragged or swiped away. Written from its callers.
 */
package com.yanzhenjie.recyclerview.swipe.touch;

/**
 * Told when a dragged row passes over another, or a row is swiped away.
 */
public interface OnItemMoveListener {

    /** The row at fromPosition is dragged onto toPosition; true if the move was made. */
    boolean onItemMove(int fromPosition, int toPosition);

    /** The row at position was swiped away. */
    void onItemDismiss(int position);
}
