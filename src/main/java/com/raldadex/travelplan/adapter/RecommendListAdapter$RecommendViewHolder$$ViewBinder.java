/*
 * Binds the five views of one recommended-house row to the RecommendViewHolder fields by resource
 * id, and clears them again. For each field, findRequiredView fails with a message naming the
 * field when the id is missing from the row, and castView casts the view to the field's type,
 * RelativeLayout for the two containers, ImageView for the background and TextView for the two
 * texts. The RecommendViewHolder constructor triggers bind through ButterKnife.bind, so
 * onBindViewHolder and setRecommendTipView find every field set. unbind nulls the same five
 * fields.
 */
package com.raldadex.travelplan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.hunter.R;

/**
 * The type bound T keeps this binder to RecommendViewHolder or its subclasses, whose fields it
 * writes directly.
 */
public class RecommendListAdapter$RecommendViewHolder$$ViewBinder<T extends RecommendListAdapter.RecommendViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recommend_list_view_item_rl_whole_container, "field 'rlWholeContainer'");
    target.rlWholeContainer = finder.castView(view, R.id.recommend_list_view_item_rl_whole_container, "field 'rlWholeContainer'");
    view = finder.findRequiredView(source, R.id.recommend_list_view_item_iv_background, "field 'ivBackground'");
    target.ivBackground = finder.castView(view, R.id.recommend_list_view_item_iv_background, "field 'ivBackground'");
    view = finder.findRequiredView(source, R.id.recommend_list_view_item_rl_title_container, "field 'rlTitleContainer'");
    target.rlTitleContainer = finder.castView(view, R.id.recommend_list_view_item_rl_title_container, "field 'rlTitleContainer'");
    view = finder.findRequiredView(source, R.id.recommend_list_view_item_tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.recommend_list_view_item_tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.recommend_list_view_item_tv_house_name, "field 'tvHouseName'");
    target.tvHouseName = finder.castView(view, R.id.recommend_list_view_item_tv_house_name, "field 'tvHouseName'");
  }

  @Override public void unbind(T target) {
    target.rlWholeContainer = null;
    target.ivBackground = null;
    target.rlTitleContainer = null;
    target.tvTitle = null;
    target.tvHouseName = null;
  }
}
