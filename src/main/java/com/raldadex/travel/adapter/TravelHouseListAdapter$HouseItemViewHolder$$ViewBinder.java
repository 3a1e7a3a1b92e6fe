/*
 * Connects each view field of a house-row view holder to its view in the row layout, and clears
 * those fields again. bind looks up each id through the finder on the given source, casts the
 * found view to the field's type and stores it on the target. unbind sets the same eighteen fields
 * to null, so the holder no longer holds references to those views. Both methods work from the
 * same field list, so a field added to one needs a matching line in the other.
 */
package com.raldadex.travel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.hunter.R;
import com.raldadex.view.UnPreloadViewPager;

/**
 * T only has to extend the house-row holder, so this binder also fills the fields of any subclass
 * of it.
 */
public class TravelHouseListAdapter$HouseItemViewHolder$$ViewBinder<T extends TravelHouseListAdapter.HouseItemViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup goes through findRequiredView. If the layout lacks one of these ids, bind stops
     * with an error that quotes the field description, so no field is left silently null. A view
     * of the wrong class fails in castView in the same way.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; it only carries the found view to the cast on the
        // next line.
        View view;
        view = finder.findRequiredView(source, R.id.travel_house_list_item_whole_container, "field 'rlWholeContainer'");
        target.rlWholeContainer = (RelativeLayout) finder.castView(view, R.id.travel_house_list_item_whole_container, "field 'rlWholeContainer'");
        view = finder.findRequiredView(source, R.id.vp_thpi_photo, "field 'viewPager'");
        // The view at vp_thpi_photo must be an UnPreloadViewPager in the layout, or the cast
        // fails.
        target.viewPager = (UnPreloadViewPager) finder.castView(view, R.id.vp_thpi_photo, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.view_travel_house_header_tv_coupon_container, "field 'rlCouponContainer'");
        target.rlCouponContainer = (RelativeLayout) finder.castView(view, R.id.view_travel_house_header_tv_coupon_container, "field 'rlCouponContainer'");
        // imageShade is declared as a plain View, so the found view is stored as is and no cast is
        // needed.
        view = finder.findRequiredView(source, R.id.view_half, "field 'imageShade'");
        target.imageShade = view;
        view = finder.findRequiredView(source, R.id.tv_thpi_coupon, "field 'tvCouponValue'");
        target.tvCouponValue = (TextView) finder.castView(view, R.id.tv_thpi_coupon, "field 'tvCouponValue'");
        view = finder.findRequiredView(source, R.id.iv_thpi_collection, "field 'ivCollection'");
        target.ivCollection = (ImageView) finder.castView(view, R.id.iv_thpi_collection, "field 'ivCollection'");
        view = finder.findRequiredView(source, R.id.tv_thpi_house, "field 'tvHouseName'");
        target.tvHouseName = (TextView) finder.castView(view, R.id.tv_thpi_house, "field 'tvHouseName'");
        view = finder.findRequiredView(source, R.id.travel_house_list_item_rl_star_info_container, "field 'rlStarInfoContainer'");
        target.rlStarInfoContainer = (RelativeLayout) finder.castView(view, R.id.travel_house_list_item_rl_star_info_container, "field 'rlStarInfoContainer'");
        view = finder.findRequiredView(source, R.id.travel_house_list_item_rb_star, "field 'ratingBar'");
        target.ratingBar = (RatingBar) finder.castView(view, R.id.travel_house_list_item_rb_star, "field 'ratingBar'");
        view = finder.findRequiredView(source, R.id.travel_house_list_item_tv_score, "field 'tvHouseScore'");
        target.tvHouseScore = (TextView) finder.castView(view, R.id.travel_house_list_item_tv_score, "field 'tvHouseScore'");
        view = finder.findRequiredView(source, R.id.travel_house_list_item_tv_reward, "field 'tvReward'");
        target.tvReward = (TextView) finder.castView(view, R.id.travel_house_list_item_tv_reward, "field 'tvReward'");
        view = finder.findRequiredView(source, R.id.travel_house_list_item_tv_feature, "field 'tvFeature'");
        target.tvFeature = (TextView) finder.castView(view, R.id.travel_house_list_item_tv_feature, "field 'tvFeature'");
        view = finder.findRequiredView(source, R.id.travel_house_list_item_iv_flash_icon, "field 'ivFlashIcon'");
        target.ivFlashIcon = (ImageView) finder.castView(view, R.id.travel_house_list_item_iv_flash_icon, "field 'ivFlashIcon'");
        view = finder.findRequiredView(source, R.id.travel_house_list_item_tv_price_info, "field 'tvPriceInfo'");
        target.tvPriceInfo = (TextView) finder.castView(view, R.id.travel_house_list_item_tv_price_info, "field 'tvPriceInfo'");
        // tvPriceDesc is bound to the price_start id; keep this id if the field is renamed or the
        // layout is edited.
        view = finder.findRequiredView(source, R.id.travel_house_list_item_tv_price_start, "field 'tvPriceDesc'");
        target.tvPriceDesc = (TextView) finder.castView(view, R.id.travel_house_list_item_tv_price_start, "field 'tvPriceDesc'");
        view = finder.findRequiredView(source, R.id.travel_house_list_item_tv_city_info, "field 'tvCityInfo'");
        target.tvCityInfo = (TextView) finder.castView(view, R.id.travel_house_list_item_tv_city_info, "field 'tvCityInfo'");
        view = finder.findRequiredView(source, R.id.travel_house_list_item_tv_origin_price, "field 'tvOriginPrice'");
        target.tvOriginPrice = (TextView) finder.castView(view, R.id.travel_house_list_item_tv_origin_price, "field 'tvOriginPrice'");
        view = finder.findRequiredView(source, R.id.travel_house_list_item_tv_stock_strain, "field 'tvStockStrain'");
        target.tvStockStrain = (TextView) finder.castView(view, R.id.travel_house_list_item_tv_stock_strain, "field 'tvStockStrain'");
    }

    /**
     * Clears the fields in the same order that bind sets them; views are not looked up again here.
     */
    @Override
    public void unbind(T target) {
        target.rlWholeContainer = null;
        target.viewPager = null;
        target.rlCouponContainer = null;
        target.imageShade = null;
        target.tvCouponValue = null;
        target.ivCollection = null;
        target.tvHouseName = null;
        target.rlStarInfoContainer = null;
        target.ratingBar = null;
        target.tvHouseScore = null;
        target.tvReward = null;
        target.tvFeature = null;
        target.ivFlashIcon = null;
        target.tvPriceInfo = null;
        target.tvPriceDesc = null;
        target.tvCityInfo = null;
        target.tvOriginPrice = null;
        target.tvStockStrain = null;
    }
}
