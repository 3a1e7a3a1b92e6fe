/*
 * Binds the booking screen's views to its fields and click handlers. bind looks up each required
 * view by id in the source, casts it into the matching field of the target, and gives four of
 * those views a debouncing listener that calls a handler method on the target. unbind clears only
 * the eight fields; the listeners already set on the views stay in place. bind must run after the
 * layout holding these ids exists, because every lookup is a required one.
 */
package com.raldadex.travel.activity.home;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldadex.hunter.R;

public class TravelBookingActivity$$ViewBinder<T extends TravelBookingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted string names the field and exists only so that a missing or wrongly typed view
    // can be reported with a readable description.
    view = finder.findRequiredView(source, R.id.travel_booking_list_view_container, "field 'lvBooking'");
    target.lvBooking = finder.castView(view, R.id.travel_booking_list_view_container, "field 'lvBooking'");
    view = finder.findRequiredView(source, R.id.travel_booking_list_view_rl_bottom_container, "field 'rlBottomContainer'");
    target.rlBottomContainer = finder.castView(view, R.id.travel_booking_list_view_rl_bottom_container, "field 'rlBottomContainer'");
    view = finder.findRequiredView(source, R.id.travel_booking_list_view_ll_price_info_container, "field 'llPriceContainer'");
    target.llPriceContainer = finder.castView(view, R.id.travel_booking_list_view_ll_price_info_container, "field 'llPriceContainer'");
    view = finder.findRequiredView(source, R.id.travel_booking_list_view_tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.travel_booking_list_view_tv_price, "field 'tvPrice'");
    // This one lookup feeds both a field and a click handler, so its description names both of
    // them.
    view = finder.findRequiredView(source, R.id.travel_booking_list_view_bt_confirm, "field 'btConfirm' and method 'clickBottomActionBar'");
    target.btConfirm = finder.castView(view, R.id.travel_booking_list_view_bt_confirm, "field 'btConfirm'");
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself after the
    // current one, so a fast double tap on confirm calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBottomActionBar();
      }
    });
    view = finder.findRequiredView(source, R.id.travel_booking_rl_top_tips_container, "field 'rlTopTipsContainer'");
    target.rlTopTipsContainer = finder.castView(view, R.id.travel_booking_rl_top_tips_container, "field 'rlTopTipsContainer'");
    view = finder.findRequiredView(source, R.id.travel_booking_tv_top_tip_info, "field 'tvTopTipsInfo'");
    target.tvTopTipsInfo = finder.castView(view, R.id.travel_booking_tv_top_tip_info, "field 'tvTopTipsInfo'");
    view = finder.findRequiredView(source, R.id.travel_booking_bt_top_close, "field 'btTopTipsClose' and method 'clickTopTipsClose'");
    target.btTopTipsClose = finder.castView(view, R.id.travel_booking_bt_top_close, "field 'btTopTipsClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTopTipsClose();
      }
    });
    // The title button and the price row have handlers but no field, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.btn_title, "method 'clickTopTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTopTitle();
      }
    });
    view = finder.findRequiredView(source, R.id.travel_booking_ll_bottom_price_container, "method 'clickPriceDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPriceDetail();
      }
    });
  }

  /**
   * Only the view fields are nulled, so the target no longer holds views after unbinding; the
   * click listeners on those views are not removed.
   */
  @Override public void unbind(T target) {
    target.lvBooking = null;
    target.rlBottomContainer = null;
    target.llPriceContainer = null;
    target.tvPrice = null;
    target.btConfirm = null;
    target.rlTopTipsContainer = null;
    target.tvTopTipsInfo = null;
    target.btTopTipsClose = null;
  }
}
