/*
 * Looks up each view of a travel-plan row by its resource id and stores it in the matching field
 * of the row holder, then clears those fields again on unbind. ButterKnife calls bind with the
 * row's item view as source. The description string passed with each lookup names the field in the
 * error raised when a required view is missing or has the wrong type.
 */
package com.raldadex.travelplan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.hunter.R;

public class TravelPlanEditAdapter$TravelPlanEditViewHolder$$ViewBinder<T extends TravelPlanEditAdapter.TravelPlanEditViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // Each field takes two steps: findRequiredView fails when the id is absent under source, and
    // castView converts the View to the field's declared TextView or ImageView type.
    view = finder.findRequiredView(source, R.id.layout_travel_plan_edit_recycler_view_tv_city_name, "field 'tvCityName'");
    target.tvCityName = finder.castView(view, R.id.layout_travel_plan_edit_recycler_view_tv_city_name, "field 'tvCityName'");
    view = finder.findRequiredView(source, R.id.layout_travel_plan_edit_recycler_view_tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.layout_travel_plan_edit_recycler_view_tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.layout_travel_plan_edit_recycler_view_iv_reduce, "field 'ivReduce'");
    target.ivReduce = finder.castView(view, R.id.layout_travel_plan_edit_recycler_view_iv_reduce, "field 'ivReduce'");
    view = finder.findRequiredView(source, R.id.layout_travel_plan_edit_recycler_view_tv_night, "field 'tvNight'");
    target.tvNight = finder.castView(view, R.id.layout_travel_plan_edit_recycler_view_tv_night, "field 'tvNight'");
    view = finder.findRequiredView(source, R.id.layout_travel_plan_edit_recycler_view_iv_add, "field 'ivPlus'");
    target.ivPlus = finder.castView(view, R.id.layout_travel_plan_edit_recycler_view_iv_add, "field 'ivPlus'");
    view = finder.findRequiredView(source, R.id.layout_travel_plan_edit_recycler_view_iv_drag, "field 'ivDrag'");
    target.ivDrag = finder.castView(view, R.id.layout_travel_plan_edit_recycler_view_iv_drag, "field 'ivDrag'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the holder's references to the row's views; the six fields cleared
    // here are the same six set in bind.
    target.tvCityName = null;
    target.tvDate = null;
    target.ivReduce = null;
    target.tvNight = null;
    target.ivPlus = null;
    target.ivDrag = null;
  }
}
