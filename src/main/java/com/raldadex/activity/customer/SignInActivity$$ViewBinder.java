/*
 * Connects SignInActivity's layout to its fields and click handlers. bind looks up six views by id
 * in the given source, stores three of them in the target's fields, and gives each of the six a
 * debouncing click listener that calls the matching target method. unbind clears the three fields
 * again. bind must run before the target touches those fields, and one reused local holds each
 * view while its field and listener are set.
 */
package com.raldadex.activity.customer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldadex.hunter.R;

public class SignInActivity$$ViewBinder<T extends SignInActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the field and method
    // that needed the view for that error. The Google and WeChat views serve as both a stored
    // field and a click target.
    view = finder.findRequiredView(source, R.id.activity_sign_in_iv_google_plus, "field 'ivGooglePlus' and method 'clickGooglePlus'");
    target.ivGooglePlus = finder.castView(view, R.id.activity_sign_in_iv_google_plus, "field 'ivGooglePlus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickGooglePlus();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_sign_in_iv_wechat_container, "field 'ivWechat' and method 'clickWechat'");
    target.ivWechat = finder.castView(view, R.id.activity_sign_in_iv_wechat_container, "field 'ivWechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWechat();
      }
    });
    // The agreement text view is bound as a field only and gets no listener here.
    view = finder.findRequiredView(source, R.id.activity_sign_in_tv_agreement, "field 'tvAgreement'");
    target.tvAgreement = finder.castView(view, R.id.activity_sign_in_tv_agreement, "field 'tvAgreement'");
    // The next four views get only listeners, so the target keeps no reference to them.
    view = finder.findRequiredView(source, R.id.activity_sign_in_iv_top_close, "method 'clickClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClose();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_sign_in_bt_cellphone, "method 'clickCellphone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCellphone();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_sign_in_iv_facebook_container, "method 'clickFacebook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFacebook();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_sign_in_ll_agreement_container, "method 'clickAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAgreement();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ivGooglePlus = null;
    target.ivWechat = null;
    target.tvAgreement = null;
  }
}
