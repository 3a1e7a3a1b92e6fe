/*
 * Finds the footer row's container by resource id, casts it to RelativeLayout and stores it in the
 * footer holder so OrderListAdapter can attach a click listener; unbind clears that one field
 * again.
 */
package com.raldadex.activity.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.raldadex.hunter.R;

public class OrderListAdapter$OrderFooterViewHolder$$ViewBinder<T extends OrderListAdapter.OrderFooterViewHolder>
    implements ButterKnife.ViewBinder<T>
{

    /**
     * Throws an exception naming rlOrderFooterContainer if the footer layout lacks the id or the
     * view is not a RelativeLayout.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source)
    {
        View view;
        view = (View)finder.findRequiredView(source, R.id.item_order_list_footer_rl_container, "field 'rlOrderFooterContainer'");
        target.rlOrderFooterContainer = (RelativeLayout)finder.castView(view, R.id.item_order_list_footer_rl_container, "field 'rlOrderFooterContainer'");
    }

    @Override
    public void unbind(T target)
    {
        target.rlOrderFooterContainer = null;
    }
}
