/*
 * Fills and clears the view references of a TravelHouseHeaderView from a root view.
 * ButterKnife.bind on the header holder reaches this binder by its class name. bind looks up each
 * of the seventeen ids under source and assigns the view, cast to the field's declared type.
 * unbind sets those same fields back to null.
 */
package com.raldadex.travel.activity.home;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.raldadex.hunter.R;

/**
 * Writes the target's package-private fields directly, which works only from this package. The
 * generic bound ties the binder to the header holder and its subclasses.
 */
public class TravelHouseHeaderView$$ViewBinder<T extends com.raldadex.travel.activity.home.TravelHouseHeaderView> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    // The same two steps repeat for every field. findRequiredView throws when source holds no view
    // with the id and puts the quoted field name in the message, and castView throws when the view
    // cannot be cast to the field's type. A failure part-way through leaves the later fields
    // unassigned.
    View view;
    // The field is an UnPreloadViewPager, so the view at this id must be that class or a subclass
    // of it, or castView fails.
    view = finder.findRequiredView(source, R.id.view_travel_house_header_photo_whole_container, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_travel_house_header_photo_whole_container, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.view_travel_house_header_tv_photo_num, "field 'tvPhotoNum'");
    target.tvPhotoNum = finder.castView(view, R.id.view_travel_house_header_tv_photo_num, "field 'tvPhotoNum'");
    view = finder.findRequiredView(source, R.id.view_travel_house_tv_house_name, "field 'tvHouseName'");
    target.tvHouseName = finder.castView(view, R.id.view_travel_house_tv_house_name, "field 'tvHouseName'");
    view = finder.findRequiredView(source, R.id.view_travel_house_ll_star_container, "field 'llStarContainer'");
    target.llStarContainer = finder.castView(view, R.id.view_travel_house_ll_star_container, "field 'llStarContainer'");
    view = finder.findRequiredView(source, R.id.view_travel_house_rb_star, "field 'rbHouseStar'");
    target.rbHouseStar = finder.castView(view, R.id.view_travel_house_rb_star, "field 'rbHouseStar'");
    view = finder.findRequiredView(source, R.id.view_travel_house_tv_review_num, "field 'tvCommentNum'");
    target.tvCommentNum = finder.castView(view, R.id.view_travel_house_tv_review_num, "field 'tvCommentNum'");
    // tvReward is required like every other id here, so a layout without this id cannot be bound
    // at all.
    view = finder.findRequiredView(source, R.id.view_travel_house_header_tv_reward, "field 'tvReward'");
    target.tvReward = finder.castView(view, R.id.view_travel_house_header_tv_reward, "field 'tvReward'");
    view = finder.findRequiredView(source, R.id.view_travel_house_header_ll_address_container, "field 'llAddressContainer'");
    target.llAddressContainer = finder.castView(view, R.id.view_travel_house_header_ll_address_container, "field 'llAddressContainer'");
    view = finder.findRequiredView(source, R.id.view_travel_house_header_tv_address, "field 'tvHouseAddress'");
    target.tvHouseAddress = finder.castView(view, R.id.view_travel_house_header_tv_address, "field 'tvHouseAddress'");
    view = finder.findRequiredView(source, R.id.view_travel_house_header_rl_hunter_recommend_container, "field 'rlHunterContainer'");
    target.rlHunterContainer = finder.castView(view, R.id.view_travel_house_header_rl_hunter_recommend_container, "field 'rlHunterContainer'");
    view = finder.findRequiredView(source, R.id.view_travel_house_header_iv_hunter_avatar, "field 'ivHunterAvatar'");
    target.ivHunterAvatar = finder.castView(view, R.id.view_travel_house_header_iv_hunter_avatar, "field 'ivHunterAvatar'");
    view = finder.findRequiredView(source, R.id.view_travel_house_header_tv_hunter_nickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.view_travel_house_header_tv_hunter_nickname, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.view_travel_house_header_tv_hunter_recommend_content, "field 'tvRecommendContent'");
    target.tvRecommendContent = finder.castView(view, R.id.view_travel_house_header_tv_hunter_recommend_content, "field 'tvRecommendContent'");
    // Check-in and check-out each have a container and a text view with separate ids, and these
    // are bound independently of each other.
    view = finder.findRequiredView(source, R.id.view_travel_house_header_ll_select_check_in_container, "field 'llCheckInContainer'");
    target.llCheckInContainer = finder.castView(view, R.id.view_travel_house_header_ll_select_check_in_container, "field 'llCheckInContainer'");
    view = finder.findRequiredView(source, R.id.view_travel_house_header_ll_select_check_out_container, "field 'llCheckOutContainer'");
    target.llCheckOutContainer = finder.castView(view, R.id.view_travel_house_header_ll_select_check_out_container, "field 'llCheckOutContainer'");
    view = finder.findRequiredView(source, R.id.view_travel_house_header_tv_check_in, "field 'tvCheckIn'");
    target.tvCheckIn = finder.castView(view, R.id.view_travel_house_header_tv_check_in, "field 'tvCheckIn'");
    view = finder.findRequiredView(source, R.id.view_travel_house_header_tv_check_out, "field 'tvCheckOut'");
    target.tvCheckOut = finder.castView(view, R.id.view_travel_house_header_tv_check_out, "field 'tvCheckOut'");
  }

  @Override
  public void unbind(T target) {
    // Clears all seventeen references so the holder no longer keeps the header views alive.
    // Reading a field afterwards gives null until bind runs again.
    target.viewPager = null;
    target.tvPhotoNum = null;
    target.tvHouseName = null;
    target.llStarContainer = null;
    target.rbHouseStar = null;
    target.tvCommentNum = null;
    target.tvReward = null;
    target.llAddressContainer = null;
    target.tvHouseAddress = null;
    target.rlHunterContainer = null;
    target.ivHunterAvatar = null;
    target.tvNickname = null;
    target.tvRecommendContent = null;
    target.llCheckInContainer = null;
    target.llCheckOutContainer = null;
    target.tvCheckIn = null;
    target.tvCheckOut = null;
  }
}
