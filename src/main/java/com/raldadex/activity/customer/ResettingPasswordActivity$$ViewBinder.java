/*
 * Wires three password EditText fields and the title bar's right button into the activity. Each
 * field view is looked up as required and cast into its field, and the button gets a
 * DebouncingOnClickListener whose click calls clickSave. unbind clears only the three field
 * references.
 */
package com.raldadex.activity.customer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldadex.hunter.R;

public class ResettingPasswordActivity$$ViewBinder<T extends com.raldadex.activity.customer.ResettingPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_resetting_password_et_current_password, "field 'etCurrentPassword'");
    target.etCurrentPassword = finder.castView(view, R.id.activity_resetting_password_et_current_password, "field 'etCurrentPassword'");
    view = finder.findRequiredView(source, R.id.activity_resetting_password_et_new_password, "field 'etNewPassword'");
    target.etNewPassword = finder.castView(view, R.id.activity_resetting_password_et_new_password, "field 'etNewPassword'");
    view = finder.findRequiredView(source, R.id.activity_resetting_password_et_new_password_confirm, "field 'etNewPasswordConfirm'");
    target.etNewPasswordConfirm = finder.castView(view, R.id.activity_resetting_password_et_new_password_confirm, "field 'etNewPasswordConfirm'");
    // The button is looked up only to attach the listener and is not stored, and the debouncing
    // wrapper drops rapid repeat taps.
    view = finder.findRequiredView(source, R.id.btn_title_right, "method 'clickSave'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickSave();
        }
      });
  }

  @Override public void unbind(T target) {
    target.etCurrentPassword = null;
    target.etNewPassword = null;
    target.etNewPasswordConfirm = null;
  }
}
