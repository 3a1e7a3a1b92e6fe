/*
 * Binds the thirteen views of a house listing card to the fields of HouseViewHolder and releases
 * them on unbind, following the ButterKnife ViewBinder contract. ButterKnife.bind in the holder's
 * constructor locates this class and calls bind with the inflated item view as source. The adapter
 * then reads these fields in bindHouseView, setPriceAndCity and setScoreInfo. Lookups run one
 * after another against the same source, so the layout must hold every listed id with a compatible
 * widget type, or binding stops at the first mismatch.
 */
package com.raldadex.travel.adapter;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.hunter.R;

public class TravelHomePageAdapter$HouseViewHolder$$ViewBinder<T extends TravelHomePageAdapter.HouseViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The view variable is reused for each lookup, and only the typed field keeps the result.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The pager is looked up by the container id, so the widget at that id must itself be a
    // ViewPager or a subclass for the cast to succeed.
    view = finder.findRequiredView(source, R.id.travel_homepage_house_view_pager_container, "field 'photoViewPager'");
    target.photoViewPager = (ViewPager) finder.castView(view, R.id.travel_homepage_house_view_pager_container, "field 'photoViewPager'");
    view = finder.findRequiredView(source, R.id.travel_homepage_item_card_view_container, "field 'cardView'");
    target.cardView = (CardView) finder.castView(view, R.id.travel_homepage_item_card_view_container, "field 'cardView'");
    view = finder.findRequiredView(source, R.id.travel_homepage_house_iv_collect, "field 'ivCollection'");
    target.ivCollection = (ImageView) finder.castView(view, R.id.travel_homepage_house_iv_collect, "field 'ivCollection'");
    view = finder.findRequiredView(source, R.id.travel_homepage_house_tv_name, "field 'tvHouseName'");
    target.tvHouseName = (TextView) finder.castView(view, R.id.travel_homepage_house_tv_name, "field 'tvHouseName'");
    view = finder.findRequiredView(source, R.id.travel_homepage_house_tv_price_info, "field 'tvHousePrice'");
    target.tvHousePrice = (TextView) finder.castView(view, R.id.travel_homepage_house_tv_price_info, "field 'tvHousePrice'");
    view = finder.findRequiredView(source, R.id.travel_homepage_house_tv_city_info, "field 'tvHouseCityInfo'");
    target.tvHouseCityInfo = (TextView) finder.castView(view, R.id.travel_homepage_house_tv_city_info, "field 'tvHouseCityInfo'");
    // ratingBar and rlStarContainer feed the score branch of setScoreInfo, while tvCash feeds the
    // reward branch. Both sets are required here even though only one of them is visible on a
    // card.
    view = finder.findRequiredView(source, R.id.travel_homepage_house_rb_star, "field 'ratingBar'");
    target.ratingBar = (RatingBar) finder.castView(view, R.id.travel_homepage_house_rb_star, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.travel_homepage_house_tv_return_cash, "field 'tvCash'");
    target.tvCash = (TextView) finder.castView(view, R.id.travel_homepage_house_tv_return_cash, "field 'tvCash'");
    view = finder.findRequiredView(source, R.id.travel_homepage_house_tv_feature, "field 'tvFeature'");
    target.tvFeature = (TextView) finder.castView(view, R.id.travel_homepage_house_tv_feature, "field 'tvFeature'");
    view = finder.findRequiredView(source, R.id.travel_homepage_house_iv_flash_icon, "field 'ivFlashIcon'");
    target.ivFlashIcon = (ImageView) finder.castView(view, R.id.travel_homepage_house_iv_flash_icon, "field 'ivFlashIcon'");
    view = finder.findRequiredView(source, R.id.travel_homepage_house_tv_score, "field 'tvScore'");
    target.tvScore = (TextView) finder.castView(view, R.id.travel_homepage_house_tv_score, "field 'tvScore'");
    view = finder.findRequiredView(source, R.id.travel_homepage_house_rl_star_info_container, "field 'rlStarContainer'");
    target.rlStarContainer = (RelativeLayout) finder.castView(view, R.id.travel_homepage_house_rl_star_info_container, "field 'rlStarContainer'");
    view = finder.findRequiredView(source, R.id.travel_homepage_house_tv_price_start, "field 'tvPriceStart'");
    target.tvPriceStart = (TextView) finder.castView(view, R.id.travel_homepage_house_tv_price_start, "field 'tvPriceStart'");
  }

  /**
   * Sets every field that bind assigned back to null, so a recycled or discarded holder drops its
   * view references.
   */
  @Override public void unbind(T target) {
    target.photoViewPager = null;
    target.cardView = null;
    target.ivCollection = null;
    target.tvHouseName = null;
    target.tvHousePrice = null;
    target.tvHouseCityInfo = null;
    target.ratingBar = null;
    target.tvCash = null;
    target.tvFeature = null;
    target.ivFlashIcon = null;
    target.tvScore = null;
    target.rlStarContainer = null;
    target.tvPriceStart = null;
  }
}
