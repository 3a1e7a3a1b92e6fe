/*
 * Binds four views of the invalid-order screen from source into the activity's fields and clears
 * them again in unbind. bind looks up each id through the finder and casts the view to the field's
 * type. The quoted text names the field in any error the finder reports for a missing or mistyped
 * view.
 */
package com.raldadex.activity.customer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.hunter.R;

public class CustomerInvalidOrderActivity$$ViewBinder<T extends CustomerInvalidOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_item_food_fiiish_list_top_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_item_food_fiiish_list_top_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_item_food_fiiish_list_top_title, "field 'tvTopTitle'");
    target.tvTopTitle = finder.castView(view, R.id.tv_item_food_fiiish_list_top_title, "field 'tvTopTitle'");
    view = finder.findRequiredView(source, R.id.activity_invalid_order_top_bar_container, "field 'llTopBarContainer'");
    target.llTopBarContainer = finder.castView(view, R.id.activity_invalid_order_top_bar_container, "field 'llTopBarContainer'");
    view = finder.findRequiredView(source, R.id.activity_invalid_order_rv_container, "field 'rvOrderList'");
    target.rvOrderList = finder.castView(view, R.id.activity_invalid_order_rv_container, "field 'rvOrderList'");
  }

  /**
   * unbind nulls every field that bind set, so the target stops holding these views; any later use
   * of them in the target sees null.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTopTitle = null;
    target.llTopBarContainer = null;
    target.rvOrderList = null;
  }
}
