/*
 * Fills the collection card holder's background image and three text fields from its layout
 * through ButterKnife, and clears them again on unbind. The adapter's HouseCollectionViewHolder
 * constructor calls ButterKnife.bind, which reaches this bind. Fields are set in order, so a
 * failure on one lookup leaves the later fields unset.
 */
package com.raldadex.travel.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.hunter.R;
import com.raldadex.view.EffectImageView;

public class TravelHomePageAdapter$HouseCollectionViewHolder$$ViewBinder<T extends TravelHomePageAdapter.HouseCollectionViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is absent from source, and castView fails when the found
   * view is not the declared type, for example a plain ImageView where an EffectImageView is
   * expected.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.travel_homepage_collection_iv_background, "field 'ivCollectionBackground'");
    target.ivCollectionBackground = (EffectImageView) finder.castView(view, R.id.travel_homepage_collection_iv_background, "field 'ivCollectionBackground'");
    view = finder.findRequiredView(source, R.id.travel_homepage_collection_tv_first_title_name, "field 'tvCollectionFirstTitle'");
    target.tvCollectionFirstTitle = (TextView) finder.castView(view, R.id.travel_homepage_collection_tv_first_title_name, "field 'tvCollectionFirstTitle'");
    view = finder.findRequiredView(source, R.id.travel_homepage_collection_tv_second_title_name, "field 'tvCollectionSecondTitle'");
    target.tvCollectionSecondTitle = (TextView) finder.castView(view, R.id.travel_homepage_collection_tv_second_title_name, "field 'tvCollectionSecondTitle'");
    view = finder.findRequiredView(source, R.id.travel_homepage_collection_tv_country, "field 'tvCollectionCountry'");
    target.tvCollectionCountry = (TextView) finder.castView(view, R.id.travel_homepage_collection_tv_country, "field 'tvCollectionCountry'");
  }

  /**
   * Releasing all four references lets the views be collected along with their layout.
   */
  @Override public void unbind(T target) {
    target.ivCollectionBackground = null;
    target.tvCollectionFirstTitle = null;
    target.tvCollectionSecondTitle = null;
    target.tvCollectionCountry = null;
  }
}
