/*
 * Connects DistrictListActivity to its layout. It finds the list and web map views by id, casts
 * them into the activity's fields, and sends taps on the title's right button to clickSwitchButton
 * through a debouncing listener. unbind clears the two view fields but leaves the click listener
 * in place.
 */
package com.raldadex.travelplan.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldadex.hunter.R;

public class DistrictListActivity$$ViewBinder<T extends com.raldadex.travelplan.activity.DistrictListActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.lv_district_list, "field 'districtList'");
		target.districtList = finder.castView(view, R.id.lv_district_list, "field 'districtList'");
		view = finder.findRequiredView(source, R.id.wv_district_map, "field 'districtMap'");
		target.districtMap = finder.castView(view, R.id.wv_district_map, "field 'districtMap'");
		view = finder.findRequiredView(source, R.id.btn_title_right, "method 'clickSwitchButton'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				android.view.View p0
			) {
				target.clickSwitchButton();
			}
		});
	}

	@Override public void unbind(T target) {
		target.districtList = null;
		target.districtMap = null;
	}
}
