/*
 * Fills the five view fields of a nearby house recommendation row holder from the row's views, and
 * clears them again. bind finds each view by its resource id under source and casts it to its
 * field's type; unbind sets the five fields back to null.
 */
package com.raldadex.travel.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.raldadex.hunter.R;

public class NearbyRecommendAdapter$NearbyRecommendViewHolder$$ViewBinder<T extends NearbyRecommendAdapter.NearbyRecommendViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with an error that names the field, so each id must
    // exist in the row layout.
    view = finder.findRequiredView(source, R.id.view_recommend_item_rl_whole_container, "field 'rlWholeContainer'");
    target.rlWholeContainer = finder.castView(view, R.id.view_recommend_item_rl_whole_container, "field 'rlWholeContainer'");
    view = finder.findRequiredView(source, R.id.view_recommend_item_iv_photo, "field 'ivPhoto'");
    target.ivPhoto = finder.castView(view, R.id.view_recommend_item_iv_photo, "field 'ivPhoto'");
    view = finder.findRequiredView(source, R.id.view_recommend_item_tv_house_name, "field 'tvHouseName'");
    target.tvHouseName = finder.castView(view, R.id.view_recommend_item_tv_house_name, "field 'tvHouseName'");
    // The field tvDistanceInfo is bound to the id named tv_address, so the distance text set by
    // the adapter appears in that view.
    view = finder.findRequiredView(source, R.id.view_recommend_item_tv_address, "field 'tvDistanceInfo'");
    target.tvDistanceInfo = finder.castView(view, R.id.view_recommend_item_tv_address, "field 'tvDistanceInfo'");
    view = finder.findRequiredView(source, R.id.view_recommend_item_tv_price_info, "field 'tvPriceInfo'");
    target.tvPriceInfo = finder.castView(view, R.id.view_recommend_item_tv_price_info, "field 'tvPriceInfo'");
  }

  /**
   * Clears the same five fields that bind set.
   */
  @Override public void unbind(T target) {
    target.rlWholeContainer = null;
    target.ivPhoto = null;
    target.tvHouseName = null;
    target.tvDistanceInfo = null;
    target.tvPriceInfo = null;
  }
}
