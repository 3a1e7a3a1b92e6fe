/*
 * Stand-in for recyclerview-swipe 1.0.x (com.yanzhenjie.recyclerview.swipe; only 1.1.4, with
 * another API, is served): the listener of clicks on menu items. Written from its callers.
 */
package com.yanzhenjie.recyclerview.swipe;

/**
 * Told when an item of a row's swipe menu is clicked.
 */
public interface OnSwipeMenuItemClickListener {

    /**
     * @param closeable       the row, to close its menu
     * @param adapterPosition the row's adapter position
     * @param menuPosition    the item's place in its menu, from 0
     * @param direction       {@link SwipeMenuRecyclerView#RIGHT_DIRECTION} for the menu at the
     *                        right end of the row, {@link SwipeMenuRecyclerView#LEFT_DIRECTION}
     *                        for the one at the left end
     */
    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
