/*
 * Shows the user's browsing history of houses as a RecyclerView list, with one row for each entry
 * of the list passed to the constructor. onCreateViewHolder inflates a row, and its holder binds
 * the row views; onBindViewHolder then fills image, name, area and collection icon from the entry
 * at that position. Clicks go to two optional listeners set after construction: the collection
 * icon hands over the whole entry, and the row hands over the id, the name and the collection
 * flag. The adapter keeps the caller's list itself, so changes to it show once the caller notifies
 * the adapter.
 */
package com.raldadex.travel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raldadex.GlobalData;
import com.raldadex.GlobalField;
import com.raldadex.hunter.R;
import com.raldadex.travel.bean.HistoryViewHouseBean;
import com.raldadex.view.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 浏览记录页面Adapter
 */
public class LastViewedAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    /**
     * Shared with the caller; getItemCount reads its size, so it must not be null.
     */
    private ArrayList<HistoryViewHouseBean.LastViewedHouseEntity> historyInfos;

    /**
     * Either listener may stay null; each click handler checks for null before calling it.
     */
    private LastViewedHouseClickListener lastViewedHouseClickListener;
    private CollectionClickListener collectionClickListener;

    public LastViewedAdapter(Context context, ArrayList<HistoryViewHouseBean.LastViewedHouseEntity> historyInfos) {
        inflater = LayoutInflater.from(context);
        this.historyInfos = historyInfos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.view_last_viewed_item, parent, false);
        return new LastViewedHouseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof LastViewedHouseViewHolder) {
            bindLastViewedItem((LastViewedHouseViewHolder) holder, position);
        }
    }

    /**
     * Every value comes from historyInfos.get(position), so the position must lie within the list.
     */
    private void bindLastViewedItem(LastViewedHouseViewHolder houseViewHolder, final int position) {
        final String houseImageUrl = historyInfos.get(position).getPicture_url();
        // The boolean flag is turned into a string here and parsed back when the icon is chosen,
        // which gives the same true or false.
        final String isCollection = String.valueOf(historyInfos.get(position).isIs_collection());
        String areaInfo;
        // Builds the area line: city "Dali" with tag "Erhai" gives "Dali-Erhai", while an empty or
        // null tag gives just "Dali".
        if (TextUtils.isEmpty(historyInfos.get(position).getLocation_tag_name())) {
            areaInfo = historyInfos.get(position).getCity_name();
        } else {
            areaInfo = historyInfos.get(position).getCity_name() + "-" + historyInfos.get(position).getLocation_tag_name();
        }
        ImageLoader.getInstance().displayImage(houseImageUrl, houseViewHolder.ivBackground, GlobalField.imageOptions);
        houseViewHolder.tvHouseName.setText(historyInfos.get(position).getName());
        houseViewHolder.tvArea.setText(areaInfo);
        // A logged-out user sees the unselected icon whatever the stored flag says; only a
        // logged-in user sees the flag.
        if (!GlobalData.isLogin()) {//未登录的状态下
            houseViewHolder.ivCollection.setImageResource(R.drawable.home_page_unselected);
        } else {
            houseViewHolder.ivCollection.setImageResource(Boolean.parseBoolean(isCollection) ?
                    R.drawable.home_page_selected : R.drawable.home_page_unselected);
        }
        // A fresh listener is set on each bind, so a recycled row replaces the handler from its
        // previous item.
        houseViewHolder.ivCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (collectionClickListener != null) {
                    collectionClickListener.onCollectionClick(historyInfos.get(position));
                }
            }
        });
        // Id, name and flag are read from the list when the click happens, not when the row is
        // bound, so a flag changed in the entry in between is the one reported.
        houseViewHolder.rlWholeViewContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lastViewedHouseClickListener != null) {
                    String houseId = historyInfos.get(position).getId();
                    String houseName = historyInfos.get(position).getName();
                    boolean isCollection = historyInfos.get(position).isIs_collection();
                    lastViewedHouseClickListener.onLastViewedHouseClick(houseId, houseName, isCollection);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, so neither bind method runs.
        return historyInfos.size();
    }

    public void setLastViewedHouseClickListener(LastViewedHouseClickListener lastViewedHouseClickListener) {
        this.lastViewedHouseClickListener = lastViewedHouseClickListener;
    }

    public void setCollectionClickListener(CollectionClickListener collectionClickListener) {
        this.collectionClickListener = collectionClickListener;
    }

    public interface CollectionClickListener {
        void onCollectionClick(HistoryViewHouseBean.LastViewedHouseEntity historyInfo);
    }

    public interface LastViewedHouseClickListener {
        void onLastViewedHouseClick(String houseId, String houseName, boolean isCollection);
    }

    /**
     * ButterKnife.bind fills the annotated fields from itemView while the holder is built, so they
     * are ready before bindLastViewedItem uses them.
     */
    static class LastViewedHouseViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.view_last_viewed_item_rl_whole_view_container)
        RelativeLayout rlWholeViewContainer;
        @Bind(R.id.view_last_viewed_item_iv_background)
        RoundedImageView ivBackground;
        @Bind(R.id.view_last_viewed_item_iv_collection_icon)
        ImageView ivCollection;
        @Bind(R.id.view_last_viewed_item_tv_house_name)
        TextView tvHouseName;
        @Bind(R.id.view_last_viewed_item_tv_area)
        TextView tvArea;

        public LastViewedHouseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
