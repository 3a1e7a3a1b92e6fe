/*
 * Fills RoomItemViewHolder.tvRoomTitleName from the room row's title view and fails with the field
 * name if the view is absent. unbind sets the field back to null so the holder drops the
 * reference.
 */
package com.raldadex.travel.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.hunter.R;

public class BookingPriceDetailAdapter$RoomItemViewHolder$$ViewBinder<T extends BookingPriceDetailAdapter.RoomItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.booking_price_detail_room_item_tv_title_name, "field 'tvRoomTitleName'");
    target.tvRoomTitleName = finder.castView(view, R.id.booking_price_detail_room_item_tv_title_name, "field 'tvRoomTitleName'");
  }

  @Override public void unbind(T target) {
    target.tvRoomTitleName = null;
  }
}
