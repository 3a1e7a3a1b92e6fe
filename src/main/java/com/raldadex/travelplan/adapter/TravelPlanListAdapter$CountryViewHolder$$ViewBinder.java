/*
 * Connects a country header's holder to the views of its inflated row and releases them again.
 * bind finds each required view by id in the source, casts it to the field's type and stores it on
 * the target. The quoted field name goes into the error raised when the id is missing or the view
 * has another type.
 */
package com.raldadex.travelplan.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.hunter.R;

public class TravelPlanListAdapter$CountryViewHolder$$ViewBinder<T extends TravelPlanListAdapter.CountryViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.layout_travel_plan_country_title_item_tv_country_name, "field 'tvCountryName'");
		target.tvCountryName = finder.castView(view, R.id.layout_travel_plan_country_title_item_tv_country_name, "field 'tvCountryName'");
		view = finder.findRequiredView(source, R.id.layout_travel_plan_country_title_item_tv_user_info, "field 'tvUserInfo'");
		target.tvUserInfo = finder.castView(view, R.id.layout_travel_plan_country_title_item_tv_user_info, "field 'tvUserInfo'");
		view = finder.findRequiredView(source, R.id.layout_travel_plan_country_title_item_bt_setting, "field 'btSetting'");
		target.btSetting = finder.castView(view, R.id.layout_travel_plan_country_title_item_bt_setting, "field 'btSetting'");
	}

	/**
	 * Clears all three fields so the holder no longer keeps the header's views alive.
	 */
	@Override public void unbind(T target) {
		target.tvCountryName = null;
		target.tvUserInfo = null;
		target.btSetting = null;
	}
}
