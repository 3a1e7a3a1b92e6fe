/*
 * Looks up the required view with id activity_order_help_container, casts it and stores it in the
 * activity's webView field, while unbind sets that field back to null.
 */
package com.raldadex.activity.customer;

import android.view.View;

import butterknife.ButterKnife;

import com.raldadex.hunter.R;

public class OrderHelpActivity$$ViewBinder<T extends com.raldadex.activity.customer.OrderHelpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_order_help_container, "field 'webView'");
    target.webView = finder.castView(view, R.id.activity_order_help_container, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
  }
}
