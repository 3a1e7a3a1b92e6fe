/*
 * Binds a tab bar row holder to its layout. bind looks up the name text view and the container
 * layout, casts them into the holder's fields and puts a debouncing click listener on the
 * container that calls itemClick; unbind clears both fields.
 */
package com.raldadex.travel.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldadex.hunter.R;

public class TravelSubjectTabBarAdapter$TabBarViewHolder$$ViewBinder<T extends TravelSubjectTabBarAdapter.TabBarViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so a layout without
    // these ids breaks binding at once.
    view = finder.findRequiredView(source, R.id.layout_house_subject_tab_bar_item_tv_name, "field 'tvTabBar'");
    target.tvTabBar = finder.castView(view, R.id.layout_house_subject_tab_bar_item_tv_name, "field 'tvTabBar'");
    view = finder.findRequiredView(source, R.id.layout_house_subject_tab_bar_item_ll_container, "field 'llTabBarContainer' and method 'itemClick'");
    target.llTabBarContainer = finder.castView(view, R.id.layout_house_subject_tab_bar_item_ll_container, "field 'llTabBarContainer'");
    // The debouncing listener lets ButterKnife suppress rapid repeat clicks before they reach
    // itemClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.itemClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTabBar = null;
    target.llTabBarContainer = null;
  }
}
