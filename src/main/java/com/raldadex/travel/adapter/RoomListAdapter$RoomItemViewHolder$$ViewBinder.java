/*
 * Copies the views of one room row into the row holder's fields and clears them again, following
 * ButterKnife's ViewBinder contract. ButterKnife.bind in the holder's constructor locates this
 * class by its Outer$Inner$$ViewBinder name and calls bind once per inflated row. The adapter then
 * reads the fields on every getView call, so each field must be set before the first bind of row
 * data. unbind is the reverse step and leaves the holder with no view references.
 */
package com.raldadex.travel.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.raldadex.hunter.R;

/**
 * The type bound ties the binder to the room row holder, whose package-visible fields are written
 * directly because they are not private.
 */
public class RoomListAdapter$RoomItemViewHolder$$ViewBinder<T extends RoomListAdapter.RoomItemViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view goes through two steps: findRequiredView looks the id up in source and fails with
     * the quoted field text if the layout lacks it, and castView converts it to the field's
     * declared type, failing with the same text on a type mismatch. A layout that leaves out any
     * of these eighteen ids therefore stops binding at that id rather than leaving a null field.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup because each view is stored in its field at once
        // and never needed again here.
        View view;
        view = finder.findRequiredView(source, R.id.list_room_item_tv_coupon, "field 'tvCoupon'");
        target.tvCoupon = finder.castView(view, R.id.list_room_item_tv_coupon, "field 'tvCoupon'");
        view = finder.findRequiredView(source, R.id.list_room_item_iv_background, "field 'ivRoomBackground'");
        target.ivRoomBackground = finder.castView(view, R.id.list_room_item_iv_background, "field 'ivRoomBackground'");
        view = finder.findRequiredView(source, R.id.list_room_item_tv_name, "field 'tvRoomName'");
        target.tvRoomName = finder.castView(view, R.id.list_room_item_tv_name, "field 'tvRoomName'");
        view = finder.findRequiredView(source, R.id.house_detail_room_item_tv_device_info, "field 'tvDeviceInfo'");
        target.tvDeviceInfo = finder.castView(view, R.id.house_detail_room_item_tv_device_info, "field 'tvDeviceInfo'");
        view = finder.findRequiredView(source, R.id.list_room_item_tv_price, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.list_room_item_tv_price, "field 'tvPrice'");
        view = finder.findRequiredView(source, R.id.list_room_item_origin_price, "field 'tvOriginPrice'");
        target.tvOriginPrice = finder.castView(view, R.id.list_room_item_origin_price, "field 'tvOriginPrice'");
        view = finder.findRequiredView(source, R.id.list_room_item_price_desc, "field 'tvPriceDesc'");
        target.tvPriceDesc = finder.castView(view, R.id.list_room_item_price_desc, "field 'tvPriceDesc'");
        view = finder.findRequiredView(source, R.id.list_room_list_tv_bed, "field 'tvRoomBed'");
        target.tvRoomBed = finder.castView(view, R.id.list_room_list_tv_bed, "field 'tvRoomBed'");
        view = finder.findRequiredView(source, R.id.list_room_item_tv_status, "field 'tvRoomStatus'");
        target.tvRoomStatus = finder.castView(view, R.id.list_room_item_tv_status, "field 'tvRoomStatus'");
        view = finder.findRequiredView(source, R.id.list_room_item_ll_coupon_container, "field 'llDiscountContainer'");
        target.llDiscountContainer = finder.castView(view, R.id.list_room_item_ll_coupon_container, "field 'llDiscountContainer'");
        view = finder.findRequiredView(source, R.id.list_room_item_status_container, "field 'llRoomStatusContainer'");
        target.llRoomStatusContainer = finder.castView(view, R.id.list_room_item_status_container, "field 'llRoomStatusContainer'");
        view = finder.findRequiredView(source, R.id.list_room_item_iv_flash_icon, "field 'ivFlashIcon'");
        target.ivFlashIcon = finder.castView(view, R.id.list_room_item_iv_flash_icon, "field 'ivFlashIcon'");
        // These two containers are the ones whose layout params the adapter later rewrites to
        // change the row height and the booking bar's position, so both must be present in the row
        // layout.
        view = finder.findRequiredView(source, R.id.item_room_rl_whole_container, "field 'rlWholeContainer'");
        target.rlWholeContainer = finder.castView(view, R.id.item_room_rl_whole_container, "field 'rlWholeContainer'");
        view = finder.findRequiredView(source, R.id.item_room_rl_booking_container, "field 'rlBookingContainer'");
        target.rlBookingContainer = finder.castView(view, R.id.item_room_rl_booking_container, "field 'rlBookingContainer'");
        view = finder.findRequiredView(source, R.id.item_room_ll_has_meal_container, "field 'llHasMealContainer'");
        target.llHasMealContainer = finder.castView(view, R.id.item_room_ll_has_meal_container, "field 'llHasMealContainer'");
        view = finder.findRequiredView(source, R.id.list_room_item_ll_name_container, "field 'llNameContainer'");
        target.llNameContainer = finder.castView(view, R.id.list_room_item_ll_name_container, "field 'llNameContainer'");
        // The meal and free-cancel containers are bound separately from the outer meal container;
        // the adapter toggles each badge on its own and hides or shows the outer one as a whole.
        view = finder.findRequiredView(source, R.id.item_room_detail_ll_has_meal_container, "field 'llHasMeal'");
        target.llHasMeal = finder.castView(view, R.id.item_room_detail_ll_has_meal_container, "field 'llHasMeal'");
        view = finder.findRequiredView(source, R.id.item_room_detail_ll_can_free_cancel_container, "field 'llFreeCancel'");
        target.llFreeCancel = finder.castView(view, R.id.item_room_detail_ll_can_free_cancel_container, "field 'llFreeCancel'");
    }

    /**
     * Sets every field bound above back to null, the same eighteen, so a holder kept after its
     * views are gone no longer refers to them.
     */
    @Override
    public void unbind(T target) {
        target.tvCoupon = null;
        target.ivRoomBackground = null;
        target.tvRoomName = null;
        target.tvDeviceInfo = null;
        target.tvPrice = null;
        target.tvOriginPrice = null;
        target.tvPriceDesc = null;
        target.tvRoomBed = null;
        target.tvRoomStatus = null;
        target.llDiscountContainer = null;
        target.llRoomStatusContainer = null;
        target.ivFlashIcon = null;
        target.rlWholeContainer = null;
        target.rlBookingContainer = null;
        target.llHasMealContainer = null;
        target.llNameContainer = null;
        target.llHasMeal = null;
        target.llFreeCancel = null;
    }
}
