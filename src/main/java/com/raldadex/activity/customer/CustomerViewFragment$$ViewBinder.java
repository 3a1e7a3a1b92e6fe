/*
 * Connects the customer screen's views to a CustomerViewFragment. bind looks up each view by
 * resource id in the source, stores nine of them in the fragment's fields, and attaches fourteen
 * debounced click listeners that forward to the fragment's click methods. unbind clears the same
 * nine fields. Row containers that only react to clicks get a listener but are never stored. bind
 * needs a view tree that holds every id listed here, and unbind should run once that tree is
 * discarded, so the fragment stops holding views it no longer shows.
 */
package com.raldadex.activity.customer;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldadex.hunter.R;
import com.raldadex.view.RoundedImageView;

public class CustomerViewFragment$$ViewBinder<T extends CustomerViewFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * Each lookup uses findRequiredView, so an id missing from the source fails the bind instead of
   * leaving a null field. The quoted text names the field or method that needed the view, so that
   * failure says which one it was.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. This works because each listener captures target, not
    // view, so reassigning view later changes nothing already attached.
    View view;
    // The top notice container is both stored and clickable, which is why its description names a
    // field and a method. castView converts the found View to the field's declared type.
    view = finder.findRequiredView(source, R.id.customer_rl_top_notice_container, "field 'rlTopNoticeContainer' and method 'clickTopNotice'");
    target.rlTopNoticeContainer = finder.castView(view, R.id.customer_rl_top_notice_container, "field 'rlTopNoticeContainer'");
    // DebouncingOnClickListener drops rapid repeated taps, so one quick double tap starts
    // clickTopNotice once rather than opening two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTopNotice();
      }
    });
    view = finder.findRequiredView(source, R.id.customer_tv_notice_title, "field 'tvNoticeTitle'");
    target.tvNoticeTitle = finder.castView(view, R.id.customer_tv_notice_title, "field 'tvNoticeTitle'");
    // The top bar container is stored for the fragment's use but gets no click handler.
    view = finder.findRequiredView(source, R.id.customer_view_rl_top_bar_container, "field 'rlTopBarContainer'");
    target.rlTopBarContainer = finder.castView(view, R.id.customer_view_rl_top_bar_container, "field 'rlTopBarContainer'");
    // The avatar is stored so the fragment can swap its image, and it is also a tap target that
    // opens the customer details.
    view = finder.findRequiredView(source, R.id.customer_view_iv_user_avatar, "field 'ivAvatar' and method 'clickUserAvatar'");
    target.ivAvatar = finder.castView(view, R.id.customer_view_iv_user_avatar, "field 'ivAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUserAvatar();
      }
    });
    // The edit icon is stored only so the fragment can show or hide it by login state; it has no
    // listener of its own.
    view = finder.findRequiredView(source, R.id.customer_view_iv_edit_user_info, "field 'ivEditUserInfo'");
    target.ivEditUserInfo = finder.castView(view, R.id.customer_view_iv_edit_user_info, "field 'ivEditUserInfo'");
    view = finder.findRequiredView(source, R.id.customer_view_tv_user_name, "field 'tvUsername'");
    target.tvUsername = finder.castView(view, R.id.customer_view_tv_user_name, "field 'tvUsername'");
    view = finder.findRequiredView(source, R.id.customer_view_tv_user_level, "field 'tvUserLevel'");
    target.tvUserLevel = finder.castView(view, R.id.customer_view_tv_user_level, "field 'tvUserLevel'");
    // The coupon and collection counters are stored because the fragment rewrites them both from
    // cached data and from the server reply.
    view = finder.findRequiredView(source, R.id.customer_view_tv_discount_coupon_value, "field 'tvCouponValue'");
    target.tvCouponValue = finder.castView(view, R.id.customer_view_tv_discount_coupon_value, "field 'tvCouponValue'");
    view = finder.findRequiredView(source, R.id.customer_view_tv_collection_value, "field 'tvCollectionNum'");
    target.tvCollectionNum = finder.castView(view, R.id.customer_view_tv_collection_value, "field 'tvCollectionNum'");
    // From here on, each container is looked up only to attach a listener and is not kept in a
    // field. The fragment therefore cannot reach these rows, and unbind has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.customer_view_rl_user_name_container, "method 'clickUserName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUserName();
      }
    });
    // Each remaining row forwards its click straight to the fragment method named in its
    // description string. Adding a row means a new id lookup plus a listener here, and a matching
    // method on the fragment.
    view = finder.findRequiredView(source, R.id.customer_view_rl_discount_coupon_container, "method 'clickCoupon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCoupon();
      }
    });
    view = finder.findRequiredView(source, R.id.customer_view_rl_collection_container, "method 'clickCollection'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCollection();
      }
    });
    view = finder.findRequiredView(source, R.id.customer_view_rl_wallet_container, "method 'clickWallet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWallet();
      }
    });
    view = finder.findRequiredView(source, R.id.customer_view_rl_general_information_container, "method 'clickGeneralInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickGeneralInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.customer_view_rl_drawback_container, "method 'clickDrawback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDrawback();
      }
    });
    view = finder.findRequiredView(source, R.id.customer_view_rl_encourage_container, "method 'clickPraise'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPraise();
      }
    });
    view = finder.findRequiredView(source, R.id.customer_view_rl_recommend_friend_container, "method 'clickRecommend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRecommend();
      }
    });
    view = finder.findRequiredView(source, R.id.customer_view_rl_about_container, "method 'clickAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAbout();
      }
    });
    view = finder.findRequiredView(source, R.id.customer_view_rl_contact_us_container, "method 'clickContactUs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickContactUs();
      }
    });
    view = finder.findRequiredView(source, R.id.customer_view_rl_question_answer_container, "method 'clickHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHelp();
      }
    });
    view = finder.findRequiredView(source, R.id.customer_view_rl_setting_container, "method 'clickSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSetting();
      }
    });
  }

  /**
   * Only the stored fields are nulled. The listeners stay on the views, still holding target,
   * until those views themselves are dropped.
   */
  @Override
  public void unbind(T target) {
    target.rlTopNoticeContainer = null;
    target.tvNoticeTitle = null;
    target.rlTopBarContainer = null;
    target.ivAvatar = null;
    target.ivEditUserInfo = null;
    target.tvUsername = null;
    target.tvUserLevel = null;
    target.tvCouponValue = null;
    target.tvCollectionNum = null;
  }
}
