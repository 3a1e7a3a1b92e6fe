/*
 * Fills the nine view fields of a BookingHeaderView from a source view and clears them later. bind
 * resolves each id through the finder, requires it to exist, casts it to the declared type and
 * assigns it. unbind nulls the same nine fields. The direct assignments need the target's fields
 * to stay visible within this package.
 */
package com.raldadex.travel.activity.home;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.hunter.R;
import com.raldadex.view.NumberAddSubView;

public class BookingHeaderView$$ViewBinder<T extends BookingHeaderView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted field description. The single local
    // view is reused for each lookup.
    view = (View) finder.findRequiredView(source, R.id.booking_list_view_header_tv_house_name, "field 'tvHouseName'");
    target.tvHouseName = (TextView) finder.castView(view, R.id.booking_list_view_header_tv_house_name, "field 'tvHouseName'");
    view = (View) finder.findRequiredView(source, R.id.booking_list_view_header_tv_room_name, "field 'tvRoomName'");
    target.tvRoomName = (TextView) finder.castView(view, R.id.booking_list_view_header_tv_room_name, "field 'tvRoomName'");
    // The check-in and check-out date and time text views follow, each looked up independently.
    view = (View) finder.findRequiredView(source, R.id.booking_list_view_header_tv_check_in_date, "field 'tvCheckInDate'");
    target.tvCheckInDate = (TextView) finder.castView(view, R.id.booking_list_view_header_tv_check_in_date, "field 'tvCheckInDate'");
    view = (View) finder.findRequiredView(source, R.id.booking_list_view_header_tv_start_check_in_time, "field 'tvStartCheckInTime'");
    target.tvStartCheckInTime = (TextView) finder.castView(view, R.id.booking_list_view_header_tv_start_check_in_time, "field 'tvStartCheckInTime'");
    view = (View) finder.findRequiredView(source, R.id.booking_list_view_header_tv_check_out_date, "field 'tvCheckOutDate'");
    target.tvCheckOutDate = (TextView) finder.castView(view, R.id.booking_list_view_header_tv_check_out_date, "field 'tvCheckOutDate'");
    view = (View) finder.findRequiredView(source, R.id.booking_list_view_header_tv_end_check_out_time, "field 'tvEndCheckOutTime'");
    target.tvEndCheckOutTime = (TextView) finder.castView(view, R.id.booking_list_view_header_tv_end_check_out_time, "field 'tvEndCheckOutTime'");
    view = (View) finder.findRequiredView(source, R.id.booking_list_view_header_rl_arrive_time_container, "field 'rlArriveTimeContainer'");
    target.rlArriveTimeContainer = (RelativeLayout) finder.castView(view, R.id.booking_list_view_header_rl_arrive_time_container, "field 'rlArriveTimeContainer'");
    view = (View) finder.findRequiredView(source, R.id.booking_list_view_header_tv_input_arrive_time, "field 'tvArriveTime'");
    target.tvArriveTime = (TextView) finder.castView(view, R.id.booking_list_view_header_tv_input_arrive_time, "field 'tvArriveTime'");
    // The room counter is cast to NumberAddSubView, so the layout must use that class or a
    // subclass under this id for castView to succeed.
    view = (View) finder.findRequiredView(source, R.id.booking_list_view_header_room_number_view_container, "field 'roomNumberView'");
    target.roomNumberView = (NumberAddSubView) finder.castView(view, R.id.booking_list_view_header_room_number_view_container, "field 'roomNumberView'");
  }

  /**
   * Drops every reference bind stored, leaving the header fields null until the next bind.
   */
  @Override public void unbind(T target) {
    target.tvHouseName = null;
    target.tvRoomName = null;
    target.tvCheckInDate = null;
    target.tvStartCheckInTime = null;
    target.tvCheckOutDate = null;
    target.tvEndCheckOutTime = null;
    target.rlArriveTimeContainer = null;
    target.tvArriveTime = null;
    target.roomNumberView = null;
  }
}
