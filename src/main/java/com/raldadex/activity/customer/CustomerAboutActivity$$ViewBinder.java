/*
 * Connects CustomerAboutActivity's layout. bind stores the version TextView in tvVersion. It
 * attaches debouncing click listeners for back, about and agreement, and each calls the matching
 * activity method. unbind clears only tvVersion.
 */
package com.raldadex.activity.customer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldadex.hunter.R;

public class CustomerAboutActivity$$ViewBinder<T extends com.raldadex.activity.customer.CustomerAboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from source, so a layout lacking this view
    // fails at bind time.
    view = finder.findRequiredView(source, R.id.customer_about_tv_version, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.customer_about_tv_version, "field 'tvVersion'");
    // These three views get listeners but no fields, so unbind has nothing to null for them.
    view = finder.findRequiredView(source, R.id.btn_cuab_left, "method 'clickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cuab_about, "method 'clickAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAbout();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cuab_agreement, "method 'clickAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAgreement();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvVersion = null;
  }
}
