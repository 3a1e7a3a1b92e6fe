/*
 * Wires RestaurantMapActivity's fields to its layout. bind looks up each required view by id,
 * casts it into the matching field and attaches the back-button click handler, and unbind nulls
 * the three view fields. findRequiredView fails with the given field description if an id is
 * absent from the layout.
 */
package com.raldadex.food.restaurantMap;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldadex.hunter.R;
import com.raldadex.view.GeneralWebView;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class RestaurantMapActivity$$ViewBinder<T extends RestaurantMapActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_restaurant_map_container, "field 'webView'");
    target.webView = finder.castView(view, R.id.activity_restaurant_map_container, "field 'webView'");
    view = finder.findRequiredView(source, R.id.activity_restaurant_map_tv_bottom_title_container, "field 'tvBottomTitle'");
    target.tvBottomTitle = finder.castView(view, R.id.activity_restaurant_map_tv_bottom_title_container, "field 'tvBottomTitle'");
    view = finder.findRequiredView(source, R.id.activity_restaurant_map_scroll_view_container, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.activity_restaurant_map_scroll_view_container, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.activity_restaurant_map_iv_back, "method 'clickBack'");
    // Butter Knife's DebouncingOnClickListener drops clicks that arrive before the previous one
    // has been handled, so a quick double tap calls clickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  /**
   * The back button's listener is not removed here; only the field references are released.
   */
  @Override public void unbind(T target) {
    target.webView = null;
    target.tvBottomTitle = null;
    target.scrollView = null;
  }
}
