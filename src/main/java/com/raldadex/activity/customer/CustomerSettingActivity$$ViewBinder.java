/*
 * Wires CustomerSettingActivity's views and click handlers. bind looks up each id in source,
 * stores the push icon, version text and cache text in the target's fields, and attaches listeners
 * that call the matching target methods. unbind clears only those three field references; the
 * listeners set in bind stay on the views.
 */
package com.raldadex.activity.customer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldadex.hunter.R;

public class CustomerSettingActivity$$ViewBinder<T extends CustomerSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so the layout must
    // contain every id used here.
    view = finder.findRequiredView(source, R.id.iv_person_push, "field 'imageViewPush' and method 'clickPush'");
    target.imageViewPush = finder.castView(view, R.id.iv_person_push, "field 'imageViewPush'");
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the first
    // one, so a rapid double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickPush();
      }
    });
    view = finder.findRequiredView(source, R.id.customer_setting_tv_version, "field 'textViewVersion'");
    target.textViewVersion = finder.castView(view, R.id.customer_setting_tv_version, "field 'textViewVersion'");
    view = finder.findRequiredView(source, R.id.customer_setting_tv_cache, "field 'tvCache'");
    target.tvCache = finder.castView(view, R.id.customer_setting_tv_cache, "field 'tvCache'");
    // The three container rows are looked up only to attach clicks and are never stored on the
    // target.
    view = finder.findRequiredView(source, R.id.customer_setting_rl_language_container, "method 'clickChangeLanguage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickChangeLanguage();
      }
    });
    view = finder.findRequiredView(source, R.id.customer_setting_rl_clear_cache_container, "method 'clickClearCache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickClearCache();
      }
    });
    view = finder.findRequiredView(source, R.id.customer_setting_rl_user_agreement_container, "method 'clickUserAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickUserAgreement();
      }
    });
  }

  @Override public void unbind(T target) {
    target.imageViewPush = null;
    target.textViewVersion = null;
    target.tvCache = null;
  }
}
