/*
 * Adapts a list of PopupNavigation entries for a list widget, inflating item_popup_window rows and
 * filling each with the entry's icon and name resource ids.
 */
package com.raldadex.travelplan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldadex.hunter.R;
import com.raldadex.travelplan.bean.PopupNavigation;

import java.util.ArrayList;

/**
 * Rows of the plan list's menu pop-up: each entry's icon and name.
 */
public class PopupWindowAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * Held by reference, not copied, so changes the caller makes show after the adapter is
     * notified.
     */
    private final ArrayList<PopupNavigation> popupNavigations;

    public PopupWindowAdapter(Context context, ArrayList<PopupNavigation> popupNavigations) {
        this.inflater = LayoutInflater.from(context);
        this.popupNavigations = popupNavigations;
    }

    @Override
    public int getCount() {
        return popupNavigations.size();
    }

    @Override
    public Object getItem(int position) {
        return popupNavigations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; both of its views are reset below, so no old icon or
        // name carries over.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_popup_window, parent, false);
        }
        PopupNavigation navigation = popupNavigations.get(position);
        ((ImageView) convertView.findViewById(R.id.item_popup_window_iv_icon)).setImageResource(navigation.getIconId());
        ((TextView) convertView.findViewById(R.id.item_popup_window_tv_name)).setText(navigation.getNameId());
        return convertView;
    }
}
