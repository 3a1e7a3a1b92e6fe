/*
 * Binds the caller's list of favourite cities to picture cards. onCreateViewHolder inflates a card
 * and caches its four views. onBindViewHolder loads the photo through Universal Image Loader's
 * shared instance with the app-wide display options, fills in the name and count, and sets a click
 * handler. That handler reports the bound entry and its position. The adapter keeps the list it
 * was given and reads it each time it binds or counts.
 */
package com.raldadex.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.raldadex.GlobalField;
import com.raldadex.hunter.R;
import com.raldadex.travel.http.response.CollectionCityBean;

import java.util.List;

/**
 * The cities the customer has favourites in, one picture card each with the city's name and
 * its number of favourites; a tap hands the city and its position to the listener.
 */
public class CustomerCollectionAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private List<CollectionCityBean.DataEntity> cities;
    private CustomerCollectionParentClickListener customerCollectionParentClickListener;

    public CustomerCollectionAdapter(Context context, List<CollectionCityBean.DataEntity> cities) {
        this.inflater = LayoutInflater.from(context);
        this.cities = cities;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CityViewHolder(inflater.inflate(R.layout.customer_collection_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CityViewHolder viewHolder = (CityViewHolder) holder;
        final CollectionCityBean.DataEntity city = cities.get(position);
        // The spacer above the cards shows on the first row only.
        viewHolder.viewTop.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        // The photo path comes from the entry and the options from GlobalField.imageOptions. The
        // loader fills the card's picture view, which a recycled card reuses for the new city.
        ImageLoader.getInstance().displayImage(city.getCollection_photo_path(), viewHolder.ivPicture,
                GlobalField.imageOptions);
        viewHolder.tvName.setText(city.getCity_name());
        // setText with a plain int would treat it as a string resource id, so the count is turned
        // into text first; 12 shows as "12".
        viewHolder.tvNum.setText(String.valueOf(city.getCollection_count()));
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (customerCollectionParentClickListener != null) {
                    // Both the city and the position are the ones captured when this card was
                    // bound.
                    customerCollectionParentClickListener.onCustomerCollectionParentClick(city, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    public void setCustomerCollectionParentClickListener(CustomerCollectionParentClickListener listener) {
        customerCollectionParentClickListener = listener;
    }

    /**
     * Looks up the spacer, picture, name and count views once per created card, so rebinding only
     * sets their contents.
     */
    static class CityViewHolder extends RecyclerView.ViewHolder {

        View viewTop;
        ImageView ivPicture;
        TextView tvName;
        TextView tvNum;

        CityViewHolder(View itemView) {
            super(itemView);
            viewTop = itemView.findViewById(R.id.view_cucol_top);
            ivPicture = (ImageView) itemView.findViewById(R.id.iv_cucol_picture);
            tvName = (TextView) itemView.findViewById(R.id.tv_cucol_name);
            tvNum = (TextView) itemView.findViewById(R.id.tv_cucol_num);
        }
    }

    public interface CustomerCollectionParentClickListener {
        void onCustomerCollectionParentClick(CollectionCityBean.DataEntity entity, int position);
    }
}
