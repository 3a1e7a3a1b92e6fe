/*
 * Binds the eight views of a plan cell row to a PlanCellViewHolder and clears them on unbind.
 * Every id is required, so bind stops with an error naming the field if the inflated layout lacks
 * one, and castView gives each view the field's own type. The adapter depends on recyclerView and
 * rlNoHouseContainer in particular, switching their visibility to show either recommended houses
 * or the empty-stock panel.
 */
package com.raldadex.travelplan.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.hunter.R;

public class TravelPlanListAdapter$PlanCellViewHolder$$ViewBinder<T extends TravelPlanListAdapter.PlanCellViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.layout_travel_plan_cell_tv_city, "field 'tvCity'");
		target.tvCity = finder.castView(view, R.id.layout_travel_plan_cell_tv_city, "field 'tvCity'");
		view = finder.findRequiredView(source, R.id.layout_travel_plan_cell_tv_date, "field 'tvDate'");
		target.tvDate = finder.castView(view, R.id.layout_travel_plan_cell_tv_date, "field 'tvDate'");
		view = finder.findRequiredView(source, R.id.layout_travel_plan_cell_ll_collection_container, "field 'llCollectionContainer'");
		target.llCollectionContainer = finder.castView(view, R.id.layout_travel_plan_cell_ll_collection_container, "field 'llCollectionContainer'");
		view = finder.findRequiredView(source, R.id.layout_travel_plan_cell_ll_browse_house_container, "field 'llBrowseHouseContainer'");
		target.llBrowseHouseContainer = finder.castView(view, R.id.layout_travel_plan_cell_ll_browse_house_container, "field 'llBrowseHouseContainer'");
		view = finder.findRequiredView(source, R.id.layout_travel_plan_cell_tv_browse_house_title, "field 'tvBrowseHouseTitle'");
		target.tvBrowseHouseTitle = finder.castView(view, R.id.layout_travel_plan_cell_tv_browse_house_title, "field 'tvBrowseHouseTitle'");
		view = finder.findRequiredView(source, R.id.layout_travel_plan_cell_tv_collection_num, "field 'tvCollectionNum'");
		target.tvCollectionNum = finder.castView(view, R.id.layout_travel_plan_cell_tv_collection_num, "field 'tvCollectionNum'");
		// The adapter later casts this list's item animator to SimpleItemAnimator and gives the
		// list a horizontal layout manager.
		view = finder.findRequiredView(source, R.id.layout_travel_plan_cell_recycler_view_container, "field 'recyclerView'");
		target.recyclerView = finder.castView(view, R.id.layout_travel_plan_cell_recycler_view_container, "field 'recyclerView'");
		// This panel is shown in place of the list when a unit's recommendation info reports empty
		// stock.
		view = finder.findRequiredView(source, R.id.layout_travel_plan_cell_rl_no_house_container, "field 'rlNoHouseContainer'");
		target.rlNoHouseContainer = finder.castView(view, R.id.layout_travel_plan_cell_rl_no_house_container, "field 'rlNoHouseContainer'");
	}

	/**
	 * Drops all eight references, including the RecyclerView together with whatever adapter the
	 * cell was last given.
	 */
	@Override public void unbind(T target) {
		target.tvCity = null;
		target.tvDate = null;
		target.llCollectionContainer = null;
		target.llBrowseHouseContainer = null;
		target.tvBrowseHouseTitle = null;
		target.tvCollectionNum = null;
		target.recyclerView = null;
		target.rlNoHouseContainer = null;
	}
}
