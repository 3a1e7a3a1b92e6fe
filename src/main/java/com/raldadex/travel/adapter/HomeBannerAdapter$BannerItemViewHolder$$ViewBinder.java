/*
 * Connects the two view fields of a home banner item holder to views found by id in a given
 * source, and clears them again on unbind.
 */
package com.raldadex.travel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.raldadex.hunter.R;

public class HomeBannerAdapter$BannerItemViewHolder$$ViewBinder<T extends HomeBannerAdapter.BannerItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView and castView use the quoted field name in the error ButterKnife raises when
    // the id is missing from the source or the view has another type.
    view = finder.findRequiredView(source, R.id.view_home_banner_item_rl_whole_view_container, "field 'rlWholeViewContainer'");
    target.rlWholeViewContainer = finder.castView(view, R.id.view_home_banner_item_rl_whole_view_container, "field 'rlWholeViewContainer'");
    view = finder.findRequiredView(source, R.id.view_home_banner_item_iv_background, "field 'ivBackground'");
    target.ivBackground = finder.castView(view, R.id.view_home_banner_item_iv_background, "field 'ivBackground'");
  }

  /**
   * Nulling both fields drops the holder's references to the item views.
   */
  @Override public void unbind(T target) {
    target.rlWholeViewContainer = null;
    target.ivBackground = null;
  }
}
