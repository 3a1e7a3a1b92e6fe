/*
 * Copies view references from an inflated footer layout into a TravelHouseFooterView and clears
 * them again. ButterKnife.bind on a TravelHouseFooterView reaches this binder by its class name.
 * It calls bind, which looks up each id under source and casts the result to the field's type.
 * ButterKnife.unbind calls unbind, which drops those references.
 */
package com.raldadex.travel.activity.home;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.raldadex.hunter.R;

/**
 * Sits in the same package as TravelHouseFooterView because it writes the target's package-private
 * fields directly. The type bound lets one binder serve the footer class and any subclass of it.
 */
public class TravelHouseFooterView$$ViewBinder<T extends com.raldadex.travel.activity.home.TravelHouseFooterView> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    // Each pair of calls reuses this variable. findRequiredView throws an exception naming the
    // quoted field when source has no view with the id, and castView throws the same way when the
    // view found is not the field's type. Either failure stops binding, so the fields after the
    // failing one are not assigned.
    View view;
    // The whole-footer container is bound first. Each lookup is independent of the others, so
    // binding in a different order from the field declarations has no effect.
    view = finder.findRequiredView(source, R.id.view_travel_house_footer_ll_whole_container, "field 'llFooterContainer'");
    target.llFooterContainer = finder.castView(view, R.id.view_travel_house_footer_ll_whole_container, "field 'llFooterContainer'");
    view = finder.findRequiredView(source, R.id.view_travel_house_footer_ll_rate_comment_container, "field 'llRateCommentContainer'");
    target.llRateCommentContainer = finder.castView(view, R.id.view_travel_house_footer_ll_rate_comment_container, "field 'llRateCommentContainer'");
    view = finder.findRequiredView(source, R.id.view_travel_house_footer_photos, "field 'ratesPhotos'");
    target.ratesPhotos = finder.castView(view, R.id.view_travel_house_footer_photos, "field 'ratesPhotos'");
    view = finder.findRequiredView(source, R.id.view_travel_house_footer_rb_comment_star, "field 'rbCommentStar'");
    target.rbCommentStar = finder.castView(view, R.id.view_travel_house_footer_rb_comment_star, "field 'rbCommentStar'");
    view = finder.findRequiredView(source, R.id.view_travel_house_footer_ll_rate_info_container, "field 'llRateInfoContainer'");
    target.llRateInfoContainer = finder.castView(view, R.id.view_travel_house_footer_ll_rate_info_container, "field 'llRateInfoContainer'");
    view = finder.findRequiredView(source, R.id.view_travel_house_footer_tv_comment_nums, "field 'commentNum'");
    target.commentNum = finder.castView(view, R.id.view_travel_house_footer_tv_comment_nums, "field 'commentNum'");
    view = finder.findRequiredView(source, R.id.view_travel_house_footer_tv_all_comment, "field 'tvAllComment'");
    target.tvAllComment = finder.castView(view, R.id.view_travel_house_footer_tv_all_comment, "field 'tvAllComment'");
    view = finder.findRequiredView(source, R.id.view_travel_house_footer_tv_expand_all, "field 'expandAll'");
    target.expandAll = finder.castView(view, R.id.view_travel_house_footer_tv_expand_all, "field 'expandAll'");
    view = finder.findRequiredView(source, R.id.view_travel_house_footer_ll_expand_all_container, "field 'expandAllLayout'");
    target.expandAllLayout = finder.castView(view, R.id.view_travel_house_footer_ll_expand_all_container, "field 'expandAllLayout'");
    // Both recycler views are cast to the support-library RecyclerView, because that is the
    // declared type of these fields.
    view = finder.findRequiredView(source, R.id.view_travel_house_footer_rv_nearby_recommend_container, "field 'rvNearbyRecommend'");
    target.rvNearbyRecommend = finder.castView(view, R.id.view_travel_house_footer_rv_nearby_recommend_container, "field 'rvNearbyRecommend'");
    view = finder.findRequiredView(source, R.id.view_travel_house_footer_ll_see_all_container, "field 'llSeeAllContainer'");
    target.llSeeAllContainer = finder.castView(view, R.id.view_travel_house_footer_ll_see_all_container, "field 'llSeeAllContainer'");
    view = finder.findRequiredView(source, R.id.view_travel_house_footer_rl_nearby_food_container, "field 'rlNearbyFoodContainer'");
    target.rlNearbyFoodContainer = finder.castView(view, R.id.view_travel_house_footer_rl_nearby_food_container, "field 'rlNearbyFoodContainer'");
    view = finder.findRequiredView(source, R.id.view_travel_house_footer_rv_nearby_food_container, "field 'rvNearbyFoodRecommend'");
    target.rvNearbyFoodRecommend = finder.castView(view, R.id.view_travel_house_footer_rv_nearby_food_container, "field 'rvNearbyFoodRecommend'");
    view = finder.findRequiredView(source, R.id.view_travel_house_footer_tv_nearby_food_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.view_travel_house_footer_tv_nearby_food_title, "field 'tvTitle'");
  }

  @Override
  public void unbind(T target) {
    // Sets all fourteen fields to null so the target stops holding the footer's views. The target
    // cannot be used for view access again until bind runs once more.
    target.llFooterContainer = null;
    target.llRateCommentContainer = null;
    target.ratesPhotos = null;
    target.rbCommentStar = null;
    target.llRateInfoContainer = null;
    target.commentNum = null;
    target.tvAllComment = null;
    target.expandAll = null;
    target.expandAllLayout = null;
    target.rvNearbyRecommend = null;
    target.llSeeAllContainer = null;
    target.rlNearbyFoodContainer = null;
    target.rvNearbyFoodRecommend = null;
    target.tvTitle = null;
  }
}
