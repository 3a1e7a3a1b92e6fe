/*
 * Shows countries as grid cells, each with a Chinese name, an English name and a background
 * picture. The list is held by reference, so getItem and getItemCount read the caller's list as it
 * is at that moment. Each bind loads the picture with Universal Image Loader using the shared
 * GlobalField.imageOptions. Unlike the city and companion grids, binding does not style cells by
 * selection, but super.onBindViewHolder is still called first. A tap on a cell reaches the
 * ClickListener as an adapter position.
 */
package com.raldadex.travelplan.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldadex.GlobalField;
import com.raldadex.hunter.R;
import com.raldadex.travel.http.response.CountryBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import quabelia.architecture.base.adapter.DragSelectRecyclerViewAdapter;

public class CountryListAdapter extends DragSelectRecyclerViewAdapter<CountryListAdapter.CountryListViewHolder> {

    private final ClickListener mCallback;
    /**
     * The constructor replaces this empty list with the list it is given, which must not be null
     * because getItemCount calls size() on it.
     */
    private ArrayList<CountryBean.Country> countryList = new ArrayList<>();

    public CountryListAdapter(ClickListener callback, ArrayList<CountryBean.Country> cityList) {
        mCallback = callback;
        this.countryList = cityList;
    }

    public CountryBean.Country getItem(int position) {
        return countryList.get(position);
    }

    @Override
    public CountryListAdapter.CountryListViewHolder onCreateViewHolder(ViewGroup parent, int type) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_grid_country, parent, false);

        return new CountryListAdapter.CountryListViewHolder(v, mCallback);
    }


    @Override
    public void onBindViewHolder(CountryListAdapter.CountryListViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        CountryBean.Country country = getItem(position);
        holder.tvLabelZh.setText(country.country_name);
        holder.tvLabelEn.setText(country.country_ename);
        // The image is requested again on every bind, so a reused cell's ImageView gets the
        // picture for its new position.
        ImageLoader.getInstance().displayImage(country.background_img_url, holder.ivHeader, GlobalField.imageOptions);
    }


    @Override
    public int getItemCount() {
        return countryList.size();
    }


    public class CountryListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ClickListener mCallback;
        private TextView tvLabelZh;
        private TextView tvLabelEn;
        private ImageView ivHeader;

        public CountryListViewHolder(View itemView, ClickListener callback) {
            super(itemView);
            mCallback = callback;
            tvLabelZh = (TextView) itemView.findViewById(R.id.tv_label_name_zh);
            tvLabelEn = (TextView) itemView.findViewById(R.id.tv_label_name_en);
            // The three views are looked up once per holder, and each bind only writes into them.
            ivHeader = (ImageView) itemView.findViewById(R.id.view_header);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // No callback means taps are ignored; otherwise the adapter position, which can be
            // NO_POSITION (-1) during data changes, is passed on.
            if (mCallback != null) {
                mCallback.onClick(getAdapterPosition());
            }
        }
    }

    public interface ClickListener {
        void onClick(int index);
    }
}
