/*
 * Wires the collection page's views to CustomerCollectionActivity. bind looks up each view by id
 * in source, stores five of them in the activity's fields, and attaches click listeners that
 * forward to the activity's click methods. unbind clears the same five fields. bind must run
 * before any of those fields are read, and the back button is both stored in a field and given a
 * listener.
 */
package com.raldadex.activity.customer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldadex.hunter.R;

@SuppressWarnings("unchecked")
public class CustomerCollectionActivity$$ViewBinder<T extends com.raldadex.activity.customer.CustomerCollectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description in its message when the id is not found
    // in source, so every id here must exist in the bound layout, including the top right action
    // id.
    view = finder.findRequiredView(source, R.id.customer_collection_iv_back, "field 'ivBack' and method 'clickBack'");
    target.ivBack = finder.castView(view, R.id.customer_collection_iv_back, "field 'ivBack'");
    // DebouncingOnClickListener ignores rapid repeated clicks, so a quick double tap on back calls
    // clickBack only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickBack();
        }
      });
    view = finder.findRequiredView(source, R.id.customer_collection_parent_recycler_view_container, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.customer_collection_parent_recycler_view_container, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.customer_collection_ll_empty_container, "field 'llyEmptyContainer'");
    target.llyEmptyContainer = finder.castView(view, R.id.customer_collection_ll_empty_container, "field 'llyEmptyContainer'");
    view = finder.findRequiredView(source, R.id.customer_collection_ll_login_state, "field 'loginLinearLayout'");
    target.loginLinearLayout = finder.castView(view, R.id.customer_collection_ll_login_state, "field 'loginLinearLayout'");
    view = finder.findRequiredView(source, R.id.customer_collection_ll_no_wifi_container, "field 'noWifiLinearLayout'");
    target.noWifiLinearLayout = finder.castView(view, R.id.customer_collection_ll_no_wifi_container, "field 'noWifiLinearLayout'");
    // The four buttons from here on get only listeners and no field, so the activity never keeps
    // references to them.
    view = finder.findRequiredView(source, R.id.customer_collection_bt_find, "method 'clickFind'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickFind();
        }
      });
    view = finder.findRequiredView(source, R.id.customer_collection_bt_login, "method 'clickLogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickLogin();
        }
      });
    view = finder.findRequiredView(source, R.id.customer_collection_bt_retry, "method 'clickRetry'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickRetry();
        }
      });
    view = finder.findRequiredView(source, R.id.item_fiiish_list_top_tv_top_right_action, "method 'clickTopRightAction'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickTopRightAction();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the five fields are cleared; the click listeners set in bind stay on their views and
    // still refer to target.
    target.ivBack = null;
    target.recyclerView = null;
    target.llyEmptyContainer = null;
    target.loginLinearLayout = null;
    target.noWifiLinearLayout = null;
  }
}
