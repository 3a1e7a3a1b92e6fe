/*
 * Binds a travel plan cell for ButterKnife: bind finds the city, date and collection count text
 * views by id in the given source and stores them on a PlanCellViewHolder, and unbind nulls the
 * same three fields.
 */
package com.raldadex.travelplan.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.hunter.R;

public class TravelHistoryListAdapter$PlanCellViewHolder$$ViewBinder<T extends TravelHistoryListAdapter.PlanCellViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id fails here with the quoted field name, so all three views must exist in the
    // plan cell layout.
    view = (View) finder.findRequiredView(source, R.id.layout_travel_plan_cell_tv_city, "field 'tvCity'");
    target.tvCity = (TextView) finder.castView(view, R.id.layout_travel_plan_cell_tv_city, "field 'tvCity'");
    view = (View) finder.findRequiredView(source, R.id.layout_travel_plan_cell_tv_date, "field 'tvDate'");
    target.tvDate = (TextView) finder.castView(view, R.id.layout_travel_plan_cell_tv_date, "field 'tvDate'");
    view = (View) finder.findRequiredView(source, R.id.layout_travel_plan_cell_tv_collection_num, "field 'tvCollectionNum'");
    target.tvCollectionNum = (TextView) finder.castView(view, R.id.layout_travel_plan_cell_tv_collection_num, "field 'tvCollectionNum'");
  }

  /**
   * Releases the three view references set by bind.
   */
  @Override public void unbind(T target) {
    target.tvCity = null;
    target.tvDate = null;
    target.tvCollectionNum = null;
  }
}
