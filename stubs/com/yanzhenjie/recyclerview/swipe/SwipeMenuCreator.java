/*
 * Stand-in for recyclerview-swipe 1.0.x (com.yanzhenjie.recyclerview.swipe; only 1.1.4, with
 * another API, is served): the builder of each row's menus. Written from its callers.
 */
package com.yanzhenjie.recyclerview.swipe;

/**
 * Builds the menus of the rows of one view type: items added to swipeLeftMenu show at the left
 * end of the row, those added to swipeRightMenu at the right end.
 */
public interface SwipeMenuCreator {

    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
