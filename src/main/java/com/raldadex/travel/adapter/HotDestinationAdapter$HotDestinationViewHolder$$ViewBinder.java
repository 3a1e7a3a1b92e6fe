/*
 * Connects the container, rounded background image, city label and area label of a hot destination
 * holder to views found by id, and sets all four fields back to null on unbind.
 */
package com.raldadex.travel.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.hunter.R;
import com.raldadex.view.RoundedImageView;

public class HotDestinationAdapter$HotDestinationViewHolder$$ViewBinder<T extends HotDestinationAdapter.HotDestinationViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with the quoted field name if the id is missing from the source,
    // so the item layout must contain all four ids.
    view = finder.findRequiredView(source, R.id.view_destination_item_rl_whole_view_container, "field 'rlWholeViewContainer'");
    target.rlWholeViewContainer = finder.castView(view, R.id.view_destination_item_rl_whole_view_container, "field 'rlWholeViewContainer'");
    view = finder.findRequiredView(source, R.id.view_destination_item_iv_background, "field 'ivBackground'");
    target.ivBackground = finder.castView(view, R.id.view_destination_item_iv_background, "field 'ivBackground'");
    view = finder.findRequiredView(source, R.id.view_destination_item_tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.view_destination_item_tv_city, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.view_destination_item_tv_area, "field 'tvArea'");
    target.tvArea = finder.castView(view, R.id.view_destination_item_tv_area, "field 'tvArea'");
  }

  /**
   * Nulling the fields drops the holder's references to the item views.
   */
  @Override public void unbind(T target) {
    target.rlWholeViewContainer = null;
    target.ivBackground = null;
    target.tvCity = null;
    target.tvArea = null;
  }
}
