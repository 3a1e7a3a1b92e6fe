/*
 * Connects the pay-order screen's layout views to the matching fields of TravelPayOrderActivity
 * and sends their clicks to its handler methods. bind looks up every id in the given source, casts
 * each view to the field's type and stores it. Five of the views also get click listeners that
 * call back into the target. unbind clears the same fields, so the activity may only use them
 * between bind and unbind.
 */
package com.raldadex.travel.activity.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldadex.hunter.R;

/**
 * The type parameter lets the same binder fill any TravelPayOrderActivity subclass. It writes the
 * fields directly, which works because they are package-private and this class is in the same
 * package.
 */
public class TravelPayOrderActivity$$ViewBinder<T extends com.raldadex.travel.activity.home.TravelPayOrderActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field or method when the id is
        // not in the source, so every id listed here must exist in the layout.
        view = finder.findRequiredView(source, R.id.travel_pay_order_tv_house_name, "field 'tvHouseName'");
        target.tvHouseName = finder.castView(view, R.id.travel_pay_order_tv_house_name, "field 'tvHouseName'");
        view = finder.findRequiredView(source, R.id.travel_pay_order_tv_room_name, "field 'tvRoomName'");
        target.tvRoomName = finder.castView(view, R.id.travel_pay_order_tv_room_name, "field 'tvRoomName'");
        view = finder.findRequiredView(source, R.id.travel_pay_order_tv_price, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.travel_pay_order_tv_price, "field 'tvPrice'");
        view = finder.findRequiredView(source, R.id.travel_pay_order_tv_room_info, "field 'tvRoomInfo'");
        target.tvRoomInfo = finder.castView(view, R.id.travel_pay_order_tv_room_info, "field 'tvRoomInfo'");
        // The coupon icon is both stored and made clickable, so the quoted text names the field
        // and the method for the error message.
        view = finder.findRequiredView(source, R.id.travel_pay_order_iv_coupon, "field 'ivCouponIcon' and method 'clickCouponIcon'");
        target.ivCouponIcon = finder.castView(view, R.id.travel_pay_order_iv_coupon, "field 'ivCouponIcon'");
        // DebouncingOnClickListener drops further clicks on any debounced view until the re-enable
        // it posts to the view has run. A fast double tap therefore calls clickCouponIcon only
        // once.
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.clickCouponIcon();
            }
          });
        view = finder.findRequiredView(source, R.id.travel_pay_order_tv_coupon_price, "field 'tvCouponPrice'");
        target.tvCouponPrice = finder.castView(view, R.id.travel_pay_order_tv_coupon_price, "field 'tvCouponPrice'");
        view = finder.findRequiredView(source, R.id.travel_pay_order_coupon_price_info, "field 'tvCouponPriceInfo'");
        target.tvCouponPriceInfo = finder.castView(view, R.id.travel_pay_order_coupon_price_info, "field 'tvCouponPriceInfo'");
        view = finder.findRequiredView(source, R.id.travel_pay_order_ll_bottom_price, "field 'tvBottomPrice'");
        target.tvBottomPrice = finder.castView(view, R.id.travel_pay_order_ll_bottom_price, "field 'tvBottomPrice'");
        view = finder.findRequiredView(source, R.id.travel_pay_order_bt_next_action_bar, "field 'btActionBar' and method 'clickNextActionBar'");
        target.btActionBar = finder.castView(view, R.id.travel_pay_order_bt_next_action_bar, "field 'btActionBar'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.clickNextActionBar();
            }
          });
        view = finder.findRequiredView(source, R.id.travel_pay_order_tv_other_pay, "field 'tvOtherPayment' and method 'clickOtherPayment'");
        target.tvOtherPayment = finder.castView(view, R.id.travel_pay_order_tv_other_pay, "field 'tvOtherPayment'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.clickOtherPayment();
            }
          });
        // The divider is stored as a plain View, so it needs no cast.
        view = finder.findRequiredView(source, R.id.travel_pay_order_divide_footer_other_pay, "field 'footerDivider'");
        target.footerDivider = view;
        view = finder.findRequiredView(source, R.id.travel_pay_order_tv_visa_info, "field 'tvVisaPaymentTip'");
        target.tvVisaPaymentTip = finder.castView(view, R.id.travel_pay_order_tv_visa_info, "field 'tvVisaPaymentTip'");
        view = finder.findRequiredView(source, R.id.travel_pay_order_tv_top_tips, "field 'tvTopPaymentTip'");
        target.tvTopPaymentTip = finder.castView(view, R.id.travel_pay_order_tv_top_tips, "field 'tvTopPaymentTip'");
        view = finder.findRequiredView(source, R.id.travel_pay_order_recycler_view_container, "field 'paymentRecyclerView'");
        target.paymentRecyclerView = finder.castView(view, R.id.travel_pay_order_recycler_view_container, "field 'paymentRecyclerView'");
        // The title-bar left button and the coupon row below are bound for clicks only and have no
        // field on the target.
        view = finder.findRequiredView(source, R.id.btn_title_left, "method 'clickLeftButton'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.clickLeftButton();
            }
          });
        // Tapping the coupon row and tapping the coupon icon both end in the activity's
        // clickCoupon.
        view = finder.findRequiredView(source, R.id.travel_pay_order_rl_coupon_container, "method 'clickCouponItem'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.clickCouponItem();
            }
          });
    }

    /**
     * Clears each field that bind set. The click listeners attached in bind are not removed here.
     */
    @Override public void unbind(T target) {
      target.tvHouseName = null;
      target.tvRoomName = null;
      target.tvPrice = null;
      target.tvRoomInfo = null;
      target.ivCouponIcon = null;
      target.tvCouponPrice = null;
      target.tvCouponPriceInfo = null;
      target.tvBottomPrice = null;
      target.btActionBar = null;
      target.tvOtherPayment = null;
      target.footerDivider = null;
      target.tvVisaPaymentTip = null;
      target.tvTopPaymentTip = null;
      target.paymentRecyclerView = null;
    }
  }
