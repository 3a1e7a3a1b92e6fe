/*
 * Sets up a RecyclerView adapter for feature item rows, but getItemCount returns 0, so the
 * RecyclerView never asks it to create or bind a row.
 */
package com.raldadex.travel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.raldadex.hunter.R;

public class HouseTypeAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;

    public HouseTypeAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with the parent's layout params and left for the RecyclerView to
        // attach.
        View view = inflater.inflate(R.layout.layout_feature_item, parent, false);
        return new HouseTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HouseTypeViewHolder) {
            bindHouseTypeView((HouseTypeViewHolder) holder, position);
        }
    }

    private void bindHouseTypeView(HouseTypeViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * As a non-static inner class, each holder keeps a reference to its enclosing adapter.
     */
    class HouseTypeViewHolder extends RecyclerView.ViewHolder {


        public HouseTypeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
