/*
 * Calls onLoadMore with an increasing page number each time a RecyclerView with a
 * LinearLayoutManager is scrolled to its last item. Every scroll is also passed to onScroll.
 */
package com.raldadex.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

abstract public class LoadMoreRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

  private int previousTotal = 0; // The total number of items in the dataset after the last load
  private int current_page = 1;
  private boolean loading = true; // True if we are still waiting for the last set of data to load.
    private LinearLayoutManager mLinearLayoutManager;

  public LoadMoreRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
      this.mLinearLayoutManager = linearLayoutManager;
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    super.onScrolled(recyclerView, dx, dy);
    int visibleItemCount = recyclerView.getChildCount();
    int totalItemCount = mLinearLayoutManager.getItemCount();
    int firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

    onScroll(recyclerView, dx, dy);
    int visibleThreshold = 0;
    // While waiting, a growth in item count means the last page arrived. For example,
    // previousTotal 20 with 40 items now clears the flag and records 40.
    if (loading) {
      if (totalItemCount > previousTotal) {
        loading = false;
        previousTotal = totalItemCount;
      }
    }
    // Fires when the items before the visible window cover the rest. With 40 items, 5 visible and
    // 35 first visible, 35 <= 35, so page 2 is requested and no new request fires until the count
    // exceeds 40.
    if (!loading  && (totalItemCount - visibleItemCount)
        <= (firstVisibleItem + visibleThreshold)) {
      // End has been reached
      current_page++;

      onLoadMore(current_page);

      loading = true;
    }
  }

  /**
   * Resets paging for a fresh list; the next trigger requests page 2 once any items have arrived.
   */
  public void initData() {
      this.previousTotal = 0;
      this.current_page = 1;
      this.loading = true;
  }

    public abstract void onLoadMore(int current_page);

    public abstract void onScroll(RecyclerView recyclerView, int dx, int dy);
}
