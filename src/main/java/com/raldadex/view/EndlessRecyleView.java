/*
 * Wraps the list class, which is reached as a nested class. The scroll listener added in the
 * constructor checks each downward scroll. The loading flag it sets blocks further requests until
 * setLoaded clears it, so resetting that flag is the caller's job.
 */
package com.raldadex.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Holds the endless list view. A layout names it as
 * {@code <view class="com.raldadex.view.EndlessRecyleView$RaldaDexEndlessRecyleView" .../>}.
 */
public final class EndlessRecyleView {

    /**
     * RecyclerView, with a LinearLayoutManager, that asks for the next page when the user scrolls
     * down to its last item. It asks once, then waits until setLoaded says the page has come.
     */
    public static class RaldaDexEndlessRecyleView extends RecyclerView {
        private OnLoadMoreListener onLoadMoreListener;
        /**
         * Set when a page is asked for and cleared only by setLoaded; it must be cleared after a
         * failed load too, or no further page is asked for.
         */
        private boolean loading;

        /**
         * Asked to load the next page.
         */
        public interface OnLoadMoreListener {
            void onLoadMore();
        }

        public RaldaDexEndlessRecyleView(Context context) {
            this(context, null);
        }

        public RaldaDexEndlessRecyleView(Context context, AttributeSet attrs) {
            super(context, attrs);
            addOnScrollListener(new OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // dy is 0 for the scroll callback that follows a layout and negative for
                    // upward scrolls, so neither asks for a page; other layout managers are
                    // ignored.
                    if (dy <= 0 || loading || onLoadMoreListener == null
                            || !(getLayoutManager() instanceof LinearLayoutManager)) {
                        return;
                    }
                    LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
                    int total = manager.getItemCount();
                    // An empty list never asks, and the end is reached when the last visible
                    // position is the last item.
                    if (total > 0 && manager.findLastVisibleItemPosition() >= total - 1) {
                        loading = true;
                        onLoadMoreListener.onLoadMore();
                    }
                }
            });
        }

        public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
            this.onLoadMoreListener = onLoadMoreListener;
        }

        /**
         * Says that the page asked for has come, so the next scroll to the end asks again.
         */
        public void setLoaded() {
            loading = false;
        }
    }
}
