/*
 * BaseAdapter for a ListView of districts. Each row shows a LandmarkDistrictsEntity name, blue
 * with its check icon visible when its position equals the chosen position, and black with the
 * icon hidden otherwise. The chosen position is set from outside and only takes effect on the next
 * getView call, so a change needs notifyDataSetChanged to show.
 */
package com.raldadex.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldadex.hunter.R;
import com.raldadex.travelplan.bean.RegionLocationBean;

import java.util.ArrayList;

/**
 * Rows of the house list's area pop-up: the name of each area of the city, the chosen one in
 * blue with a check mark. It holds the caller's list, so the caller's changes show after
 * notifyDataSetChanged.
 */
public class SelectAreaPopupWindowAdapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    private final ArrayList<RegionLocationBean.DataEntity.LandmarkDistrictsEntity> landmarkDistricts;
    /**
     * Defaults to 0, so the first row shows as chosen until this is set. A value outside the list
     * marks no row.
     */
    private int currentSelectPosition;

    public SelectAreaPopupWindowAdapter(Context context, ArrayList<RegionLocationBean.DataEntity.LandmarkDistrictsEntity> landmarkDistricts) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.landmarkDistricts = landmarkDistricts;
    }

    public void setCurrentSelectPosition(int currentSelectPosition) {
        this.currentSelectPosition = currentSelectPosition;
    }

    @Override
    public int getCount() {
        return landmarkDistricts.size();
    }

    @Override
    public Object getItem(int position) {
        return landmarkDistricts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay the same when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, but the lookups and the colour and icon settings below run on every
        // call. A reused row therefore never keeps the look of another position.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_select_area_popup_window, parent, false);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.item_select_area_popup_window_tv_name);
        ImageView ivSelected = (ImageView) convertView.findViewById(R.id.item_select_area_popup_window_iv_selected);
        boolean isSelected = position == currentSelectPosition;
        tvName.setText(landmarkDistricts.get(position).getName());
        tvName.setTextColor(context.getResources().getColor(isSelected ? R.color.fish_color_blue : R.color.fish_color_black));
        // INVISIBLE rather than GONE keeps the icon's space, so the names line up whether or not a
        // row is chosen.
        ivSelected.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
