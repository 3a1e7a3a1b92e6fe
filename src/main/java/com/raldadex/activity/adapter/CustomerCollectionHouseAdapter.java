/*
 * Shows a list of collected houses in a RecyclerView. Each row has a photo pager, the house name,
 * a score line that is shown only when there are comments, and a city label. onBindViewHolder
 * passes each holder to bindCollectionView, which fills the text, builds a new photo pager adapter
 * and wires the clicks. A tap on the collection icon reports the house id, its collected flag and
 * the position. A tap on the row or on a photo reports the id, name and flag. The caller must set
 * both listeners and keeps ownership of the collection list.
 */
package com.raldadex.activity.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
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

import com.raldadex.hunter.R;
import com.raldadex.travel.adapter.PhotoViewPagerAdapter;
import com.raldadex.travel.http.response.CollectionBean;
import com.raldadex.utils.ResourceUtils;
import com.raldadex.view.UnPreloadViewPager;

import java.util.ArrayList;

/**
 * The adapter uses the raw ViewHolder type, so onBindViewHolder has to check the holder type
 * before casting it.
 */
public class CustomerCollectionHouseAdapter extends RecyclerView.Adapter {
    private Context                            context;
    private LayoutInflater                     inflater;

    private ArrayList<CollectionBean.Collection> collections;
    private CollectionHouseIconClickListener    customerCollectionClickListener;

    private CollectionHouseItemClickListener    customerViewClickListener;

    /**
     * This field is replaced on every bind, so it only ever refers to the pager adapter of the row
     * bound last.
     */
    private PhotoViewPagerAdapter            photoAdapter;

    public CustomerCollectionHouseAdapter(Context context, ArrayList<CollectionBean.Collection> collections) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.collections = collections;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_collection_house, parent, false);
        return new CustomerCollectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only one view type is created, so every holder passes this check.
        if(holder instanceof CustomerCollectionViewHolder){
            bindCollectionView((CustomerCollectionViewHolder)holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return collections.size();
    }

    static class CustomerCollectionViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_collection_house_rl_root_container)
        RelativeLayout rlRootContainer;
        @Bind(R.id.item_collection_house_card_view_container)
        CardView       cardView;
        @Bind(R.id.item_collection_house_view_pager_container)
        UnPreloadViewPager viewPager;

        @Bind(R.id.item_collection_house_iv_collection)
        ImageView      ivCollectionIcon;
        @Bind(R.id.item_collection_house_tv_house_name)
        TextView       tvHouseName;

        @Bind(R.id.travel_house_list_item_rl_star_info_container)
        RelativeLayout rllStarContainer;
        @Bind(R.id.item_collection_house_tv_score)
        TextView       tvScore;
        @Bind(R.id.item_collection_house_tv_city_info)
        TextView       tvCityInfo;

        public CustomerCollectionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private void bindCollectionView(CustomerCollectionViewHolder customerCollectionViewHolder, final int position){
        // These three values are captured as finals so that the click handlers report the data of
        // the house at bind time.
        final String houseId = collections.get(position).house_id;
        final String houseName = collections.get(position).house_name;
        final boolean isCollected = collections.get(position).is_collected;

        customerCollectionViewHolder.tvHouseName.setText(houseName);

        // The photos, score and city are set first; the icon image and the click handlers follow.
        setPhotoAdapter(customerCollectionViewHolder, position, houseId, houseName, isCollected);
        setScoreInfo(customerCollectionViewHolder, position);
        setPriceAndCity(customerCollectionViewHolder, position);

        // The icon reflects is_collected as it was at bind time; a tap does not change it here.
        int resId = isCollected ? R.drawable.home_page_selected : R.drawable.home_page_unselected;
        customerCollectionViewHolder.ivCollectionIcon.setImageResource(resId);
        customerCollectionViewHolder.ivCollectionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This listener is called without a null check, so it must be set before any icon
                // can be tapped.
                customerCollectionClickListener.onCollectionHouseIconClick(houseId, isCollected, position);
            }
        });

        customerCollectionViewHolder.rlRootContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This call is also unchecked, so the item listener must be set before the first
                // tap.
                customerViewClickListener.onCollectionHouseItemClick(houseId, houseName, isCollected);
            }
        });
    }

    private void setPhotoAdapter(CustomerCollectionViewHolder customerCollectionViewHolder, int position, final String houseId, final String houseName, final boolean isCollected){
        // A new PhotoViewPagerAdapter is built for every bind from the house's photo paths. The
        // position given to onClickImageView hides the outer position and is not used; a photo tap
        // is handled the same way as a row tap.
        photoAdapter = new PhotoViewPagerAdapter(context, collections.get(position).house_photo_paths, new PhotoViewPagerAdapter.PhotoAdapterInterface() {
            @Override
            public void onClickImageView(int position) {
                customerViewClickListener.onCollectionHouseItemClick(houseId, houseName, isCollected);
            }
        },-1);
        customerCollectionViewHolder.viewPager.setAdapter(photoAdapter);
    }

    private void setPriceAndCity(CustomerCollectionViewHolder customerCollectionViewHolder, int position){
        String cityInfo;
        // When location_tag_name is non-empty, the label joins the two names with a hyphen, for
        // example city "A" and tag "B" give "A-B". Otherwise the label is only city_name.
        if (!TextUtils.isEmpty(collections.get(position).location_tag_name)) {
            cityInfo = collections.get(position).city_name + "-" + collections.get(position).location_tag_name;
        }
        else {
            cityInfo = collections.get(position).city_name;
        }
        customerCollectionViewHolder.tvCityInfo.setText(cityInfo);
    }

    private void setScoreInfo(CustomerCollectionViewHolder customerCollectionViewHolder, int position){
        // When comment_count is above zero, the text is the first element of rate_score followed
        // by a string resource, so rate_score needs at least one element in that case.
        if(collections.get(position).comment_count > 0){
            String scoreStr = collections.get(position).rate_score[0]+ResourceUtils.getString(R.string.fish_collection_score_info);
            customerCollectionViewHolder.rllStarContainer.setVisibility(View.VISIBLE);
            customerCollectionViewHolder.tvScore.setText(scoreStr);
        } else {
            // With zero or negative comment_count, the whole star row is hidden rather than
            // showing an empty score.
            customerCollectionViewHolder.rllStarContainer.setVisibility(View.GONE);
        }
    }

    public void setCustomerViewClickListener(CollectionHouseItemClickListener customerViewClickListener) {
        this.customerViewClickListener = customerViewClickListener;
    }

    public void setCustomerCollectionClickListener(CollectionHouseIconClickListener customerCollectionClickListener) {
        this.customerCollectionClickListener = customerCollectionClickListener;
    }

    /**
     * Receives the id and collected flag of the tapped house plus its position, so the caller can
     * update that row.
     */
    public interface CollectionHouseIconClickListener{
        void onCollectionHouseIconClick(String houseId, boolean isCollected, int position);
    }

    /**
     * Receives the id, name and collected flag of the house whose row or photo was tapped.
     */
    public interface CollectionHouseItemClickListener{
        void onCollectionHouseItemClick(String houseId, String houseName, boolean isCollected);
    }



}
