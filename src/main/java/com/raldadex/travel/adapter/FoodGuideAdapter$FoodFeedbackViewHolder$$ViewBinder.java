/*
 * Binds the feedback row's root RelativeLayout into FoodFeedbackViewHolder.rlRootContainer, the
 * view that FoodGuideAdapter gives the feedback click listener, and clears it on unbind.
 */
package com.raldadex.travel.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.raldadex.hunter.R;

public class FoodGuideAdapter$FoodFeedbackViewHolder$$ViewBinder<T extends FoodGuideAdapter.FoodFeedbackViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // A required lookup, so the feedback layout must contain this id.
    view = finder.findRequiredView(source, R.id.view_food_guide_feedback_item_rl_container, "field 'rlRootContainer'");
    target.rlRootContainer = finder.castView(view, R.id.view_food_guide_feedback_item_rl_container, "field 'rlRootContainer'");
  }

  @Override public void unbind(T target) {
    target.rlRootContainer = null;
  }
}
