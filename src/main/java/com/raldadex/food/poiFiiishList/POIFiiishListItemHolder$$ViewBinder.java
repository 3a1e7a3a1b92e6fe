/*
 * Links the list item holder's twelve view fields to the views in its item layout and detaches
 * them again. bind pairs each id with one field, looks the id up in source as a required view and
 * casts the result to the field's type; unbind nulls the same twelve fields in the same order. Any
 * id missing from the layout, or bound to a view of another type, makes bind fail with the quoted
 * field name in the message.
 */
package com.raldadex.food.poiFiiishList;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.hunter.R;
import com.raldadex.view.RaldaDexSimpleDraweeView;

public class POIFiiishListItemHolder$$ViewBinder<T extends POIFiiishListItemHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup writes to the shared local view, which holds its value only until the next lookup,
   * so each cast must follow its own lookup directly.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The image and avatar ids are cast to RaldaDexSimpleDraweeView, so those layout views must be
    // of that type or a subtype.
    view = finder.findRequiredView(source, R.id.fresco_item_food_fiiish_list_pois_level1_image, "field 'poiImage'");
    target.poiImage = finder.castView(view, R.id.fresco_item_food_fiiish_list_pois_level1_image, "field 'poiImage'");
    view = finder.findRequiredView(source, R.id.tv_item_food_fiiish_list_pois_level1_name, "field 'tvDashName'");
    target.tvDashName = finder.castView(view, R.id.tv_item_food_fiiish_list_pois_level1_name, "field 'tvDashName'");
    view = finder.findRequiredView(source, R.id.tv_item_food_fiiish_list_pois_level1_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_item_food_fiiish_list_pois_level1_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.fresco_item_food_fiiish_list_pois_level1_user_image, "field 'userAvatar'");
    target.userAvatar = finder.castView(view, R.id.fresco_item_food_fiiish_list_pois_level1_user_image, "field 'userAvatar'");
    view = finder.findRequiredView(source, R.id.tv_item_food_fiiish_list_pois_level1_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_item_food_fiiish_list_pois_level1_user_name, "field 'tvUserName'");
    // The user_desc id fills tvHunterName, which the holder later sets to the creator's type.
    view = finder.findRequiredView(source, R.id.tv_item_food_fiiish_list_pois_level1_user_desc, "field 'tvHunterName'");
    target.tvHunterName = finder.castView(view, R.id.tv_item_food_fiiish_list_pois_level1_user_desc, "field 'tvHunterName'");
    view = finder.findRequiredView(source, R.id.tv_item_food_fiiish_list_pois_level1_upload_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_item_food_fiiish_list_pois_level1_upload_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_item_food_fiiish_list_pois_level1_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_item_food_fiiish_list_pois_level1_desc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.tv_item_food_fiiish_list_pois_level1_Restaurant_name, "field 'tvRestanurantName'");
    target.tvRestanurantName = finder.castView(view, R.id.tv_item_food_fiiish_list_pois_level1_Restaurant_name, "field 'tvRestanurantName'");
    view = finder.findRequiredView(source, R.id.tv_item_food_fiiish_list_pois_level1_distance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tv_item_food_fiiish_list_pois_level1_distance, "field 'tvDistance'");
    // The two containers are cast to RelativeLayout; the holder hides or shows the product
    // container and attaches the restaurant click to the name container.
    view = finder.findRequiredView(source, R.id.item_fiiish_list_poi_rl_restaurant_name_container, "field 'rlRestaurantNameContainer'");
    target.rlRestaurantNameContainer = finder.castView(view, R.id.item_fiiish_list_poi_rl_restaurant_name_container, "field 'rlRestaurantNameContainer'");
    view = finder.findRequiredView(source, R.id.layout_item_food_fiiish_list_poi_level1_product, "field 'rlProductRootContainer'");
    target.rlProductRootContainer = finder.castView(view, R.id.layout_item_food_fiiish_list_poi_level1_product, "field 'rlProductRootContainer'");
  }

  /**
   * Mirrors bind field for field; a field added to bind but not here would keep its view reference
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.poiImage = null;
    target.tvDashName = null;
    target.tvPrice = null;
    target.userAvatar = null;
    target.tvUserName = null;
    target.tvHunterName = null;
    target.tvTime = null;
    target.tvDesc = null;
    target.tvRestanurantName = null;
    target.tvDistance = null;
    target.rlRestaurantNameContainer = null;
    target.rlProductRootContainer = null;
  }
}
