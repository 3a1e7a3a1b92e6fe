/*
 * Sets up sort-condition rows for a RecyclerView and passes a tapped row's position to a listener.
 * getItemCount returns 0, so as written the RecyclerView creates and binds no rows, and the
 * listener is never called.
 */
package com.raldadex.travel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raldadex.hunter.R;

/**
 * 筛选条件列表适配器
 */
public class SortConditionAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private SortItemClickListener sortItemClickListener;

    public SortConditionAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.travel_screening_select_item, parent, false);
        return new SortConditionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SortConditionViewHolder) {
            bindSortConditionView((SortConditionViewHolder) holder, position);
        }
    }

    /**
     * Only the tip text takes taps. The listener is read at tap time with no null check, so it
     * must be set before any row can be tapped.
     */
    private void bindSortConditionView(SortConditionViewHolder holder, final int position) {
        holder.tvTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortItemClickListener.onSortItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public void setSortItemClickListener(SortItemClickListener sortItemClickListener) {
        this.sortItemClickListener = sortItemClickListener;
    }

    /**
     * Its tip field is filled through ButterKnife.bind in the constructor.
     */
    class SortConditionViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.travel_condition_tv_tips)
        TextView tvTips;

        public SortConditionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 点击筛选条件的回调
     */
    public interface SortItemClickListener {
        /**
         * Receives the adapter position captured when the row was bound.
         */
        void onSortItemClick(int position);
    }
}
