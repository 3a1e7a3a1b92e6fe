/*
 * Wires the password screen's views into an InputPasswordActivity. bind looks up each required
 * view by id in the source and casts the two views that back fields. It then attaches debouncing
 * click listeners that forward to the activity's click methods. unbind clears the two field
 * references.
 */
package com.raldadex.activity.customer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldadex.hunter.R;

public class InputPasswordActivity$$ViewBinder<T extends InputPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_password_et_value, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.activity_password_et_value, "field 'etPassword'");
    // The same sign-in view is both stored in btSignIn and given the listener that calls
    // clickSignIn, so the description names the field and the method together.
    view = finder.findRequiredView(source, R.id.activity_password_bt_sign_in, "field 'btSignIn' and method 'clickSignIn'");
    target.btSignIn = finder.castView(view, R.id.activity_password_bt_sign_in, "field 'btSignIn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickSignIn();
      }
    });
    // The back arrow, root container and forget-password text get listeners only, with no field
    // assigned.
    view = finder.findRequiredView(source, R.id.activity_password_iv_back, "method 'clickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_input_password_root_container, "method 'clickHideSoftKeyboard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickHideSoftKeyboard();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_password_tv_forget, "method 'clickFindPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickFindPassword();
      }
    });
  }

  /**
   * Only the field references are nulled here; the click listeners set in bind stay attached to
   * their views.
   */
  @Override public void unbind(T target) {
    target.etPassword = null;
    target.btSignIn = null;
  }
}
