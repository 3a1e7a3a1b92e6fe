/*
 * Binds the order fragment's list and empty-state container from source and wires the empty-state
 * button to the target's clickFind. The button gets ButterKnife's DebouncingOnClickListener, which
 * collapses rapid repeated taps into a single call.
 */
package com.raldadex.activity.customer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldadex.hunter.R;

public class CustomerOrderFragment$$ViewBinder<T extends CustomerOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_order_recycler_view_container, "field 'orderRecyclerView'");
    target.orderRecyclerView = finder.castView(view, R.id.fragment_order_recycler_view_container, "field 'orderRecyclerView'");
    view = finder.findRequiredView(source, R.id.fragment_order_ll_empty_container, "field 'llEmptyContainer'");
    target.llEmptyContainer = finder.castView(view, R.id.fragment_order_ll_empty_container, "field 'llEmptyContainer'");
    view = finder.findRequiredView(source, R.id.fragment_order_empty_bt_find, "method 'clickFind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickFind();
      }
    });
  }

  /**
   * Only the two fields are cleared; the click listener set in bind stays attached to the button
   * view.
   */
  @Override public void unbind(T target) {
    target.orderRecyclerView = null;
    target.llEmptyContainer = null;
  }
}
