/*
 * Binds the four text views of the waiting-for-confirmation layout to the activity, and wires its
 * order-detail and home-page buttons to clickOrderDetail and clickHomePage. Each button uses
 * Butter Knife's debouncing listener, which ignores repeat taps until the main thread has handled
 * the first. This keeps a quick double tap from running the action twice.
 */
package com.raldadex.travel.activity.home;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldadex.hunter.R;

// Generated code from Butter Knife. Do not modify!
public class TravelWaitingSureActivity$$ViewBinder<T extends TravelWaitingSureActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.travel_waiting_sure_tv_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.travel_waiting_sure_tv_tip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.travel_waiting_sure_tv_first_title, "field 'tvFirstTitle'");
    target.tvFirstTitle = finder.castView(view, R.id.travel_waiting_sure_tv_first_title, "field 'tvFirstTitle'");
    view = finder.findRequiredView(source, R.id.travel_waiting_sure_tv_order_number, "field 'tvOrderNumber'");
    target.tvOrderNumber = finder.castView(view, R.id.travel_waiting_sure_tv_order_number, "field 'tvOrderNumber'");
    view = finder.findRequiredView(source, R.id.travel_waiting_sure_tv_house_name, "field 'tvHouseName'");
    target.tvHouseName = finder.castView(view, R.id.travel_waiting_sure_tv_house_name, "field 'tvHouseName'");
    // The buttons are found only so their listeners can be attached; no field keeps them.
    view = finder.findRequiredView(source, R.id.travel_waiting_sure_bt_order_detail, "method 'clickOrderDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickOrderDetail();
      }
    });
    view = finder.findRequiredView(source, R.id.travel_waiting_sure_bt_back_home_page, "method 'clickHomePage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickHomePage();
      }
    });
  }

  /**
   * Only the text fields are cleared; the listeners stay on the button views.
   */
  @Override public void unbind(T target) {
    target.tvTip = null;
    target.tvFirstTitle = null;
    target.tvOrderNumber = null;
    target.tvHouseName = null;
  }
}
