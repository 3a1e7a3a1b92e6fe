/*
 * Fills the four view fields of a nearby food row holder from the row's views, and clears them
 * again. bind finds each view by its resource id under source and casts it to its field's type;
 * unbind sets the four fields to null.
 */
package com.raldadex.travel.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.raldadex.hunter.R;

public class NearbyFoodRecommendAdapter$NearbyFoodRecommendHolder$$ViewBinder<T extends NearbyFoodRecommendAdapter.NearbyFoodRecommendHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with an error naming the field, and a view of the
    // wrong type makes castView fail in the same way.
    view = finder.findRequiredView(source, R.id.item_nearby_food_recommend_rl_container, "field 'rlNearbyFoodRecommend'");
    target.rlNearbyFoodRecommend = finder.castView(view, R.id.item_nearby_food_recommend_rl_container, "field 'rlNearbyFoodRecommend'");
    view = finder.findRequiredView(source, R.id.item_nearby_food_recommend_iv_background, "field 'ivFoodBackground'");
    target.ivFoodBackground = finder.castView(view, R.id.item_nearby_food_recommend_iv_background, "field 'ivFoodBackground'");
    view = finder.findRequiredView(source, R.id.item_nearby_food_recommend_tv_title, "field 'tvFoodTitle'");
    target.tvFoodTitle = finder.castView(view, R.id.item_nearby_food_recommend_tv_title, "field 'tvFoodTitle'");
    view = finder.findRequiredView(source, R.id.item_nearby_food_recommend_tv_distance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.item_nearby_food_recommend_tv_distance, "field 'tvDistance'");
  }

  /**
   * Nulls the same four fields that bind set, so the holder drops its references to the row.
   */
  @Override public void unbind(T target) {
    target.rlNearbyFoodRecommend = null;
    target.ivFoodBackground = null;
    target.tvFoodTitle = null;
    target.tvDistance = null;
  }
}
