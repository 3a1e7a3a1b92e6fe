/*
 * Connects the room-details screen's five view fields to its inflated layout by resource id, and
 * attaches click handlers to three of them: back, house detail and the booking container. bind
 * looks up each view, casts it, stores it on the target and, where a handler exists, attaches a
 * listener that calls the matching target method. unbind clears the same five fields.
 */
package com.raldadex.travel.activity.home;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldadex.hunter.R;

public class TravelRoomDetailsActivity$$ViewBinder<T extends TravelRoomDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the layout. The description string names the
    // field and method, so that failure message identifies which binding broke.
    view = finder.findRequiredView(source, R.id.travel_room_detail_bt_back, "field 'btBack' and method 'clickBack'");
    target.btBack = finder.castView(view, R.id.travel_room_detail_bt_back, "field 'btBack'");
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive right after one it has
    // already passed on, so a double tap calls clickBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.travel_room_detail_bt_top_center_title, "field 'tvTopTitle'");
    target.tvTopTitle = finder.castView(view, R.id.travel_room_detail_bt_top_center_title, "field 'tvTopTitle'");
    view = finder.findRequiredView(source, R.id.travel_room_detail_bt_house_detail, "field 'btHouseDetail' and method 'clickHouseDetail'");
    target.btHouseDetail = finder.castView(view, R.id.travel_room_detail_bt_house_detail, "field 'btHouseDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickHouseDetail();
      }
    });
    view = finder.findRequiredView(source, R.id.travel_room_detail_list_view_container, "field 'listView'");
    target.listView = finder.castView(view, R.id.travel_room_detail_list_view_container, "field 'listView'");
    view = finder.findRequiredView(source, R.id.travel_room_detail_rl_booking_container, "field 'rlBookingContainer' and method 'jumpToTuJiaGuide'");
    target.rlBookingContainer = finder.castView(view, R.id.travel_room_detail_rl_booking_container, "field 'rlBookingContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.jumpToTuJiaGuide();
      }
    });
  }

  /**
   * Only the field references are cleared here. The click listeners set in bind stay attached to
   * the views themselves.
   */
  @Override public void unbind(T target) {
    target.btBack = null;
    target.tvTopTitle = null;
    target.btHouseDetail = null;
    target.listView = null;
    target.rlBookingContainer = null;
  }
}
