/*
 * Connects a customer order row's holder to its child views. bind looks up ten views in the source
 * by resource id, casts each to its widget type and stores it in the holder field of the same
 * name. unbind sets those same ten fields back to null. OrderListAdapter's CustomerOrderViewHolder
 * reaches bind through ButterKnife.bind(this, itemView) in its constructor.
 */
package com.raldadex.activity.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raldadex.hunter.R;

/**
 * The bound on T lets this binder serve CustomerOrderViewHolder or any subclass. Because it sits
 * in the holder's package, it can write the holder's package-private fields directly.
 */
public class OrderListAdapter$CustomerOrderViewHolder$$ViewBinder<T extends OrderListAdapter.CustomerOrderViewHolder>
    implements ButterKnife.ViewBinder<T>
{

    /**
     * findRequiredView throws an exception naming the quoted field when the id is absent from the
     * row, and castView does the same when the view has another type. Any layout change must
     * therefore keep each id and widget type here in step with the holder's Bind annotations.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source)
    {
        // One local is reused for every lookup; each pair of lines finds a view and then casts it
        // into its field.
        View view;
        view = (View)finder.findRequiredView(source, R.id.customer_order_cv_whole_container, "field 'cardView'");
        target.cardView = (CardView)finder.castView(view, R.id.customer_order_cv_whole_container, "field 'cardView'");
        view = (View)finder.findRequiredView(source, R.id.customer_order_tv_status, "field 'tvOrderStatus'");
        target.tvOrderStatus = (TextView)finder.castView(view, R.id.customer_order_tv_status, "field 'tvOrderStatus'");
        view = (View)finder.findRequiredView(source, R.id.customer_order_tv_status_info, "field 'tvOrderStatusInfo'");
        target.tvOrderStatusInfo = (TextView)finder.castView(view, R.id.customer_order_tv_status_info, "field 'tvOrderStatusInfo'");
        view = (View)finder.findRequiredView(source, R.id.customer_order_iv_house_photo, "field 'ivOrderHousePhoto'");
        target.ivOrderHousePhoto = (SimpleDraweeView)finder.castView(view, R.id.customer_order_iv_house_photo, "field 'ivOrderHousePhoto'");
        view = (View)finder.findRequiredView(source, R.id.customer_order_tv_house_name, "field 'tvOrderHouseName'");
        target.tvOrderHouseName = (TextView)finder.castView(view, R.id.customer_order_tv_house_name, "field 'tvOrderHouseName'");
        view = (View)finder.findRequiredView(source, R.id.customer_order_tv_room_name, "field 'tvOrderRoomName'");
        target.tvOrderRoomName = (TextView)finder.castView(view, R.id.customer_order_tv_room_name, "field 'tvOrderRoomName'");
        // The check-in container is found under an id with the item_valid_order_list prefix rather
        // than customer_order, matching the annotation on llOrderCheckInInfo. OrderListAdapter
        // clears and refills this container on every bind.
        view = (View)finder.findRequiredView(source, R.id.item_valid_order_list_ll_container, "field 'llOrderCheckInInfo'");
        target.llOrderCheckInInfo = (LinearLayout)finder.castView(view, R.id.item_valid_order_list_ll_container, "field 'llOrderCheckInInfo'");
        view = (View)finder.findRequiredView(source, R.id.customer_order_tv_date, "field 'tvOrderDate'");
        target.tvOrderDate = (TextView)finder.castView(view, R.id.customer_order_tv_date, "field 'tvOrderDate'");
        view = (View)finder.findRequiredView(source, R.id.customer_order_tv_price, "field 'tvOrderPrice'");
        target.tvOrderPrice = (TextView)finder.castView(view, R.id.customer_order_tv_price, "field 'tvOrderPrice'");
        view = (View)finder.findRequiredView(source, R.id.customer_order_bt_action_bar, "field 'btOrderActionBar'");
        target.btOrderActionBar = (Button)finder.castView(view, R.id.customer_order_bt_action_bar, "field 'btOrderActionBar'");
    }

    /**
     * Nulling each field drops the holder's references to the row's views; reading these fields
     * afterwards, before another bind, gives null.
     */
    @Override
    public void unbind(T target)
    {
        target.cardView = null;
        target.tvOrderStatus = null;
        target.tvOrderStatusInfo = null;
        target.ivOrderHousePhoto = null;
        target.tvOrderHouseName = null;
        target.tvOrderRoomName = null;
        target.llOrderCheckInInfo = null;
        target.tvOrderDate = null;
        target.tvOrderPrice = null;
        target.btOrderActionBar = null;
    }
}
