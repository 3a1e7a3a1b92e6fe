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
 * the album, cancel.
 */
public class SelectPopupWindowAdapter extends BaseAdapter {

    private static final int[] LABELS = {
            R.string.task_use_camera,
            R.string.task_use_photos,
            R.string.fish_cancel
    };

    private final LayoutInflater inflater;

    public SelectPopupWindowAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return LABELS.length;
    }

    @Override
    public Object getItem(int position) {
        return LABELS[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView itemView = (TextView) convertView;
        if (itemView == null) {
            itemView = (TextView) inflater.inflate(R.layout.item_select_popup_window, parent, false);
        }
        itemView.setText(LABELS[position]);
        return itemView;
    }
}
