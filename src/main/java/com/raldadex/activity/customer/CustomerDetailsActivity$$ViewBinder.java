/*
 * Connects the customer details screen to its layout. bind looks up nine display views by resource
 * id and stores them in the activity's fields. It then attaches click handlers to eight container
 * rows and the logout button, and each handler forwards to one of the activity's click methods.
 * bind must run after the layout exists. unbind later clears only the nine stored view fields.
 */
package com.raldadex.activity.customer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldadex.hunter.R;

public class CustomerDetailsActivity$$ViewBinder<T extends com.raldadex.activity.customer.CustomerDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. A missing id makes the finder fail with the quoted description, such
   * as "field 'tvNickname'", so a layout change shows up at bind time instead of as a later null.
   * The anonymous listeners capture target, which is why it is final.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView converts the found view to the field's declared type. A layout that puts a
    // different widget under this id fails here rather than when the activity first uses the
    // field.
    view = finder.findRequiredView(source, R.id.customer_view_iv_user_avatar, "field 'ivUserAvatar'");
    target.ivUserAvatar = finder.castView(view, R.id.customer_view_iv_user_avatar, "field 'ivUserAvatar'");
    view = finder.findRequiredView(source, R.id.customer_detail_tv_nickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.customer_detail_tv_nickname, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.customer_detail_tv_cellphone, "field 'tvCellphone'");
    target.tvCellphone = finder.castView(view, R.id.customer_detail_tv_cellphone, "field 'tvCellphone'");
    view = finder.findRequiredView(source, R.id.customer_detail_tv_email, "field 'tvEmail'");
    target.tvEmail = finder.castView(view, R.id.customer_detail_tv_email, "field 'tvEmail'");
    view = finder.findRequiredView(source, R.id.customer_detail_tv_password, "field 'tvPassword'");
    target.tvPassword = finder.castView(view, R.id.customer_detail_tv_password, "field 'tvPassword'");
    view = finder.findRequiredView(source, R.id.customer_detail_tv_password_notice_title, "field 'tvPasswordNoticeTitle'");
    target.tvPasswordNoticeTitle = finder.castView(view, R.id.customer_detail_tv_password_notice_title, "field 'tvPasswordNoticeTitle'");
    view = finder.findRequiredView(source, R.id.customer_detail_iv_wechat_bar, "field 'ivWechatBindState'");
    target.ivWechatBindState = finder.castView(view, R.id.customer_detail_iv_wechat_bar, "field 'ivWechatBindState'");
    view = finder.findRequiredView(source, R.id.customer_detail_iv_google_plus_bar, "field 'ivGooglePlusState'");
    target.ivGooglePlusState = finder.castView(view, R.id.customer_detail_iv_google_plus_bar, "field 'ivGooglePlusState'");
    view = finder.findRequiredView(source, R.id.customer_detail_iv_facebook_bar, "field 'ivFacebookState'");
    target.ivFacebookState = finder.castView(view, R.id.customer_detail_iv_facebook_bar, "field 'ivFacebookState'");
    // From here on the ids are containers, not the display views above. A tap anywhere on a row
    // reaches the activity, so the row's bounds set the touch area.
    view = finder.findRequiredView(source, R.id.customer_detail_rl_user_avatar_container, "method 'clickUserAvatar'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // The debouncing listener drops a repeat tap that arrives before the previous one is
        // handled. A quick double tap therefore runs clickUserAvatar once and opens one popup.
        @Override public void doClick(View view) {
          target.clickUserAvatar();
        }
      });
    view = finder.findRequiredView(source, R.id.customer_detail_rl_nickname_container, "method 'clickNickname'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.clickNickname();
        }
      });
    // The logout button is wired like the rows. Its handler only opens a confirmation dialog, and
    // the logout itself runs after the user confirms.
    view = finder.findRequiredView(source, R.id.customer_detail_bt_logout, "method 'clickQuitButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.clickQuitButton();
        }
      });
    view = finder.findRequiredView(source, R.id.customer_detail_rl_cellphone_container, "method 'clickCellphone'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.clickCellphone();
        }
      });
    view = finder.findRequiredView(source, R.id.customer_detail_rl_email_container, "method 'clickEmail'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.clickEmail();
        }
      });
    view = finder.findRequiredView(source, R.id.customer_detail_rl_modify_password_container, "method 'clickModifyPassword'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.clickModifyPassword();
        }
      });
    view = finder.findRequiredView(source, R.id.customer_detail_rl_bind_weixin_container, "method 'clickWeixin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.clickWeixin();
        }
      });
    view = finder.findRequiredView(source, R.id.customer_detail_rl_bind_google_plus_container, "method 'clickGooglePlus'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.clickGooglePlus();
        }
      });
    view = finder.findRequiredView(source, R.id.customer_detail_rl_bind_facebook_container, "method 'clickFacebook'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.clickFacebook();
        }
      });
  }

  /**
   * Clears only the view fields, so the activity no longer refers to its views. The listeners set
   * in bind stay on the views and still point at target.
   */
  @Override public void unbind(T target) {
    target.ivUserAvatar = null;
    target.tvNickname = null;
    target.tvCellphone = null;
    target.tvEmail = null;
    target.tvPassword = null;
    target.tvPasswordNoticeTitle = null;
    target.ivWechatBindState = null;
    target.ivGooglePlusState = null;
    target.ivFacebookState = null;
  }
}
