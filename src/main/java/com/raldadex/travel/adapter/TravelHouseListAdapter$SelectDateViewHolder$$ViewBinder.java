/*
 * Connects the date header holder's two clickable containers and its two date labels to fields by
 * id, and sets all four to null again in unbind. Every lookup is required, so a layout missing one
 * of these ids, or holding a view of another class there, makes bind fail.
 */
package com.raldadex.travel.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.hunter.R;

public class TravelHouseListAdapter$SelectDateViewHolder$$ViewBinder<T extends TravelHouseListAdapter.SelectDateViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Start and end use separate container ids and both are required, even though the adapter
        // sends taps on either one to the same listener.
        view = finder.findRequiredView(source, R.id.lly_thp_start, "field 'llStartDateContainer'");
        target.llStartDateContainer = (LinearLayout) finder.castView(view, R.id.lly_thp_start, "field 'llStartDateContainer'");
        view = finder.findRequiredView(source, R.id.lly_thp_end, "field 'llEndDateContainer'");
        target.llEndDateContainer = (LinearLayout) finder.castView(view, R.id.lly_thp_end, "field 'llEndDateContainer'");
        view = finder.findRequiredView(source, R.id.tv_thp_startdate, "field 'tvStartDate'");
        target.tvStartDate = (TextView) finder.castView(view, R.id.tv_thp_startdate, "field 'tvStartDate'");
        view = finder.findRequiredView(source, R.id.tv_thp_enddate, "field 'tvEndDate'");
        target.tvEndDate = (TextView) finder.castView(view, R.id.tv_thp_enddate, "field 'tvEndDate'");
    }

    @Override
    public void unbind(T target) {
        target.llStartDateContainer = null;
        target.llEndDateContainer = null;
        target.tvStartDate = null;
        target.tvEndDate = null;
    }
}
