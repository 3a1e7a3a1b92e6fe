/*
 * Fills the eight view fields of a room rate plan row holder from an inflated row, and clears them
 * again. bind looks up each view by its resource id through the finder, casts it to the field's
 * widget type and stores it on the target. unbind sets the same fields back to null.
 * ButterKnife.bind on the holder finds this class by its name, so the name must keep the
 * outer-class, holder and binder parts in this form.
 */
package com.raldadex.travel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.hunter.R;

/**
 * The bound on T lets one binder serve the holder and any subclass of it.
 */
public class RoomRatePlanAdapter$RoomRatePlanViewHolder$$ViewBinder<T extends RoomRatePlanAdapter.RoomRatePlanViewHolder> implements ButterKnife.ViewBinder<T> {

    public RoomRatePlanAdapter$RoomRatePlanViewHolder$$ViewBinder() {
    }

    /**
     * Every view is required: findRequiredView fails with an error naming the quoted field when
     * source lacks the id, and castView fails the same way when the widget is of another type, so
     * the row layout must hold all eight ids. The booking bar container and its text come from the
     * status ids, not from ids named after booking.
     */
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        Object view = finder.findRequiredView(source, R.id.view_room_rate_plan_list_view_item_tv_title_name, "field \'tvRatePlanName\'");
        target.tvRatePlanName = (TextView) finder.castView((View) view, R.id.view_room_rate_plan_list_view_item_tv_title_name, "field \'tvRatePlanName\'");
        view = finder.findRequiredView(source, R.id.view_room_rate_plan_list_view_item_rl_price_container, "field \'rlPriceContainer\'");
        target.rlPriceContainer = (RelativeLayout) finder.castView((View) view, R.id.view_room_rate_plan_list_view_item_rl_price_container, "field \'rlPriceContainer\'");
        view = finder.findRequiredView(source, R.id.view_room_rate_plan_list_view_item_tv_origin_price, "field \'tvOriginPrice\'");
        target.tvOriginPrice = (TextView) finder.castView((View) view, R.id.view_room_rate_plan_list_view_item_tv_origin_price, "field \'tvOriginPrice\'");
        view = finder.findRequiredView(source, R.id.view_room_rate_plan_list_view_item_iv_flash_icon, "field \'ivFlashIcon\'");
        target.ivFlashIcon = (ImageView) finder.castView((View) view, R.id.view_room_rate_plan_list_view_item_iv_flash_icon, "field \'ivFlashIcon\'");
        view = finder.findRequiredView(source, R.id.view_room_rate_plan_list_view_item_tv_price, "field \'tvPrice\'");
        target.tvPrice = (TextView) finder.castView((View) view, R.id.view_room_rate_plan_list_view_item_tv_price, "field \'tvPrice\'");
        view = finder.findRequiredView(source, R.id.view_room_rate_plan_list_view_item_price_desc, "field \'tvPriceDesc\'");
        target.tvPriceDesc = (TextView) finder.castView((View) view, R.id.view_room_rate_plan_list_view_item_price_desc, "field \'tvPriceDesc\'");
        view = finder.findRequiredView(source, R.id.view_room_rate_plan_list_view_item_status_container, "field \'llBookingBarContainer\'");
        target.llBookingBarContainer = (LinearLayout) finder.castView((View) view, R.id.view_room_rate_plan_list_view_item_status_container, "field \'llBookingBarContainer\'");
        view = finder.findRequiredView(source, R.id.view_room_rate_plan_list_view_item_tv_status, "field \'tvBookingBar\'");
        target.tvBookingBar = (TextView) finder.castView((View) view, R.id.view_room_rate_plan_list_view_item_tv_status, "field \'tvBookingBar\'");
    }

    /**
     * Nulls each field that bind set, so the holder no longer refers to the row's views; reading a
     * field after this gives null.
     */
    public void unbind(T target) {
        target.tvRatePlanName = null;
        target.rlPriceContainer = null;
        target.tvOriginPrice = null;
        target.ivFlashIcon = null;
        target.tvPrice = null;
        target.tvPriceDesc = null;
        target.llBookingBarContainer = null;
        target.tvBookingBar = null;
    }
}
