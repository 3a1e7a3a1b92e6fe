/*
 * Builds the holders of a list with one header row and entry rows, and hands each new holder the
 * click listeners stored on the adapter. The header view type gets the header layout with the back
 * and map listeners. Every other view type gets the entry layout with the restaurant and product
 * listeners. Listeners are passed only when a holder is created, so they must be set before the
 * list first builds its rows; holders made earlier keep what was set then, possibly null.
 */
package com.raldadex.food.poiFiiishList;

import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.raldadex.adapter.BaseAdapter;
import com.raldadex.adapter.BaseHolder;
import com.raldadex.adapter.ItemInfos;
import com.raldadex.hunter.R;

/**
 * Rows of the food-near-a-home list: one header (back, map, the home's name) and one row per
 * entry. The taps of the rows go to the listeners given here.
 */
public class POIFiiishListAdapter extends BaseAdapter {

    public interface BackClickListener {
        void onBackClick();
    }

    public interface MapClickListener {
        void onMapClick();
    }

    public interface RestaurantItemClickListener {
        /**
         * The restaurant id arrives as a String, while the product listener gets an int id.
         */
        void onRestaurantItemClick(String restaurantId);
    }

    public interface RestaurantProductClickListener {
        void onRestaurantProductClick(int productId);
    }

    /**
     * All four stay null until their setters run, and the holders then receive null.
     */
    private BackClickListener backClickListener;
    private MapClickListener mapClickListener;
    private RestaurantItemClickListener restaurantItemClickListener;
    private RestaurantProductClickListener restaurantProductClickListener;

    public POIFiiishListAdapter(AppCompatActivity appCompatActivity) {
        super(appCompatActivity);
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the header type is tested, so any other view type, including a new one, falls
        // through to an entry row.
        if (viewType == ItemInfos.POIFiiishListHeader.FIIISHLIST_TYPE_POI_HEADER) {
            POIFiiishListHeaderHolder holder = new POIFiiishListHeaderHolder(
                    inflate.inflate(R.layout.item_poi_fiiish_list_header, parent, false));
            holder.setBackClickListener(backClickListener);
            holder.setMapClickListener(mapClickListener);
            return holder;
        }
        POIFiiishListItemHolder holder = new POIFiiishListItemHolder(
                inflate.inflate(R.layout.item_fiiish_list_pois_level_1, parent, false));
        holder.setRestaurantItemClickListener(restaurantItemClickListener);
        holder.setRestaurantProductClickListener(restaurantProductClickListener);
        return holder;
    }

    /**
     * Affects only holders created after this call; rows already built keep their old listener.
     */
    public void setBackClickListener(BackClickListener backClickListener) {
        this.backClickListener = backClickListener;
    }

    public void setMapClickListener(MapClickListener mapClickListener) {
        this.mapClickListener = mapClickListener;
    }

    public void setRestaurantItemClickListener(RestaurantItemClickListener restaurantItemClickListener) {
        this.restaurantItemClickListener = restaurantItemClickListener;
    }

    public void setRestaurantProductClickListener(RestaurantProductClickListener restaurantProductClickListener) {
        this.restaurantProductClickListener = restaurantProductClickListener;
    }
}
