/*
 * Connects the header holder's three fields to views in its layout through ButterKnife. bind looks
 * up each required view by id and casts it, and unbind clears the same fields so the holder stops
 * referencing those views.
 */
package com.raldadex.travel.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.raldadex.hunter.R;
import com.raldadex.view.MViewPager;

public class TravelHomePageAdapter$HeaderViewHolder$$ViewBinder<T extends TravelHomePageAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup throws if the id is missing from source or the view is not the field's type, and
   * the quoted field name appears in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.travel_homepage_top_roll_view_pager_container, "field 'flWholeContainer'");
    target.flWholeContainer = (FrameLayout) finder.castView(view, R.id.travel_homepage_top_roll_view_pager_container, "field 'flWholeContainer'");
    view = finder.findRequiredView(source, R.id.travel_homepage_top_roll_view_pager, "field 'viewPager'");
    target.viewPager = (MViewPager) finder.castView(view, R.id.travel_homepage_top_roll_view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.travel_homepage_top_roll_dot_container, "field 'llDotsContainer'");
    target.llDotsContainer = (LinearLayout) finder.castView(view, R.id.travel_homepage_top_roll_dot_container, "field 'llDotsContainer'");
  }

  /**
   * Nulls exactly the fields that bind set.
   */
  @Override public void unbind(T target) {
    target.flWholeContainer = null;
    target.viewPager = null;
    target.llDotsContainer = null;
  }
}
