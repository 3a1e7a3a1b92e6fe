/*
 * BaseAdapter that shows one TextView row per string resource id, in the order given. The public
 * constructor fixes three rows, while the protected varargs constructor lets subclasses supply
 * their own. getItem returns the resource id boxed as an Integer, and item ids equal positions.
 */
package com.raldadex.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldadex.hunter.R;

/**
 * The rows of the photo sheet, in the positions the screens act on: take a photo, choose from
 * the album, cancel. Other sheets of fixed text rows (MoreSelectAdapter, ContactBottomSheetAdapter)
 * pass their own labels.
 */
public class SelectPopupWindowAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final int[] labels;

    public SelectPopupWindowAdapter(Context context) {
        // Reordering these three changes which position, 0, 1 or 2, each action reaches the click
        // handler at.
        this(context,
                R.string.task_use_camera,
                R.string.task_use_photos,
                R.string.fish_cancel);
    }

    /**
     * A sheet of the given string labels, one row each.
     */
    protected SelectPopupWindowAdapter(Context context, int... labels) {
        this.inflater = LayoutInflater.from(context);
        this.labels = labels;
    }

    @Override
    public int getCount() {
        return labels.length;
    }

    @Override
    public Object getItem(int position) {
        return labels[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row layout's root must be a TextView, since both a recycled view and a fresh
        // inflation are cast to it.
        TextView itemView = (TextView) convertView;
        if (itemView == null) {
            itemView = (TextView) inflater.inflate(R.layout.item_select_popup_window, parent, false);
        }
        itemView.setText(labels[position]);
        return itemView;
    }
}
