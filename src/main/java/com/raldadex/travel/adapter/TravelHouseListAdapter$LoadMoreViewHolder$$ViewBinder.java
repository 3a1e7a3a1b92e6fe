/*
 * Finds the footer holder's loading text at tv_loading and stores it in tvLoadMoreView; bind fails
 * if the id is missing or is not a TextView, and unbind sets the field back to null.
 */
package com.raldadex.travel.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.hunter.R;

public class TravelHouseListAdapter$LoadMoreViewHolder$$ViewBinder<T extends TravelHouseListAdapter.LoadMoreViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_loading, "field 'tvLoadMoreView'");
        target.tvLoadMoreView = (TextView) finder.castView(view, R.id.tv_loading, "field 'tvLoadMoreView'");
    }

    @Override
    public void unbind(T target) {
        target.tvLoadMoreView = null;
    }
}
