/*
 * Links the header holder's four view fields to their views by id and detaches them again. bind
 * looks up each id in source as a required view and casts it to the field's type, and the quoted
 * field name goes into the error if either step fails; unbind nulls the same four fields.
 */
package com.raldadex.food.poiFiiishList;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.hunter.R;

public class POIFiiishListHeaderHolder$$ViewBinder<T extends POIFiiishListHeaderHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_poi_fiiish_list_header_iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.item_poi_fiiish_list_header_iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.item_poi_fiiish_list_header_tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.item_poi_fiiish_list_header_tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.item_poi_fiiish_list_header_tv_house_name, "field 'tvHouseName'");
    target.tvHouseName = finder.castView(view, R.id.item_poi_fiiish_list_header_tv_house_name, "field 'tvHouseName'");
    view = finder.findRequiredView(source, R.id.item_poi_fiiish_list_header_bt_map, "field 'btMap'");
    target.btMap = finder.castView(view, R.id.item_poi_fiiish_list_header_bt_map, "field 'btMap'");
  }

  /**
   * After this runs, a later onBind on the holder would dereference null views, so unbind belongs
   * after the holder's last use.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.tvHouseName = null;
    target.btMap = null;
  }
}
