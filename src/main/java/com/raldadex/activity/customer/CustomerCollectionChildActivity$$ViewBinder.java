/*
 * Binds CustomerCollectionChildActivity's single recyclerView field from the view with id
 * customer_collection_recycler_view_container in source, failing with the quoted description if it
 * is absent, and unbind sets that field back to null.
 */
package com.raldadex.activity.customer;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.raldadex.hunter.R;

@SuppressWarnings("unchecked")
public class CustomerCollectionChildActivity$$ViewBinder<T extends com.raldadex.activity.customer.CustomerCollectionChildActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.customer_collection_recycler_view_container, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.customer_collection_recycler_view_container, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
  }
}
