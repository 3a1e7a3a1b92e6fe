/*
 * Binds an order cell for ButterKnife: bind finds six views by id in the given source (date, city,
 * photo, check-in info, house name and address text) and stores each on an OrderCellViewHolder,
 * casting each to its field's type, and unbind sets all six back to null. The adapter's
 * OrderCellViewHolder constructor calls ButterKnife.bind, which reaches this binder, so the fields
 * are filled before getChildView writes to them.
 */
package com.raldadex.travelplan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.hunter.R;

public class TravelHistoryListAdapter$OrderCellViewHolder$$ViewBinder<T extends TravelHistoryListAdapter.OrderCellViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: an id missing from the layout fails with the quoted field name
    // rather than leaving a field null.
    view = (View) finder.findRequiredView(source, R.id.layout_checking_cell_tv_date, "field 'tvDate'");
    target.tvDate = (TextView) finder.castView(view, R.id.layout_checking_cell_tv_date, "field 'tvDate'");
    view = (View) finder.findRequiredView(source, R.id.layout_checking_cell_tv_city, "field 'tvCity'");
    target.tvCity = (TextView) finder.castView(view, R.id.layout_checking_cell_tv_city, "field 'tvCity'");
    view = (View) finder.findRequiredView(source, R.id.layout_checking_cell_iv_photo, "field 'ivPhoto'");
    // castView checks the found view against the field's type, so the photo id must point at an
    // ImageView in the layout.
    target.ivPhoto = (ImageView) finder.castView(view, R.id.layout_checking_cell_iv_photo, "field 'ivPhoto'");
    view = (View) finder.findRequiredView(source, R.id.layout_checking_cell_tv_info, "field 'tvCheckingInfo'");
    target.tvCheckingInfo = (TextView) finder.castView(view, R.id.layout_checking_cell_tv_info, "field 'tvCheckingInfo'");
    view = (View) finder.findRequiredView(source, R.id.layout_checking_cell_tv_house_name, "field 'tvHouseName'");
    target.tvHouseName = (TextView) finder.castView(view, R.id.layout_checking_cell_tv_house_name, "field 'tvHouseName'");
    view = (View) finder.findRequiredView(source, R.id.layout_checking_cell_tv_address_info, "field 'tvAddressInfo'");
    target.tvAddressInfo = (TextView) finder.castView(view, R.id.layout_checking_cell_tv_address_info, "field 'tvAddressInfo'");
  }

  /**
   * Clears every field bind set, in the same set of six.
   */
  @Override public void unbind(T target) {
    target.tvDate = null;
    target.tvCity = null;
    target.ivPhoto = null;
    target.tvCheckingInfo = null;
    target.tvHouseName = null;
    target.tvAddressInfo = null;
  }
}
