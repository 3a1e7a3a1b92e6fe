package com.raldadex.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldadex.hunter.R;

/**
 * The three rows of the contact-us sheet, in the positions the "me" tab acts on: feedback, call
 * customer service, the WeChat service account.
 */
public class ContactBottomSheetAdapter extends BaseAdapter {

    private static final int[] LABELS = {
            R.string.contact_bottom_sheet_feedback,
            R.string.customer_cellphone_title_name,
            R.string.contact_bottom_sheet_wechat
    };

    private LayoutInflater inflater;

    public ContactBottomSheetAdapter(Context context) {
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
            itemView = (TextView) inflater.inflate(R.layout.item_contact_bottom_sheet, parent, false);
        }
        itemView.setText(LABELS[position]);
        return itemView;
    }
}
