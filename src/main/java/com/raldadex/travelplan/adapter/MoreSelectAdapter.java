package com.raldadex.travelplan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldadex.hunter.R;

/**
 * The rows of the plan editor's "more" sheet, in the positions the editor acts on: delete the
 * plan, cancel.
 */
public class MoreSelectAdapter extends BaseAdapter {

    private static final int[] LABELS = {
            R.string.more_select_delete_plan,
            R.string.fish_cancel
    };

    private final LayoutInflater inflater;

    public MoreSelectAdapter(Context context) {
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
