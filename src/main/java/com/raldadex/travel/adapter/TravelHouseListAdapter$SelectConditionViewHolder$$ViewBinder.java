/*
 * Connects the four views of the filter header holder to its fields by id: the more-conditions
 * container, its label, the flash-order text and the tip icon. unbind sets all four back to null.
 * Each lookup is required, so bind fails if the inflated layout lacks any of these ids or holds a
 * view of another class there.
 */
package com.raldadex.travel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.hunter.R;

public class TravelHouseListAdapter$SelectConditionViewHolder$$ViewBinder<T extends TravelHouseListAdapter.SelectConditionViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lly_thp_more, "field 'llSelectMoreContainer'");
        target.llSelectMoreContainer = (LinearLayout) finder.castView(view, R.id.lly_thp_more, "field 'llSelectMoreContainer'");
        view = finder.findRequiredView(source, R.id.tv_thp_more, "field 'tvSelectCondition'");
        target.tvSelectCondition = (TextView) finder.castView(view, R.id.tv_thp_more, "field 'tvSelectCondition'");
        view = finder.findRequiredView(source, R.id.travel_house_list_tv_flash_order, "field 'tvFlashOrder'");
        target.tvFlashOrder = (TextView) finder.castView(view, R.id.travel_house_list_tv_flash_order, "field 'tvFlashOrder'");
        // The tip view must be an ImageView; it is the only image among the four fields.
        view = finder.findRequiredView(source, R.id.travel_house_list_iv_tip, "field 'ivTip'");
        target.ivTip = (ImageView) finder.castView(view, R.id.travel_house_list_iv_tip, "field 'ivTip'");
    }

    @Override
    public void unbind(T target) {
        target.llSelectMoreContainer = null;
        target.tvSelectCondition = null;
        target.tvFlashOrder = null;
        target.ivTip = null;
    }
}
