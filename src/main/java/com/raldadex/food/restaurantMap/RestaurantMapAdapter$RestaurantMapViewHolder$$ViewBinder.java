/*
 * Generated ButterKnife binder that fills the five view fields of the restaurant-map item holder
 * from its inflated layout and clears them again. bind looks up each view by resource id and casts
 * it to the field's type; unbind sets the same fields back to null.
 */
package com.raldadex.food.restaurantMap;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.hunter.R;

public class RestaurantMapAdapter$RestaurantMapViewHolder$$ViewBinder<T extends RestaurantMapAdapter.RestaurantMapViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_restaurant_map_item_rl_container, "field 'rlWholeContainer'");
    target.rlWholeContainer = finder.castView(view, R.id.view_restaurant_map_item_rl_container, "field 'rlWholeContainer'");
    view = finder.findRequiredView(source, R.id.view_restaurant_map_item_rl_selected_container, "field 'rlSelectedContainer'");
    target.rlSelectedContainer = finder.castView(view, R.id.view_restaurant_map_item_rl_selected_container, "field 'rlSelectedContainer'");
    view = finder.findRequiredView(source, R.id.view_restaurant_map_iv_background, "field 'ivBackground'");
    target.ivBackground = finder.castView(view, R.id.view_restaurant_map_iv_background, "field 'ivBackground'");
    view = finder.findRequiredView(source, R.id.view_restaurant_map_tv_restaurant_name, "field 'tvRestaurantName'");
    target.tvRestaurantName = finder.castView(view, R.id.view_restaurant_map_tv_restaurant_name, "field 'tvRestaurantName'");
    view = finder.findRequiredView(source, R.id.view_restaurant_map_tv_distance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.view_restaurant_map_tv_distance, "field 'tvDistance'");
  }

  @Override
  public void unbind(T target) {
    target.rlWholeContainer = null;
    target.rlSelectedContainer = null;
    target.ivBackground = null;
    target.tvRestaurantName = null;
    target.tvDistance = null;
  }
}
