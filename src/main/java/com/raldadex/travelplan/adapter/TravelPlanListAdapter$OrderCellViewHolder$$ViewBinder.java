/*
 * Fills an order cell holder's seven view fields from the row inflated from the checking-cell
 * layout, and empties them again on unbind. Each field is looked up with findRequiredView, so a
 * layout missing any of the ids fails at bind time with a message naming the field, rather than
 * leaving a null for getChildView to use later. castView then narrows each view to the field's
 * declared type, such as ImageView for ivPhoto.
 */
package com.raldadex.travelplan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.hunter.R;

public class TravelPlanListAdapter$OrderCellViewHolder$$ViewBinder<T extends TravelPlanListAdapter.OrderCellViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The whole-row container is the view whose id the adapter's shared click handler matches
		// to report a tap on an order.
		view = finder.findRequiredView(source, R.id.layout_checking_cell_rl_whole_container, "field 'rlWholeContainer'");
		target.rlWholeContainer = finder.castView(view, R.id.layout_checking_cell_rl_whole_container, "field 'rlWholeContainer'");
		view = finder.findRequiredView(source, R.id.layout_checking_cell_tv_date, "field 'tvDate'");
		target.tvDate = finder.castView(view, R.id.layout_checking_cell_tv_date, "field 'tvDate'");
		view = finder.findRequiredView(source, R.id.layout_checking_cell_tv_city, "field 'tvCity'");
		target.tvCity = finder.castView(view, R.id.layout_checking_cell_tv_city, "field 'tvCity'");
		view = finder.findRequiredView(source, R.id.layout_checking_cell_iv_photo, "field 'ivPhoto'");
		target.ivPhoto = finder.castView(view, R.id.layout_checking_cell_iv_photo, "field 'ivPhoto'");
		view = finder.findRequiredView(source, R.id.layout_checking_cell_tv_info, "field 'tvCheckingInfo'");
		target.tvCheckingInfo = finder.castView(view, R.id.layout_checking_cell_tv_info, "field 'tvCheckingInfo'");
		view = finder.findRequiredView(source, R.id.layout_checking_cell_tv_house_name, "field 'tvHouseName'");
		target.tvHouseName = finder.castView(view, R.id.layout_checking_cell_tv_house_name, "field 'tvHouseName'");
		view = finder.findRequiredView(source, R.id.layout_checking_cell_tv_address_info, "field 'tvAddressInfo'");
		target.tvAddressInfo = finder.castView(view, R.id.layout_checking_cell_tv_address_info, "field 'tvAddressInfo'");
	}

	/**
	 * Sets every reference to null, mirroring bind one for one.
	 */
	@Override public void unbind(T target) {
		target.rlWholeContainer = null;
		target.tvDate = null;
		target.tvCity = null;
		target.ivPhoto = null;
		target.tvCheckingInfo = null;
		target.tvHouseName = null;
		target.tvAddressInfo = null;
	}
}
