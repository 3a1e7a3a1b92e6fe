/*
 * Stand-in for recyclerview-swipe 1.0.x (com.yanzhenjie.recyclerview.swipe; only 1.1.4, with
 * another API, is served): the adapter whose rows get the menus of their
 * SwipeMenuRecyclerView. Written from its callers.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * An adapter that makes each row's content in {@link #onCreateContentView}; when the list is a
 * SwipeMenuRecyclerView with a menu creator, the content is put in a row that also holds its
 * menus, and that row is what {@link #onCompatCreateViewHolder} gets.
 */
public abstract class SwipeMenuAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** Makes the content of a row of viewType. */
    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    /** Makes the holder of a row: realContentView is the content, or the row that holds it. */
    public abstract VH onCompatCreateViewHolder(View realContentView, int viewType);

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View content = onCreateContentView(parent, viewType);
        if (parent instanceof SwipeMenuRecyclerView) {
            content = ((SwipeMenuRecyclerView) parent).wrap(content, viewType);
        }
        return onCompatCreateViewHolder(content, viewType);
    }
}
