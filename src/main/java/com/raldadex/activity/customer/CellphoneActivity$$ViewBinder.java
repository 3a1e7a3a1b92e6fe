/*
 * Connects CellphoneActivity's layout to the activity. bind looks up five required views by id and
 * stores three of them in the activity's fields. It attaches debouncing click listeners to four
 * views, and each listener calls the matching click method on the activity. unbind clears the
 * three view fields.
 */
package com.raldadex.activity.customer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldadex.hunter.R;

public class CellphoneActivity$$ViewBinder<T extends com.raldadex.activity.customer.CellphoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is missing from source, so a
    // layout without this view fails at bind time; the quoted text only names the field and method
    // for that error message.
    view = finder.findRequiredView(source, R.id.activity_cellphone_tv_country_code, "field 'tvCountryCode' and method 'clickCountryCode'");
    target.tvCountryCode = finder.castView(view, R.id.activity_cellphone_tv_country_code, "field 'tvCountryCode'");
    // DebouncingOnClickListener suppresses clicks that follow each other too quickly, so a double
    // tap reaches clickCountryCode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCountryCode();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_cellphone_et_number, "field 'etCellphoneNumber'");
    target.etCellphoneNumber = finder.castView(view, R.id.activity_cellphone_et_number, "field 'etCellphoneNumber'");
    view = finder.findRequiredView(source, R.id.activity_cellphone_bt_next, "field 'btNext' and method 'clickNextButton'");
    target.btNext = finder.castView(view, R.id.activity_cellphone_bt_next, "field 'btNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNextButton();
      }
    });
    // The back icon and the outer container get listeners but no fields, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.activity_cellphone_iv_back, "method 'clickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_cellphone_ll_whole_container, "method 'clickHideSoftKeyboard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHideSoftKeyboard();
      }
    });
  }

  /**
   * Only the fields set in bind are nulled here; the listeners attached in bind stay on their
   * views.
   */
  @Override
  public void unbind(T target) {
    target.tvCountryCode = null;
    target.etCellphoneNumber = null;
    target.btNext = null;
  }
}
