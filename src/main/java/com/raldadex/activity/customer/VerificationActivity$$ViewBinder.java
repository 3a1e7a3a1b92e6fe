/*
 * Looks up the views of the verification screen in the given source and stores six of them in the
 * activity's fields. It also attaches click handlers that call the activity's confirm, resend,
 * back and hide-keyboard methods. The activity must be bound before it touches those fields, and
 * unbind clears them again.
 */
package com.raldadex.activity.customer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldadex.hunter.R;

/**
 * Generic over T, so the same binder also serves subclasses of the activity. The writes go
 * straight to the activity's package-visible fields, so those fields cannot become private without
 * breaking this class.
 */
public class VerificationActivity$$ViewBinder<T extends VerificationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted description, when the id is absent, so every id
    // used here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.activity_verification_tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.activity_verification_tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.activity_verification_tv_second_title, "field 'tvSecondTitle'");
    target.tvSecondTitle = finder.castView(view, R.id.activity_verification_tv_second_title, "field 'tvSecondTitle'");
    view = finder.findRequiredView(source, R.id.activity_verification_et_code, "field 'etVerificationCode'");
    target.etVerificationCode = finder.castView(view, R.id.activity_verification_et_code, "field 'etVerificationCode'");
    view = finder.findRequiredView(source, R.id.activity_verification_bt_confirm, "field 'btConfirm' and method 'clickConfirm'");
    target.btConfirm = finder.castView(view, R.id.activity_verification_bt_confirm, "field 'btConfirm'");
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // fast double tap calls clickConfirm only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickConfirm();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_verification_tv_count_down, "field 'tvCountDown'");
    target.tvCountDown = finder.castView(view, R.id.activity_verification_tv_count_down, "field 'tvCountDown'");
    view = finder.findRequiredView(source, R.id.activity_verification_tv_repeat_send_verification_code, "field 'tvRepeatSendVerificationCode' and method 'clickResendVerificationCode'");
    target.tvRepeatSendVerificationCode = finder.castView(view, R.id.activity_verification_tv_repeat_send_verification_code, "field 'tvRepeatSendVerificationCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickResendVerificationCode();
      }
    });
    // The back arrow and the root container get listeners but no field, so unbind has nothing of
    // theirs to clear.
    view = finder.findRequiredView(source, R.id.activity_verification_iv_back, "method 'clickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_verification_ll_root_container, "method 'clickHideSoftKeyboard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHideSoftKeyboard();
      }
    });
  }

  /**
   * Only the field references are nulled here; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvSecondTitle = null;
    target.etVerificationCode = null;
    target.btConfirm = null;
    target.tvCountDown = null;
    target.tvRepeatSendVerificationCode = null;
  }
}
