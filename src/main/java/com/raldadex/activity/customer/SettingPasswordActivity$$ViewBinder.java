/*
 * Wires the password screen's views and taps to the activity. bind looks up the title text,
 * password field and confirm button by id and stores them on the target's fields. It also installs
 * debouncing click listeners that forward taps to the activity's confirm, back and hide-keyboard
 * handlers. unbind clears only the three stored fields.
 */
package com.raldadex.activity.customer;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldadex.hunter.R;

public class SettingPasswordActivity$$ViewBinder<T extends SettingPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_setting_password_tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.activity_setting_password_tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.activity_setting_password_et_value, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.activity_setting_password_et_value, "field 'etPassword'");
    // The confirm button is both stored in a field and given a click listener, so this one lookup
    // serves both purposes.
    view = finder.findRequiredView(source, R.id.activity_setting_password_bt_confirm, "field 'btConfirm' and method 'clickConfirm'");
    target.btConfirm = finder.castView(view, R.id.activity_setting_password_bt_confirm, "field 'btConfirm'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickConfirm();
        }
      });
    // The back icon and the root container are looked up only to attach listeners and are never
    // stored on the target.
    view = finder.findRequiredView(source, R.id.activity_setting_password_iv_back, "method 'clickBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickBack();
        }
      });
    view = finder.findRequiredView(source, R.id.activity_setting_password_ll_root_container, "method 'clickHideSoftKeyboard'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickHideSoftKeyboard();
        }
      });
  }

  /**
   * Only fields are nulled here; the listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.etPassword = null;
    target.btConfirm = null;
  }
}
