/*
 * Shows a list of collected food places in a RecyclerView, one inflated row per entry, with the
 * place's image and name. Each row reports two kinds of taps through optional listeners: a tap on
 * the collection icon and a tap anywhere on the row. Both pass the entry's ref_id. The adapter
 * reads the list it was given on every bind and every count, so the caller owns that list.
 */
package com.raldadex.activity.adapter;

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
import com.raldadex.activity.model.CollectionFoodList;
import com.raldadex.hunter.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class CustomerCollectionFoodAdapter extends RecyclerView.Adapter<CustomerCollectionFoodAdapter.CollectionFoodViewHolder> {
    private LayoutInflater                     inflater;
    private CollectionFoodIconClickListener    collectionIconClickListener;

    private CollectionFoodItemClickListener    collectionFoodClickListener;
    /**
     * This is the caller's list itself, not a copy. Changes made to it show up only after the
     * RecyclerView is told to rebind.
     */
    private ArrayList<CollectionFoodList.CollectionFoodEntity> collectionFoodList;

    public CustomerCollectionFoodAdapter(Context context, ArrayList<CollectionFoodList.CollectionFoodEntity> collectionFoodList) {
        inflater = LayoutInflater.from(context);
        this.collectionFoodList = collectionFoodList;
    }

    @Override
    public CollectionFoodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_collection_food, parent, false);
        return new CollectionFoodViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CollectionFoodViewHolder holder, final int position) {
        // The click handlers read the position captured here when the row was bound. If the list
        // changes and the row is not bound again, a click reads whatever entry now sits at that
        // index.
        final int mPosition = position;
        // Each step of this chain must return non-null for the entry at this position. The WebP
        // URL is loaded into the background image using the shared image options.
        String imgUrl = collectionFoodList.get(position).getPoi().getImg().getWebpUrl();
        ImageLoader.getInstance().displayImage(imgUrl, holder.ivBackground, GlobalField.imageOptions);
        holder.tvPOIName.setText(collectionFoodList.get(position).getPoi().getName());
        holder.ivCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both listeners are optional; with none set, a tap does nothing.
                if(collectionIconClickListener != null){
                    // The icon listener gets the entry's ref_id plus its position, so the receiver
                    // can also update or remove that row by index.
                    collectionIconClickListener.onCollectionIconClickListener(collectionFoodList.get(mPosition).getRef_id(), mPosition);
                }
            }
        });
        holder.rlRootContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(collectionFoodClickListener != null){
                    collectionFoodClickListener.onCollectionFoodClick(collectionFoodList.get(mPosition).getRef_id());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return collectionFoodList.size();
    }

    static class CollectionFoodViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_collection_food_rl_root_container)
        RelativeLayout rlRootContainer;
        @Bind(R.id.item_collection_food_iv_background)
        ImageView      ivBackground;

        @Bind(R.id.item_collection_food_iv_collection)
        ImageView      ivCollection;
        @Bind(R.id.item_collection_food_tv_name)
        TextView       tvPOIName;

        public CollectionFoodViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setCollectionIconClickListener(CollectionFoodIconClickListener collectionIconClickListener) {
        this.collectionIconClickListener = collectionIconClickListener;
    }

    public void setCollectionFoodClickListener(CollectionFoodItemClickListener collectionFoodClickListener) {
        this.collectionFoodClickListener = collectionFoodClickListener;
    }

    /**
     * Receives the ref_id and list position of the entry whose collection icon was tapped.
     */
    public interface CollectionFoodIconClickListener{
        void onCollectionIconClickListener(int orderId, int position);
    }

    /**
     * Receives the ref_id of the entry whose row was tapped; no position is passed.
     */
    public interface CollectionFoodItemClickListener{
        void onCollectionFoodClick(int orderId);
    }
}
