/*
 * Connects a PriceItemViewHolder to its row. bind finds each required view by id in the source,
 * casts it to the field's type and stores it, and fails with the quoted field name if a view is
 * missing. unbind clears the three fields so the holder no longer refers to the views.
 */
package com.raldadex.travel.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.hunter.R;

public class BookingPriceDetailAdapter$PriceItemViewHolder$$ViewBinder<T extends BookingPriceDetailAdapter.PriceItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // tvDate is taken from the view with the title-name id, matching the annotation in the holder.
    view = finder.findRequiredView(source, R.id.booking_price_detail_price_item_tv_title_name, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.booking_price_detail_price_item_tv_title_name, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.booking_price_detail_price_item_tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.booking_price_detail_price_item_tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.booking_price_detail_price_item_tv_origin_price, "field 'tvOriginalPrice'");
    target.tvOriginalPrice = finder.castView(view, R.id.booking_price_detail_price_item_tv_origin_price, "field 'tvOriginalPrice'");
  }

  @Override public void unbind(T target) {
    target.tvDate = null;
    target.tvPrice = null;
    target.tvOriginalPrice = null;
  }
}
