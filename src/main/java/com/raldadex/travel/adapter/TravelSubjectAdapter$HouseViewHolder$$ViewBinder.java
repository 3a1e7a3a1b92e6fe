/*
 * Binds the twelve views of a house card onto a HouseViewHolder and clears them on unbind. bind
 * looks up each view in the source by resource id through the ButterKnife Finder. It then casts
 * the view to the type of the matching holder field, which include CardView, RatingBar and the
 * project's EffectImageView. unbind sets the same twelve fields back to null.
 */
package com.raldadex.travel.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.hunter.R;
import com.raldadex.view.EffectImageView;

public class TravelSubjectAdapter$HouseViewHolder$$ViewBinder<T extends TravelSubjectAdapter.HouseViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required, so the item layout must contain all twelve ids, and the quoted
     * text names the holder field in the failure raised for a missing one. The views are bound in
     * this fixed sequence. A missing id stops binding at that point and leaves the later fields
     * unset.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // castView casts the found view to the field's declared type, so each id must belong to a
        // view of that class: a CardView here, an EffectImageView for the background image and a
        // RatingBar for the stars.
        view = finder.findRequiredView(source, R.id.travel_homepage_item_card_view_container, "field 'cardView'");
        target.cardView = finder.castView(view, R.id.travel_homepage_item_card_view_container, "field 'cardView'");
        view = finder.findRequiredView(source, R.id.travel_homepage_house_iv_background, "field 'ivHouseIcon'");
        target.ivHouseIcon = finder.castView(view, R.id.travel_homepage_house_iv_background, "field 'ivHouseIcon'");
        view = finder.findRequiredView(source, R.id.travel_homepage_house_iv_collect, "field 'ivCollection'");
        target.ivCollection = finder.castView(view, R.id.travel_homepage_house_iv_collect, "field 'ivCollection'");
        view = finder.findRequiredView(source, R.id.travel_homepage_house_tv_name, "field 'tvHouseName'");
        target.tvHouseName = finder.castView(view, R.id.travel_homepage_house_tv_name, "field 'tvHouseName'");
        view = finder.findRequiredView(source, R.id.travel_homepage_house_tv_price_info, "field 'tvHousePrice'");
        target.tvHousePrice = finder.castView(view, R.id.travel_homepage_house_tv_price_info, "field 'tvHousePrice'");
        view = finder.findRequiredView(source, R.id.travel_homepage_house_tv_city_info, "field 'tvHouseCityInfo'");
        target.tvHouseCityInfo = finder.castView(view, R.id.travel_homepage_house_tv_city_info, "field 'tvHouseCityInfo'");
        view = finder.findRequiredView(source, R.id.travel_homepage_house_rb_star, "field 'ratingBar'");
        target.ratingBar = finder.castView(view, R.id.travel_homepage_house_rb_star, "field 'ratingBar'");
        view = finder.findRequiredView(source, R.id.travel_homepage_house_tv_return_cash, "field 'tvCash'");
        target.tvCash = finder.castView(view, R.id.travel_homepage_house_tv_return_cash, "field 'tvCash'");
        view = finder.findRequiredView(source, R.id.travel_homepage_house_tv_feature, "field 'tvFeature'");
        target.tvFeature = finder.castView(view, R.id.travel_homepage_house_tv_feature, "field 'tvFeature'");
        view = finder.findRequiredView(source, R.id.travel_homepage_house_tv_score, "field 'tvScore'");
        target.tvScore = finder.castView(view, R.id.travel_homepage_house_tv_score, "field 'tvScore'");
        view = finder.findRequiredView(source, R.id.travel_homepage_house_rl_star_info_container, "field 'rlStarContainer'");
        target.rlStarContainer = finder.castView(view, R.id.travel_homepage_house_rl_star_info_container, "field 'rlStarContainer'");
        view = finder.findRequiredView(source, R.id.travel_homepage_house_tv_price_start, "field 'tvPriceStart'");
        target.tvPriceStart = finder.castView(view, R.id.travel_homepage_house_tv_price_start, "field 'tvPriceStart'");
    }

    /**
     * Clears exactly the fields that bind filled, so the holder stops referencing this card's
     * views; nothing is read from the layout here.
     */
    @Override
    public void unbind(T target) {
        target.cardView = null;
        target.ivHouseIcon = null;
        target.ivCollection = null;
        target.tvHouseName = null;
        target.tvHousePrice = null;
        target.tvHouseCityInfo = null;
        target.ratingBar = null;
        target.tvCash = null;
        target.tvFeature = null;
        target.tvScore = null;
        target.rlStarContainer = null;
        target.tvPriceStart = null;
    }
}
