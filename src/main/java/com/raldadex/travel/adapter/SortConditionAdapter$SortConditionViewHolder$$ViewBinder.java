/*
 * Fills the holder's single tip view on bind and nulls it on unbind; bind fails with an error
 * naming tvTips when the row lacks that id or it is not a TextView.
 */
package com.raldadex.travel.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.hunter.R;

public class SortConditionAdapter$SortConditionViewHolder$$ViewBinder<T extends SortConditionAdapter.SortConditionViewHolder> implements ButterKnife.ViewBinder<T> {

    public SortConditionAdapter$SortConditionViewHolder$$ViewBinder() {
    }

    public void bind(ButterKnife.Finder finder, T target, Object source) {
        Object view = finder.findRequiredView(source, R.id.travel_condition_tv_tips, "field \'tvTips\'");
        target.tvTips = (TextView) finder.castView((View) view, R.id.travel_condition_tv_tips, "field \'tvTips\'");
    }

    public void unbind(T target) {
        target.tvTips = null;
    }
}
