/*
 * Binds the four views of a FoodGuideAdapter city row into a FoodGuideViewHolder: the whole-row
 * container, background image, city name and area text. It nulls them on unbind so the holder
 * stops referencing the row's views.
 */
package com.raldadex.travel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.hunter.R;

public class FoodGuideAdapter$FoodGuideViewHolder$$ViewBinder<T extends FoodGuideAdapter.FoodGuideViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each lookup is required: a view_destination_item layout missing any of these ids fails with
    // a message naming the field. castView then casts the found view to that field's declared
    // type.
    view = finder.findRequiredView(source, R.id.view_destination_item_rl_whole_view_container, "field 'rlWholeViewContainer'");
    target.rlWholeViewContainer = finder.castView(view, R.id.view_destination_item_rl_whole_view_container, "field 'rlWholeViewContainer'");
    view = finder.findRequiredView(source, R.id.view_destination_item_iv_background, "field 'ivBackground'");
    target.ivBackground = finder.castView(view, R.id.view_destination_item_iv_background, "field 'ivBackground'");
    view = finder.findRequiredView(source, R.id.view_destination_item_tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.view_destination_item_tv_city, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.view_destination_item_tv_area, "field 'tvArea'");
    target.tvArea = finder.castView(view, R.id.view_destination_item_tv_area, "field 'tvArea'");
  }

  @Override public void unbind(T target) {
    target.rlWholeViewContainer = null;
    target.ivBackground = null;
    target.tvCity = null;
    target.tvArea = null;
  }
}
