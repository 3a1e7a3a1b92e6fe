/*
 * Turns a numeric view type into a list row: each of the six handled types inflates its own item
 * layout into the parent and wraps the view in the matching holder class. That holder then binds
 * the row's data.
 */
package com.raldadex.food.fiiishList;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.raldadex.adapter.BaseAdapter;
import com.raldadex.adapter.BaseHolder;
import com.raldadex.hunter.R;

public class FiiishListAdapter extends BaseAdapter {
    public FiiishListAdapter(AppCompatActivity appCompatActivity) {
        super(appCompatActivity);
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than 3, 6, 7, 10, 11 or 14, because the switch has no
        // default branch, so an unhandled type returns null.
        BaseHolder holder = null;

        View view;
        // view types of the fiiish list items
        switch (viewType) {
            case 3:
                // attachToRoot is false, so the inflated row only takes the parent's layout params
                // and is not added to the parent here.
                view = inflate.inflate(R.layout.item_fiiish_list_pois_level_1, parent, false);
                holder = new FiiishListPOISLevel1Holder(view);
                break;
            case 6:
                view = inflate.inflate(R.layout.item_fiiish_list_poi_products, parent, false);
                holder = new FiiishListPOIProductsHolder(view);
                break;
            case 7:
                view = inflate.inflate(R.layout.item_fiiish_list_poi_vibes, parent, false);
                holder = new FiiishListPOIVibesHolder(view);
                break;
            case 10:
                view = inflate.inflate(R.layout.item_fiiish_list_top, parent, false);
                holder = new FiiishListTopHolder(view);
                break;
            case 11:
                view = inflate.inflate(R.layout.item_fiiish_list_top_with_desc, parent, false);
                holder = new FiiishListTopWithDescHolder(view);
                break;
            case 14:
                view = inflate.inflate(R.layout.item_fiiish_list_ask_fiiish, parent, false);
                holder = new FiiishListAskFiiishHolder(view);
                break;
        }
        return holder;
    }
}
