/*
 * Copies six views from the inflated layout into the home activity's package-visible fields and
 * clears them again, using ButterKnife's Finder. bind looks up each id in source and casts the
 * result to the field's declared type. unbind nulls the same six fields so the activity no longer
 * holds the views.
 */
package com.raldadex.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.hunter.R;

/**
 * auto generated , do not modify!
 */
public class RaldadexHomepageActivity$$ViewBinder<T extends com.raldadex.activity.RaldadexHomepageActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails, naming the quoted field, when the id is absent from source, so
        // all six views must exist in the layout; castView then converts each to ViewPager,
        // RadioButton or TextView to match the field.
        view = finder.findRequiredView(source, R.id.fish_home_view_pager_container, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.fish_home_view_pager_container, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.fish_home_rb_discovery_menu, "field 'rbHomeDiscoveryMenu'");
        target.rbHomeDiscoveryMenu = finder.castView(view, R.id.fish_home_rb_discovery_menu, "field 'rbHomeDiscoveryMenu'");
        view = finder.findRequiredView(source, R.id.fish_home_rb_order_menu, "field 'rbHomeOrderMenu'");
        target.rbHomeOrderMenu = finder.castView(view, R.id.fish_home_rb_order_menu, "field 'rbHomeOrderMenu'");
        view = finder.findRequiredView(source, R.id.fish_home_rb_customer_menu, "field 'rbHomeCustomerMenu'");
        target.rbHomeCustomerMenu = finder.castView(view, R.id.fish_home_rb_customer_menu, "field 'rbHomeCustomerMenu'");
        view = finder.findRequiredView(source, R.id.fish_home_tv_order_bubble, "field 'tvOrderBubble'");
        target.tvOrderBubble = finder.castView(view, R.id.fish_home_tv_order_bubble, "field 'tvOrderBubble'");
        view = finder.findRequiredView(source, R.id.fish_home_tv_customer_bubble, "field 'tvCustomerBubble'");
        target.tvCustomerBubble = finder.castView(view, R.id.fish_home_tv_customer_bubble, "field 'tvCustomerBubble'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields assigned in bind; any field added there needs a matching line
        // here.
        target.viewPager = null;
        target.rbHomeDiscoveryMenu = null;
        target.rbHomeOrderMenu = null;
        target.rbHomeCustomerMenu = null;
        target.tvOrderBubble = null;
        target.tvCustomerBubble = null;
    }
}
