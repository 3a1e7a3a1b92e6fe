/*
 * Connects TravelHistoryListActivity to its layout. It finds the pull-to-refresh expandable list,
 * the back icon and the empty-state container by id and casts each into its field.
 * findRequiredView marks each view as required for the layout. unbind sets all three fields back
 * to null. No click handling is wired here; the activity registers the back icon itself.
 */
package com.raldadex.travelplan.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.raldadex.hunter.R;

public class TravelHistoryListActivity$$ViewBinder<T extends com.raldadex.travelplan.activity.TravelHistoryListActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.activity_travel_history_expandable_list_view_container, "field 'travelHistoryListView'");
		target.travelHistoryListView = finder.castView(view, R.id.activity_travel_history_expandable_list_view_container, "field 'travelHistoryListView'");
		view = finder.findRequiredView(source, R.id.activity_travel_history_list_iv_back, "field 'ivBack'");
		target.ivBack = finder.castView(view, R.id.activity_travel_history_list_iv_back, "field 'ivBack'");
		view = finder.findRequiredView(source, R.id.activity_travel_history_rl_no_record_container, "field 'noHistoryRecordContainer'");
		target.noHistoryRecordContainer = finder.castView(view, R.id.activity_travel_history_rl_no_record_container, "field 'noHistoryRecordContainer'");
	}

	@Override public void unbind(T target) {
		target.travelHistoryListView = null;
		target.ivBack = null;
		target.noHistoryRecordContainer = null;
	}
}
