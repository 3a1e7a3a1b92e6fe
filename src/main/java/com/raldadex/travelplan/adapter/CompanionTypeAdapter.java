/*
 * Shows companion types as a grid of labels and reports which label is tapped. Each bind writes
 * the item's name and picks a pressed or normal background from the inherited isIndexSelected.
 * Unlike the other label grids, only the background changes with selection, not the typeface. The
 * list passed in is held by reference and must be non-null. A click goes from the view holder to
 * the shared ClickListener with the adapter position.
 */
package com.raldadex.travelplan.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldadex.hunter.R;
import com.raldadex.travelplan.bean.CompanionTypes;

import java.util.List;

import quabelia.architecture.base.adapter.DragSelectRecyclerViewAdapter;

public class CompanionTypeAdapter extends DragSelectRecyclerViewAdapter<CompanionTypeAdapter.TypeListViewHolder> {

    private final ClickListener mCallback;
    private List<CompanionTypes.CompanionTypesBean> companionTypes;

    public CompanionTypeAdapter(ClickListener callback, List<CompanionTypes.CompanionTypesBean> companionTypes) {
        mCallback = callback;
        this.companionTypes = companionTypes;
    }

    public CompanionTypes.CompanionTypesBean getItem(int position) {
        return companionTypes.get(position);
    }

    @Override
    public CompanionTypeAdapter.TypeListViewHolder onCreateViewHolder(ViewGroup parent, int type) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_grid_companion, parent, false);

        return new CompanionTypeAdapter.TypeListViewHolder(v, mCallback);
    }


    @Override
    public void onBindViewHolder(CompanionTypeAdapter.TypeListViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.tvLabel.setText(getItem(position).getName());

        // Both branches set a background so that a reused holder never keeps the pressed shape
        // from an earlier selected row.
        if (isIndexSelected(position)) {
            holder.tvLabel.setBackgroundResource(R.drawable.shape_label_pressed);
        } else {
            holder.tvLabel.setBackgroundResource(R.drawable.shape_label_normal);
        }
    }


    @Override
    public int getItemCount() {
        return companionTypes.size();
    }


    public class TypeListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ClickListener mCallback;
        private TextView tvLabel;

        public TypeListViewHolder(View itemView, ClickListener callback) {
            super(itemView);
            mCallback = callback;
            tvLabel = (TextView) itemView.findViewById(R.id.tv_label_name);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position can be RecyclerView.NO_POSITION (-1) during data changes and is passed
            // on unchecked; with no callback the tap is ignored.
            if (mCallback != null)
                mCallback.onClick(getAdapterPosition());
        }
    }

    public interface ClickListener {
        void onClick(int index);
    }
}
