/*
 * Shows product group names as tabs in a RecyclerView and keeps at most one of them marked
 * selected. Each row takes its text and selected state from the group list. A tap on a row's
 * container runs itemClick, which calls setSelected to flag only that position and redraw every
 * row, then reports the position to the listener given to setTabBarClickListener.
 */
package com.raldadex.travel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldadex.hunter.R;
import com.raldadex.travel.bean.TravelHouseCollectionBean;

import java.util.List;

public class TravelSubjectTabBarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * Held by reference, so setSelected writes its flags into the caller's own entries.
     */
    private List<TravelHouseCollectionBean.DataEntity.TourismProductGroupsEntity> productGroupsEntities;
    private TabBarClickListener tabBarClickListener;

    public TravelSubjectTabBarAdapter(Context context, List<TravelHouseCollectionBean.DataEntity.TourismProductGroupsEntity> productGroupsEntities) {
        inflater = LayoutInflater.from(context);
        this.productGroupsEntities = productGroupsEntities;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_house_subject_tab_bar_item, parent, false);
        return new TabBarViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TabBarViewHolder) {
            TabBarViewHolder tabBarViewHolder = (TabBarViewHolder) holder;
            bindTabBarView(tabBarViewHolder, position);
        }
    }

    /**
     * Selection lives on the bean, not the holder, so a recycled holder shows the state of
     * whichever entry it is bound to.
     */
    private void bindTabBarView(TabBarViewHolder tabBarViewHolder, int position) {
        tabBarViewHolder.tvTabBar.setText(productGroupsEntities.get(position).getName());
        boolean isSelected = productGroupsEntities.get(position).isSelected();
        tabBarViewHolder.llTabBarContainer.setSelected(isSelected);
    }

    @Override
    public int getItemCount() {
        return productGroupsEntities.size();
    }

    /**
     * Flags only the given position and clears the rest, e.g. setSelected(2) on four groups leaves
     * false, false, true, false; a position outside 0..size-1 clears all. notifyDataSetChanged
     * rebinds every row because the previously selected row is not tracked.
     */
    public void setSelected(int position) {
        int size = productGroupsEntities.size();
        for (int i = 0; i < size; i++) {
            productGroupsEntities.get(i).setSelected(i == position);
        }
        notifyDataSetChanged();
    }

    class TabBarViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.layout_house_subject_tab_bar_item_tv_name)
        TextView tvTabBar;
        @Bind(R.id.layout_house_subject_tab_bar_item_ll_container)
        LinearLayout llTabBarContainer;

        TabBarViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.layout_house_subject_tab_bar_item_ll_container)
        public void itemClick() {
            // getLayoutPosition gives the position as currently laid out, which matches the row
            // the user tapped.
            int position = getLayoutPosition();
            setSelected(position);
            // The listener must be set through setTabBarClickListener before the first tap, as it
            // is called without a check.
            tabBarClickListener.onTabBarClick(position);
        }
    }

    public void setTabBarClickListener(TabBarClickListener tabBarClickListener) {
        this.tabBarClickListener = tabBarClickListener;
    }

    public interface TabBarClickListener {
        void onTabBarClick(int position);
    }
}
