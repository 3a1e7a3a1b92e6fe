/*
 * Lists houses near a given house in a RecyclerView, with one row for each entry of the caller's
 * list. onCreateViewHolder inflates a row, and its holder binds the views; onBindViewHolder fills
 * photo, name, distance and price from the entry at that position. The distance joins the value
 * with its unit, and the price puts a currency string resource before the lowest price. A click on
 * the row passes the house id and name to an optional listener.
 */
package com.raldadex.travel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raldadex.GlobalField;
import com.raldadex.hunter.R;
import com.raldadex.travel.bean.RelatedHouseBean;
import com.raldadex.utils.ResourceUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 民宿附近推荐Adapter
 */
public class NearbyRecommendAdapter extends RecyclerView.Adapter {

    private Context context;

    /**
     * May stay null; the row click handler checks for null before calling it.
     */
    private NearbyRecommendClickListener nearbyRecommendClickListener;
    private LayoutInflater inflater;
    /**
     * Shared with the caller and read on each bind; it must not be null, because getItemCount
     * reads its size.
     */
    private List<RelatedHouseBean.DataEntity.NearbyHousesEntity> nearbyHouseList;

    public NearbyRecommendAdapter(Context context, List<RelatedHouseBean.DataEntity.NearbyHousesEntity> nearbyHouseList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.nearbyHouseList = nearbyHouseList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.view_recommend_item, parent, false);
        return new NearbyRecommendViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NearbyRecommendViewHolder) {
            bindRecommendView((NearbyRecommendViewHolder) holder, position);
        }
    }

    private void bindRecommendView(NearbyRecommendViewHolder holder, int position) {
        // Id and name are captured at bind time, so a click reports the house this row was last
        // bound to, even if the list changes later.
        final String houseId = nearbyHouseList.get(position).getId();
        final String houseName = nearbyHouseList.get(position).getName();
        String photoUrl = nearbyHouseList.get(position).getPicture_webp_url();
        // Value and unit are joined with no space: a distance of 1.2 with unit "km" shows as
        // "1.2km".
        String distanceInfo = nearbyHouseList.get(position).getDistance() + nearbyHouseList.get(position).getDistance_unit();
        // The currency text comes first, followed directly by the lowest price, so a price of 299
        // is shown right after the unit string.
        String priceInfo = ResourceUtils.getString(R.string.fish_currency_unit) + nearbyHouseList.get(position).getLowest_price();
        ImageLoader.getInstance().displayImage(photoUrl, holder.ivPhoto, GlobalField.imageOptions);
        holder.tvHouseName.setText(houseName);
        holder.tvDistanceInfo.setText(distanceInfo);
        holder.tvPriceInfo.setText(priceInfo);

        holder.rlWholeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the click is ignored.
                if (nearbyRecommendClickListener != null) {
                    nearbyRecommendClickListener.onNearbyRecommendClick(houseId, houseName);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows.
        return nearbyHouseList.size();
    }

    public void setNearbyRecommendClickListener(NearbyRecommendClickListener nearbyRecommendClickListener) {
        this.nearbyRecommendClickListener = nearbyRecommendClickListener;
    }

    public interface NearbyRecommendClickListener {
        void onNearbyRecommendClick(String houseId, String houseName);
    }
    
    /**
     * ButterKnife.bind fills the five annotated fields from itemView in the constructor, so
     * bindRecommendView can use them straight away.
     */
    static class NearbyRecommendViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.view_recommend_item_rl_whole_container)
        RelativeLayout rlWholeContainer;
        @Bind(R.id.view_recommend_item_iv_photo)
        ImageView ivPhoto;
        @Bind(R.id.view_recommend_item_tv_house_name)
        TextView tvHouseName;
        @Bind(R.id.view_recommend_item_tv_address)
        TextView tvDistanceInfo;
        @Bind(R.id.view_recommend_item_tv_price_info)
        TextView tvPriceInfo;

        public NearbyRecommendViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
