/*
 * Binds a CountryViewHolder's single name TextView from the group header layout by its resource
 * id, and clears it again on unbind. findRequiredView fails when the id is not in the source, so
 * the header layout must contain it.
 */
package com.raldadex.travel.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.hunter.R;

public class TravelSubjectAdapter$CountryViewHolder$$ViewBinder<T extends TravelSubjectAdapter.CountryViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.layout_house_project_parent_item_tv_name, "field 'tvCountryName'");
        target.tvCountryName = finder.castView(view, R.id.layout_house_project_parent_item_tv_name, "field 'tvCountryName'");
    }

    @Override
    public void unbind(T target) {
        target.tvCountryName = null;
    }
}
