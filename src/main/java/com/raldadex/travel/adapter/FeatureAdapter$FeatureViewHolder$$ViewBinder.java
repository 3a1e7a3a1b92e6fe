/*
 * Finds the feature row's container layout and its new-item bubble image in a FeatureViewHolder's
 * item view, assigns them to rlFeatureContainer and ivNewBubble, and nulls both on unbind.
 */
package com.raldadex.travel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.raldadex.hunter.R;

public class FeatureAdapter$FeatureViewHolder$$ViewBinder<T extends FeatureAdapter.FeatureViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Both lookups are required, so an item layout missing either id fails at bind time with a
    // message naming the field.
    view = finder.findRequiredView(source, R.id.travel_feature_item_rl_container, "field 'rlFeatureContainer'");
    target.rlFeatureContainer = finder.castView(view, R.id.travel_feature_item_rl_container, "field 'rlFeatureContainer'");
    view = finder.findRequiredView(source, R.id.travel_condition_iv_new_bubble, "field 'ivNewBubble'");
    target.ivNewBubble = finder.castView(view, R.id.travel_condition_iv_new_bubble, "field 'ivNewBubble'");
  }

  @Override public void unbind(T target) {
    target.rlFeatureContainer = null;
    target.ivNewBubble = null;
  }
}
