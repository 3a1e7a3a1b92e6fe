/*
 * Lists nearby food recommendations in a RecyclerView, with one row for each entry of the caller's
 * list. Each row shows the first image of the entry's content and the entry's title, with the
 * sub-title placed in the distance view. Entries and their nested parts may be null, so binding
 * checks each level for null and leaves out what is missing. A click on the row passes the entry's
 * poi id, as a string, to an optional listener.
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

import com.raldadex.GlobalField;
import com.raldadex.hunter.R;
import com.raldadex.travel.bean.NearbyFoodBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 附近美食推荐Adapter
 */
public class NearbyFoodRecommendAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    /**
     * Entries may be null, but the list itself must not be, because getItemCount reads its size.
     */
    private ArrayList<NearbyFoodBean.DataEntity.FiiishGroupEntity.FiiishsEntity> fiiishs;      //我们要显示的

    private NearbyFoodItemClickListener nearbyFoodItemClickListener;

    public NearbyFoodRecommendAdapter(Context context, ArrayList<NearbyFoodBean.DataEntity.FiiishGroupEntity.FiiishsEntity> fiiishs) {
        inflater = LayoutInflater.from(context);
        this.fiiishs = fiiishs;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_nearby_food_recommend, parent, false);
        return new NearbyFoodRecommendHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NearbyFoodRecommendHolder) {
            bindFoodRecommendItem((NearbyFoodRecommendHolder) holder, position);
        }
    }

    private void bindFoodRecommendItem(NearbyFoodRecommendHolder holder, final int position) {
        // Stays empty when the entry, its content, its image list or the first image is null, or
        // when the list is empty; the load call below still runs with it.
        String imageUrl = "";
        // The conditions run left to right and stop at the first that fails, so no later call is
        // made on a null value.
        if (fiiishs.get(position) != null &&
                fiiishs.get(position).getContent() != null &&
                fiiishs.get(position).getContent().getImgs() != null &&
                !fiiishs.get(position).getContent().getImgs().isEmpty() &&
                fiiishs.get(position).getContent().getImgs().get(0) != null) {
            imageUrl = fiiishs.get(position).getContent().getImgs().get(0).getWebp_url();
        }
        if (fiiishs.get(position) != null &&
                fiiishs.get(position).getTitle() != null) {
            // Title and sub-title are set only when they are non-empty; otherwise the text views
            // keep whatever they held before.
            if (!TextUtils.isEmpty(fiiishs.get(position).getTitle().getTitle())) {
                String foodName = fiiishs.get(position).getTitle().getTitle();
                holder.tvFoodTitle.setText(foodName);
            }
            if (!TextUtils.isEmpty(fiiishs.get(position).getTitle().getSub_title())) {
                String distance = fiiishs.get(position).getTitle().getSub_title();
                holder.tvDistance.setText(distance);
            }
        }
        // Runs for each row, after the text has been set, whether or not an image URL was found.
        ImageLoader.getInstance().displayImage(imageUrl, holder.ivFoodBackground, GlobalField.imageOptions);
        holder.rlNearbyFoodRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // String.valueOf turns whatever getId returns into text, so an id of 42 reaches
                // the listener as "42".
                if (nearbyFoodItemClickListener != null && fiiishs.get(position) != null &&
                        fiiishs.get(position).getPoi() != null) {
                    // Like the binding above, an item without poi is skipped, so a click on it
                    // does nothing.
                    nearbyFoodItemClickListener.onNearbyFoodItemClick(String.valueOf(fiiishs.get(position).getPoi().getId()));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows.
        return fiiishs.size();
    }

    public void setNearbyFoodItemClickListener(NearbyFoodItemClickListener nearbyFoodItemClickListener) {
        this.nearbyFoodItemClickListener = nearbyFoodItemClickListener;
    }

    public interface NearbyFoodItemClickListener {
        void onNearbyFoodItemClick(String foodId);
    }

    /**
     * ButterKnife.bind fills the four annotated fields from itemView in the constructor, before
     * any bind call reads them.
     */
    static class NearbyFoodRecommendHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_nearby_food_recommend_rl_container)
        RelativeLayout rlNearbyFoodRecommend;

        @Bind(R.id.item_nearby_food_recommend_iv_background)
        ImageView ivFoodBackground;

        @Bind(R.id.item_nearby_food_recommend_tv_title)
        TextView tvFoodTitle;

        @Bind(R.id.item_nearby_food_recommend_tv_distance)
        TextView tvDistance;

        public NearbyFoodRecommendHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
