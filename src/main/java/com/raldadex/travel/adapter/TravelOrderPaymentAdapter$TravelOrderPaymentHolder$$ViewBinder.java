/*
 * Connects a TravelOrderPaymentHolder to the five views of its payment row and releases them
 * again. bind looks up each view in the source by resource id through the ButterKnife Finder,
 * casts it to the type of the matching holder field and stores it there. unbind clears the same
 * five fields.
 */
package com.raldadex.travel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.hunter.R;

public class TravelOrderPaymentAdapter$TravelOrderPaymentHolder$$ViewBinder<T extends TravelOrderPaymentAdapter.TravelOrderPaymentHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is required: findRequiredView fails when the id is absent from the source, and
     * the quoted text names the holder field in that failure. A row layout missing any of the five
     * ids cannot be bound.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.list_view_item_rl_container, "field 'rlViewContainer'");
        target.rlViewContainer = finder.castView(view, R.id.list_view_item_rl_container, "field 'rlViewContainer'");
        view = finder.findRequiredView(source, R.id.list_view_item_iv_select_icon, "field 'ivCheckedIcon'");
        target.ivCheckedIcon = finder.castView(view, R.id.list_view_item_iv_select_icon, "field 'ivCheckedIcon'");
        view = finder.findRequiredView(source, R.id.list_view_item_iv_payment_icon, "field 'ivPaymentIcon'");
        target.ivPaymentIcon = finder.castView(view, R.id.list_view_item_iv_payment_icon, "field 'ivPaymentIcon'");
        view = finder.findRequiredView(source, R.id.list_view_item_tv_payment_name, "field 'tvPaymentName'");
        target.tvPaymentName = finder.castView(view, R.id.list_view_item_tv_payment_name, "field 'tvPaymentName'");
        view = finder.findRequiredView(source, R.id.list_view_item_tv_payment_info, "field 'tvPaymentInfo'");
        target.tvPaymentInfo = finder.castView(view, R.id.list_view_item_tv_payment_info, "field 'tvPaymentInfo'");
    }

    /**
     * Sets to null every field that bind filled, so the holder no longer keeps the row's views
     * after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.rlViewContainer = null;
        target.ivCheckedIcon = null;
        target.ivPaymentIcon = null;
        target.tvPaymentName = null;
        target.tvPaymentInfo = null;
    }
}
