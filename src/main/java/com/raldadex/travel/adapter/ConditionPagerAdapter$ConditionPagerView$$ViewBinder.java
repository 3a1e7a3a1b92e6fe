/*
 * Binds the RecyclerView with id layout_condition_recycler_view_container from a
 * ConditionPagerView's inflated page into its recyclerView field, and clears that field on unbind.
 */
package com.raldadex.travel.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.raldadex.hunter.R;

public class ConditionPagerAdapter$ConditionPagerView$$ViewBinder<T extends ConditionPagerAdapter.ConditionPagerView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The lookup is required, so any page layout wrapped by ConditionPagerView must contain this
    // id or binding fails with a message naming the field.
    view = finder.findRequiredView(source, R.id.layout_condition_recycler_view_container, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.layout_condition_recycler_view_container, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
