/*
 * Shows recommended similar houses as cards in a RecyclerView, each with a photo, a name, a
 * city-and-area line and the lowest price. onCreateViewHolder inflates a card and binds its views
 * through the holder. onBindViewHolder then fills the card from recommendHouseList at the given
 * position. A tap anywhere on the card passes that house's id and name to the registered listener.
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
 * 相似推荐适配器
 */
public class SimilarityRecommendAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private SimilarityRecommendClickListener similarityRecommendClickListener;
    /**
     * The caller's list is kept as given; the count and each card read it directly.
     */
    private List<RelatedHouseBean.DataEntity.RecommendHousesEntity> recommendHouseList;

    public SimilarityRecommendAdapter(Context context,
                                      List<RelatedHouseBean.DataEntity.RecommendHousesEntity> recommendHouseList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.recommendHouseList = recommendHouseList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.view_recommend_item, parent, false);
        return new SimilarityRecommendViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This adapter creates only this holder type, so the check passes for every holder it
        // makes.
        if (holder instanceof SimilarityRecommendViewHolder) {
            bindRecommendView((SimilarityRecommendViewHolder) holder, position);
        }
    }

    private void bindRecommendView(SimilarityRecommendViewHolder holder, final int position) {
        final String houseId = recommendHouseList.get(position).getId();
        final String houseName = recommendHouseList.get(position).getName();
        String photoUrl = recommendHouseList.get(position).getPicture_webp_url();
        // For example, a lowest price of 188 gives the currency unit string followed by 188. The
        // address joins the city name and the location tag with a hyphen.
        String priceInfo = ResourceUtils.getString(R.string.fish_currency_unit)
                + recommendHouseList.get(position).getLowest_price();
        String addressInfo = recommendHouseList.get(position).getCity_name()
                + "-" + recommendHouseList.get(position).getLocation_tag_name();

        // ImageLoader loads the photo in the background into the card's image view, using the
        // shared GlobalField.imageOptions.
        ImageLoader.getInstance().displayImage(photoUrl, holder.ivPhoto, GlobalField.imageOptions);
        holder.tvHouseName.setText(houseName);
        holder.tvAddress.setText(addressInfo);
        holder.tvPriceInfo.setText(priceInfo);
        // houseId and houseName are final copies taken at bind time, so a tap reports the house
        // shown when the card was bound.
        holder.rlWholeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so it can be set after binding; while it is
                // null, taps are ignored.
                if (similarityRecommendClickListener != null) {
                    similarityRecommendClickListener.onSimilarityRecommendClick(houseId, houseName);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return recommendHouseList.size();
    }

    public void setSimilarityRecommendClickListener(
            SimilarityRecommendClickListener similarityRecommendClickListener) {
        this.similarityRecommendClickListener = similarityRecommendClickListener;
    }

    /**
     * 点击 item 时候的回调
     */
    public interface SimilarityRecommendClickListener {
        void onSimilarityRecommendClick(String houseId, String houseName);
    }

    /**
     * The constructor fills the fields through ButterKnife.bind, so they stay non-private for the
     * binder to assign.
     */
    static class SimilarityRecommendViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.view_recommend_item_rl_whole_container)
        RelativeLayout rlWholeContainer;
        @Bind(R.id.view_recommend_item_iv_photo)
        ImageView ivPhoto;
        @Bind(R.id.view_recommend_item_tv_house_name)
        TextView tvHouseName;
        @Bind(R.id.view_recommend_item_tv_address)
        TextView tvAddress;
        @Bind(R.id.view_recommend_item_tv_price_info)
        TextView tvPriceInfo;

        public SimilarityRecommendViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
