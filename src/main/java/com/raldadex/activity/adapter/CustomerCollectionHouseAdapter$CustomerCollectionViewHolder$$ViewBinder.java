/*
 * Binds the eight views of one collected-house row to the matching fields of a
 * CustomerCollectionViewHolder and sets them back to null on unbind. Each view is found by
 * resource id, which must exist in the row, and then cast to its declared type. This includes a
 * custom UnPreloadViewPager and a CardView.
 */
package com.raldadex.activity.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.hunter.R;
import com.raldadex.view.UnPreloadViewPager;

public class CustomerCollectionHouseAdapter$CustomerCollectionViewHolder$$ViewBinder<T extends CustomerCollectionHouseAdapter.CustomerCollectionViewHolder> implements ButterKnife.ViewBinder<T> {
  public CustomerCollectionHouseAdapter$CustomerCollectionViewHolder$$ViewBinder() {
  }

  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // A missing id or a view of another type makes the bind fail, and the quoted field name
    // appears in the error.
    View view = (View)finder.findRequiredView(source, R.id.item_collection_house_rl_root_container, "field \'rlRootContainer\'");
    target.rlRootContainer = (RelativeLayout)finder.castView(view, R.id.item_collection_house_rl_root_container, "field \'rlRootContainer\'");
    view = (View)finder.findRequiredView(source, R.id.item_collection_house_card_view_container, "field \'cardView\'");
    target.cardView = (CardView)finder.castView(view, R.id.item_collection_house_card_view_container, "field \'cardView\'");
    view = (View)finder.findRequiredView(source, R.id.item_collection_house_view_pager_container, "field \'viewPager\'");
    target.viewPager = (UnPreloadViewPager)finder.castView(view, R.id.item_collection_house_view_pager_container, "field \'viewPager\'");
    view = (View)finder.findRequiredView(source, R.id.item_collection_house_iv_collection, "field \'ivCollectionIcon\'");
    target.ivCollectionIcon = (ImageView)finder.castView(view, R.id.item_collection_house_iv_collection, "field \'ivCollectionIcon\'");
    view = (View)finder.findRequiredView(source, R.id.item_collection_house_tv_house_name, "field \'tvHouseName\'");
    target.tvHouseName = (TextView)finder.castView(view, R.id.item_collection_house_tv_house_name, "field \'tvHouseName\'");
    // This id has a different prefix from the others, but it must still be present inside
    // item_collection_house for the bind to succeed.
    view = (View)finder.findRequiredView(source, R.id.travel_house_list_item_rl_star_info_container, "field \'rllStarContainer\'");
    target.rllStarContainer = (RelativeLayout)finder.castView(view, R.id.travel_house_list_item_rl_star_info_container, "field \'rllStarContainer\'");
    view = (View)finder.findRequiredView(source, R.id.item_collection_house_tv_score, "field \'tvScore\'");
    target.tvScore = (TextView)finder.castView(view, R.id.item_collection_house_tv_score, "field \'tvScore\'");
    view = (View)finder.findRequiredView(source, R.id.item_collection_house_tv_city_info, "field \'tvCityInfo\'");
    target.tvCityInfo = (TextView)finder.castView(view, R.id.item_collection_house_tv_city_info, "field \'tvCityInfo\'");
  }

  @Override
  public void unbind(T target) {
    // Every field bound above is cleared here, so the holder keeps no reference to the old row
    // views.
    target.rlRootContainer = null;
    target.cardView = null;
    target.viewPager = null;
    target.ivCollectionIcon = null;
    target.tvHouseName = null;
    target.rllStarContainer = null;
    target.tvScore = null;
    target.tvCityInfo = null;
  }
}
