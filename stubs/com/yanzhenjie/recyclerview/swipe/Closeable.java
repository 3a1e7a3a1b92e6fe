/*
 * Stand-in for recyclerview-swipe 1.0.x (com.yanzhenjie.recyclerview.swipe; only 1.1.4, with
 * another API, is served): the open menu of a row, as its click listener gets it. Written from its
 * callers.
 */
package com.yanzhenjie.recyclerview.swipe;

/**
 * A row whose swipe menu can be closed.
 */
public interface Closeable {

    /** Slides the row's open menu shut. */
    void smoothCloseMenu();
}
