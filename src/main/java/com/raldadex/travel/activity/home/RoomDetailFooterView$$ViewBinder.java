/*
 * Looks up the fourteen footer widgets of a room-detail layout and stores them on a
 * RoomDetailFooterView, then clears those same fields in unbind. ButterKnife.bind on the footer
 * object reaches bind here, with the inflated content view as source. Each field takes one
 * findRequiredView lookup and one castView to the field's declared type. Both helpers receive the
 * field name, so a missing id or a widget of the wrong type fails at bind time with an error
 * naming that field, rather than later as a null reference.
 */
package com.raldadex.travel.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.hunter.R;

/**
 * The type bound accepts RoomDetailFooterView or any subclass as target, since only fields
 * declared on RoomDetailFooterView are touched.
 */
public class RoomDetailFooterView$$ViewBinder<T extends RoomDetailFooterView> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup, and each castView reads it right after the
        // matching findRequiredView. Each pair must stay adjacent, or a cast would see the wrong
        // view.
        View view;
        view = finder.findRequiredView(source, R.id.travel_room_detail_tv_special_title,
                "field 'tvSpecialTitle'");
        target.tvSpecialTitle = finder.castView(view, R.id.travel_room_detail_tv_special_title,
                "field 'tvSpecialTitle'");

        view = finder.findRequiredView(source, R.id.travel_room_detail_tv_special_info,
                "field 'tvSpecialInfo'");
        target.tvSpecialInfo = finder.castView(view, R.id.travel_room_detail_tv_special_info,
                "field 'tvSpecialInfo'");

        // castView takes LinearLayout from the assignment target, so a layout that puts any other
        // widget type under this id throws here instead of binding.
        view = finder.findRequiredView(source, R.id.travel_room_detail_ll_device_container,
                "field 'llDeviceContainer'");
        target.llDeviceContainer = finder.castView(view,
                R.id.travel_room_detail_ll_device_container,
                "field 'llDeviceContainer'");

        // The check-in and check-out ids use the view_travel_room_detail_ prefix, while the first
        // three use travel_room_detail_. Each id must match the layout exactly, and the header
        // binder uses other ids for its own fields of the same names.
        view = finder.findRequiredView(source, R.id.view_travel_room_detail_footer_ll_check_in_container,
                "field 'llCheckInContainer'");
        target.llCheckInContainer = finder.castView(view,
                R.id.view_travel_room_detail_footer_ll_check_in_container,
                "field 'llCheckInContainer'");

        view = finder.findRequiredView(source, R.id.view_travel_room_detail_tv_check_in_time,
                "field 'tvCheckInTime'");
        target.tvCheckInTime = finder.castView(view, R.id.view_travel_room_detail_tv_check_in_time,
                "field 'tvCheckInTime'");

        view = finder.findRequiredView(source, R.id.view_travel_room_detail_footer_ll_check_out_container,
                "field 'llCheckOutContainer'");
        target.llCheckOutContainer = finder.castView(view,
                R.id.view_travel_room_detail_footer_ll_check_out_container,
                "field 'llCheckOutContainer'");

        view = finder.findRequiredView(source, R.id.view_travel_room_detail_tv_check_out_time,
                "field 'tvCheckOutTime'");
        target.tvCheckOutTime = finder.castView(view, R.id.view_travel_room_detail_tv_check_out_time,
                "field 'tvCheckOutTime'");

        view = finder
                .findRequiredView(source, R.id.view_travel_room_detail_footer_tv_cancel_title,
                        "field 'tvCancel'");
        target.tvCancel = finder
                .castView(view, R.id.view_travel_room_detail_footer_tv_cancel_title, "field 'tvCancel'");

        view = finder.findRequiredView(source, R.id.view_travel_room_detail_footer_tv_notice,
                "field 'tvNotice'");
        target.tvNotice = finder.castView(view, R.id.view_travel_room_detail_footer_tv_notice,
                "field 'tvNotice'");

        view = finder.findRequiredView(source, R.id.travel_room_detail_service_container,
                "field 'llServiceContainer'");
        target.llServiceContainer = finder.castView(view,
                R.id.travel_room_detail_service_container,
                "field 'llServiceContainer'");

        view = finder.findRequiredView(source, R.id.view_travel_room_detail_tv_window,
                "field 'tvWindow'");
        target.tvWindow = finder.castView(view, R.id.view_travel_room_detail_tv_window, "field 'tvWindow'");

        view = finder.findRequiredView(source, R.id.view_travel_room_detail_tv_add_bed,
                "field 'tvAddBed'");
        target.tvAddBed = finder.castView(view, R.id.view_travel_room_detail_tv_add_bed, "field 'tvAddBed'");

        view = finder.findRequiredView(source, R.id.view_travel_room_detail_tv_room_area,
                "field 'tvRoomArea'");
        target.tvRoomArea = finder.castView(view, R.id.view_travel_room_detail_tv_room_area,
                "field 'tvRoomArea'");

        view = finder.findRequiredView(source, R.id.view_travel_room_detail_tv_bed_type,
                "field 'tvBedType'");
        target.tvBedType = finder.castView(view, R.id.view_travel_room_detail_tv_bed_type,
                "field 'tvBedType'");
    }

    @Override
    public void unbind(T target) {
        // Clears every field assigned in bind, in the same order, so the footer object stops
        // holding the views; the views themselves are not changed.
        target.tvSpecialTitle = null;
        target.tvSpecialInfo = null;
        target.llDeviceContainer = null;
        target.llCheckInContainer = null;
        target.tvCheckInTime = null;
        target.llCheckOutContainer = null;
        target.tvCheckOutTime = null;
        target.tvCancel = null;
        target.tvNotice = null;
        target.llServiceContainer = null;
        target.tvWindow = null;
        target.tvAddBed = null;
        target.tvRoomArea = null;
        target.tvBedType = null;
    }

}
