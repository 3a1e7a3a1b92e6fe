/*
 * Shows a list of cities as a grid of text labels and reports which cell the user taps. The list
 * is kept by reference, so getItemCount and getItem always read the caller's current list.
 * Selection state is read from the inherited isIndexSelected, and each bind styles the label from
 * it. A tap goes from the item view to its view holder, then to the shared ClickListener as an
 * adapter position.
 */
package com.raldadex.travelplan.adapter;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldadex.hunter.R;
import com.raldadex.travel.http.response.CityBean;

import java.util.ArrayList;

import quabelia.architecture.base.adapter.DragSelectRecyclerViewAdapter;

public class CityListAdapter extends DragSelectRecyclerViewAdapter<CityListAdapter.CityListViewHolder> {

    private final ClickListener mCallback;
    /**
     * The constructor replaces this empty list with the caller's list without copying it, and that
     * list must not be null because getItemCount calls size() on it.
     */
    private ArrayList<CityBean.City> cityList = new ArrayList<>();

    public CityListAdapter(ClickListener callback, ArrayList<CityBean.City> cityList) {
        mCallback = callback;
        this.cityList = cityList;
    }

    public CityBean.City getItem(int position) {
        return cityList.get(position);
    }

    @Override
    public CityListAdapter.CityListViewHolder onCreateViewHolder(ViewGroup parent, int type) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_grid_city, parent, false);

        return new CityListAdapter.CityListViewHolder(v, mCallback);
    }


    @Override
    public void onBindViewHolder(CityListAdapter.CityListViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.tvLabel.setText(getItem(position).city_name);

        // Both branches set the background and the typeface because view holders are reused;
        // without the else, a recycled cell could keep the bold pressed look of an earlier
        // selected row.
        if (isIndexSelected(position)) {
            holder.tvLabel.setBackgroundResource(R.drawable.shape_label_pressed);
            holder.tvLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            holder.tvLabel.setBackgroundResource(R.drawable.shape_label_normal);
            holder.tvLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }


    @Override
    public int getItemCount() {
        return cityList.size();
    }


    public class CityListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ClickListener mCallback;
        private TextView tvLabel;

        public CityListViewHolder(View itemView, ClickListener callback) {
            super(itemView);
            mCallback = callback;
            tvLabel = (TextView) itemView.findViewById(R.id.tv_label_name);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mCallback != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the adapter's data
                // is changing, and that value is passed on unchanged.
                mCallback.onClick(getAdapterPosition());
            }
        }
    }

    /**
     * Implemented by the screen that owns the grid; index is the adapter position of the tapped
     * cell.
     */
    public interface ClickListener {
        void onClick(int index);
    }
}
