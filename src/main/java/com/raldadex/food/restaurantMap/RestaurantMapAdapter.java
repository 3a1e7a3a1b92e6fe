/*
 * RecyclerView adapter that shows a horizontal-style list of nearby restaurant entries for a map
 * screen, one card per entry with an image, a name, a subtitle and a highlight border on the
 * selected card. The caller hands in the list and a listener, and moves the highlight through
 * setSelectedPosition. onBindViewHolder reads the entry at the given position, loads its first
 * image through the shared ImageLoader, and wires a click that reports the position and poi id
 * back to the listener. The holder's views are filled by ButterKnife through the generated
 * ViewBinder.
 */
package com.raldadex.food.restaurantMap;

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
import com.raldadex.food.poiFiiishList.NearbyPOIBean;
import com.raldadex.hunter.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class RestaurantMapAdapter extends RecyclerView.Adapter<RestaurantMapAdapter.RestaurantMapViewHolder> {

    private LayoutInflater inflater;

    /**
     * Held by reference and never copied, so changes the caller makes to this list show up here.
     * getItemCount reads its size, so it must not be null.
     */
    private ArrayList<NearbyPOIBean.DataEntity.FiiishGroupEntity.FiiishsEntity> fiiishList;

    /**
     * Starts at 0, so the first card is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition;

    private ScrollViewItemClickListener scrollViewItemClickListener;

    public RestaurantMapAdapter(Context context, ArrayList<NearbyPOIBean.DataEntity.FiiishGroupEntity.FiiishsEntity> fiiishList) {

        this.inflater = LayoutInflater.from(context);

        this.fiiishList = fiiishList;
    }

    @Override
    public RestaurantMapViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself; the
        // parent is still passed so the layout params of the item root are applied.
        View contentView = inflater.inflate(R.layout.view_restaurant_map_item, parent, false);
        return new RestaurantMapViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(RestaurantMapViewHolder holder, final int position) {
        // Both branches set a background, so a recycled holder that was selected before loses its
        // border when it is bound to another position.
        if (selectedPosition == position) {
            holder.rlSelectedContainer.setBackgroundResource(R.drawable.shape_rectangle_with_blue_border_background);
        } else {
            holder.rlSelectedContainer.setBackgroundResource(R.color.transparent);
        }

        // Stays empty unless the entry has a content object with a non-empty image list whose
        // first element has a non-empty webp URL; only that first image is ever used.
        String imgUrl = "";

        // The checks run left to right and stop at the first failure, so each later getter is only
        // called on a non-null result, e.g. an entry with an empty image list stops at isEmpty and
        // never calls get(0).
        if (fiiishList.get(position).getContent() != null && fiiishList.get(position).getContent().getImgs() != null && !fiiishList.get(position).getContent().getImgs().isEmpty() && fiiishList.get(position).getContent().getImgs().get(0) != null){
            if (!TextUtils.isEmpty(fiiishList.get(position).getContent().getImgs().get(0).getWebp_url())) {
                imgUrl = fiiishList.get(position).getContent().getImgs().get(0).getWebp_url();
            }
        }

        // GlobalField.imageOptions is passed as the display options for every card, including
        // those with an empty URL.
        ImageLoader.getInstance().displayImage(imgUrl, holder.ivBackground, GlobalField.imageOptions);

        if (fiiishList.get(position).getTitle() != null) {

            if (!TextUtils.isEmpty(fiiishList.get(position).getTitle().getTitle())) {
                holder.tvRestaurantName.setText(fiiishList.get(position).getTitle().getTitle());
            }

            if (!TextUtils.isEmpty(fiiishList.get(position).getTitle().getSub_title())) {
                holder.tvDistance.setText(fiiishList.get(position).getTitle().getSub_title());
            }
        }

        // A new listener is set on every bind, replacing the one from the previous binding of this
        // holder; it reports the position passed to this bind and the entry's poi id.
        holder.rlWholeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An item without poi is skipped, so a click on it does nothing.
                if (scrollViewItemClickListener != null && fiiishList.get(position).getPoi() != null) {
                    scrollViewItemClickListener.onScrollViewItemClick(position, fiiishList.get(position).getPoi().getId());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return fiiishList.size();
    }

    /**
     * Static so it holds no reference to the adapter; the fields are package-visible because the
     * generated ViewBinder assigns them directly.
     */
    static class RestaurantMapViewHolder extends RecyclerView.ViewHolder {

        @Bind((R.id.view_restaurant_map_item_rl_container)) RelativeLayout rlWholeContainer;

        @Bind((R.id.view_restaurant_map_item_rl_selected_container))
        RelativeLayout rlSelectedContainer;

        @Bind(R.id.view_restaurant_map_iv_background) ImageView ivBackground;

        @Bind(R.id.view_restaurant_map_tv_restaurant_name) TextView tvRestaurantName;

        @Bind(R.id.view_restaurant_map_tv_distance) TextView tvDistance;

        public RestaurantMapViewHolder(View itemView) {
            super(itemView);
            // Fills the five @Bind fields through the generated ViewBinder; must run before
            // onBindViewHolder touches any of them.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Only stores the index; cards already on screen keep their old background until they are
     * bound again, so the caller must trigger a refresh of the adapter for the change to show.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setScrollViewItemClickListener(ScrollViewItemClickListener scrollViewItemClickListener) {
        this.scrollViewItemClickListener = scrollViewItemClickListener;
    }

    /**
     * Implemented by the screen that owns the adapter; receives the clicked position and the poi
     * id of that entry.
     */
    public interface ScrollViewItemClickListener {
        void onScrollViewItemClick(int position, int poiId);
    }
}
