/*
 * Fills the five annotated fields of ChildrenAgeView from its inflated row. For each id, bind
 * finds the required view in source, casts it to the field's type, such as NumberAddSubView for
 * nvChildrenAge, and assigns it, failing with the quoted field name when the layout lacks that id.
 * unbind nulls all five fields so the wrapper stops referring to the views.
 */
package com.raldadex.travel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.hunter.R;
import com.raldadex.view.NumberAddSubView;

public class ChildrenAgeView$$ViewBinder<T extends ChildrenAgeView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_general_type_children_age_container, "field 'rlChildrenAgeContainer'");
    target.rlChildrenAgeContainer = finder.castView(view, R.id.view_general_type_children_age_container, "field 'rlChildrenAgeContainer'");
    view = finder.findRequiredView(source, R.id.view_general_type_tv_children_age_title_name, "field 'tvChildrenAgeTitle'");
    target.tvChildrenAgeTitle = finder.castView(view, R.id.view_general_type_tv_children_age_title_name, "field 'tvChildrenAgeTitle'");
    // nvChildrenAge is found by the id ending in number_view_container, so that view in the layout
    // must be a NumberAddSubView for the cast to succeed.
    view = finder.findRequiredView(source, R.id.view_general_type_children_number_view_container, "field 'nvChildrenAge'");
    target.nvChildrenAge = finder.castView(view, R.id.view_general_type_children_number_view_container, "field 'nvChildrenAge'");
    view = finder.findRequiredView(source, R.id.view_children_age_iv_top_divider, "field 'ivTopDivider'");
    target.ivTopDivider = finder.castView(view, R.id.view_children_age_iv_top_divider, "field 'ivTopDivider'");
    view = finder.findRequiredView(source, R.id.view_children_age_iv_bottom_divider, "field 'ivBottomDivider'");
    target.ivBottomDivider = finder.castView(view, R.id.view_children_age_iv_bottom_divider, "field 'ivBottomDivider'");
  }

  @Override public void unbind(T target) {
    target.rlChildrenAgeContainer = null;
    target.tvChildrenAgeTitle = null;
    target.nvChildrenAge = null;
    target.ivTopDivider = null;
    target.ivBottomDivider = null;
  }
}
