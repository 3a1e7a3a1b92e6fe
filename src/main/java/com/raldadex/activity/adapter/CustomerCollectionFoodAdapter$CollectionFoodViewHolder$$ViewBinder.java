/*
 * Binds the four views of one collected-food row to the matching fields of a
 * CollectionFoodViewHolder and clears those fields again on unbind. Each field is looked up by
 * resource id and then cast to its widget type.
 */
package com.raldadex.activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.hunter.R;

public class CustomerCollectionFoodAdapter$CollectionFoodViewHolder$$ViewBinder<T extends CustomerCollectionFoodAdapter.CollectionFoodViewHolder> implements ButterKnife.ViewBinder<T> {
  public CustomerCollectionFoodAdapter$CollectionFoodViewHolder$$ViewBinder() {
  }

  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails with an error naming the field if the id is not in the inflated row,
    // and castView fails if the view has a different widget type, so the layout must contain all
    // four ids with these types.
    View view = (View)finder.findRequiredView(source, R.id.item_collection_food_rl_root_container, "field \'rlRootContainer\'");
    target.rlRootContainer = (RelativeLayout)finder.castView(view, R.id.item_collection_food_rl_root_container, "field \'rlRootContainer\'");
    view = (View)finder.findRequiredView(source, R.id.item_collection_food_iv_background, "field \'ivBackground\'");
    target.ivBackground = (ImageView)finder.castView(view, R.id.item_collection_food_iv_background, "field \'ivBackground\'");
    view = (View)finder.findRequiredView(source, R.id.item_collection_food_iv_collection, "field \'ivCollection\'");
    target.ivCollection = (ImageView)finder.castView(view, R.id.item_collection_food_iv_collection, "field \'ivCollection\'");
    view = (View)finder.findRequiredView(source, R.id.item_collection_food_tv_name, "field \'tvPOIName\'");
    target.tvPOIName = (TextView)finder.castView(view, R.id.item_collection_food_tv_name, "field \'tvPOIName\'");
  }

  @Override
  public void unbind(T target) {
    // Setting every bound field back to null drops the holder's references to the row's views; a
    // later bind fills them again.
    target.rlRootContainer = null;
    target.ivBackground = null;
    target.ivCollection = null;
    target.tvPOIName = null;
  }
}
