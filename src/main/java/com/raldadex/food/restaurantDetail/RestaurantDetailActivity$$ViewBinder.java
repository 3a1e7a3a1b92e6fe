/*
 * Connects each view field of the restaurant detail screen to a view in its layout, and later lets
 * go of them. bind looks up every id in source through the finder. Fields typed as a specific
 * widget are cast to that type, and fields declared as plain View are stored as found. unbind sets
 * the same fields back to null. Every lookup is required, so a layout that lacks one of these ids,
 * or holds a view of the wrong type under it, stops binding with an exception that names the
 * field.
 */
package com.raldadex.food.restaurantDetail;

import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.hunter.R;
import com.raldadex.view.GeneralWebView;

/**
 * Typed to RestaurantDetailActivity or a subclass, and in the same package, so it can write the
 * activity's package-private view fields directly.
 */
public class RestaurantDetailActivity$$ViewBinder<T extends com.raldadex.food.restaurantDetail.RestaurantDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in the order the fields are listed, and the first missing or mistyped view throws.
   * The fields after it are then left unassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each found view is stored in its field before the
    // next lookup overwrites it.
    View view;
    // The quoted description goes into the exception message when the id is absent, so a failure
    // points straight at the field.
    view = finder.findRequiredView(source, R.id.tv_food_restaurant_detail_title, "field 'mTxtTitle'");
    // castView turns the found View into the field's TextView type and fails with the same
    // description if the view is some other class.
    target.mTxtTitle = finder.castView(view, R.id.tv_food_restaurant_detail_title, "field 'mTxtTitle'");
    view = finder.findRequiredView(source, R.id.iv_food_restaurant_detail_back, "field 'mImgBack'");
    target.mImgBack = finder.castView(view, R.id.iv_food_restaurant_detail_back, "field 'mImgBack'");
    view = finder.findRequiredView(source, R.id.tv_food_restaurant_detail_desc, "field 'mTxtDesc'");
    target.mTxtDesc = finder.castView(view, R.id.tv_food_restaurant_detail_desc, "field 'mTxtDesc'");
    view = finder.findRequiredView(source, R.id.tv_food_restaurant_detail_category, "field 'mTxtCategory'");
    target.mTxtCategory = finder.castView(view, R.id.tv_food_restaurant_detail_category, "field 'mTxtCategory'");
    view = finder.findRequiredView(source, R.id.tv_food_restaurant_detail_detail, "field 'mTxtDetail'");
    target.mTxtDetail = finder.castView(view, R.id.tv_food_restaurant_detail_detail, "field 'mTxtDetail'");
    // The field is declared as plain View, so the found view is stored without a cast and any view
    // class is accepted under this id.
    view = finder.findRequiredView(source, R.id.layout_food_restaurant_detail_info, "field 'mLayoutInfo'");
    target.mLayoutInfo = view;
    view = finder.findRequiredView(source, R.id.tv_restaurant_detail_info_name, "field 'mTxtInfoName'");
    target.mTxtInfoName = finder.castView(view, R.id.tv_restaurant_detail_info_name, "field 'mTxtInfoName'");
    view = finder.findRequiredView(source, R.id.tv_restaurant_detail_info_category, "field 'mTxtInfoCategory'");
    target.mTxtInfoCategory = finder.castView(view, R.id.tv_restaurant_detail_info_category, "field 'mTxtInfoCategory'");
    view = finder.findRequiredView(source, R.id.tv_restaurant_detail_info_time, "field 'mTxtInfoTime'");
    target.mTxtInfoTime = finder.castView(view, R.id.tv_restaurant_detail_info_time, "field 'mTxtInfoTime'");
    view = finder.findRequiredView(source, R.id.tv_restaurant_detail_info_location, "field 'mTxtInfoLocation'");
    target.mTxtInfoLocation = finder.castView(view, R.id.tv_restaurant_detail_info_location, "field 'mTxtInfoLocation'");
    view = finder.findRequiredView(source, R.id.tv_restaurant_detail_info_phone, "field 'mTxtInfoPhone'");
    target.mTxtInfoPhone = finder.castView(view, R.id.tv_restaurant_detail_info_phone, "field 'mTxtInfoPhone'");
    // Kept as a LinearLayout because the activity removes all its children and adds rows of four
    // facilities to it.
    view = finder.findRequiredView(source, R.id.layout_restaurant_detail_facilities_items, "field 'mLayoutFacilitiesItems'");
    target.mLayoutFacilitiesItems = finder.castView(view, R.id.layout_restaurant_detail_facilities_items, "field 'mLayoutFacilitiesItems'");
    view = finder.findRequiredView(source, R.id.iv_restaurant_detail_info_back, "field 'mImgInfoBack'");
    target.mImgInfoBack = finder.castView(view, R.id.iv_restaurant_detail_info_back, "field 'mImgInfoBack'");
    view = finder.findRequiredView(source, R.id.iv_restaurant_detail_info_phone_go, "field 'mImgPhoneGo'");
    target.mImgPhoneGo = finder.castView(view, R.id.iv_restaurant_detail_info_phone_go, "field 'mImgPhoneGo'");
    view = finder.findRequiredView(source, R.id.iv_restaurant_detail_info_location_go, "field 'mImgLocationGo'");
    target.mImgLocationGo = finder.castView(view, R.id.iv_restaurant_detail_info_location_go, "field 'mImgLocationGo'");
    view = finder.findRequiredView(source, R.id.layout_restaurant_detail_info_location, "field 'mLayoutInfoLocation'");
    target.mLayoutInfoLocation = view;
    view = finder.findRequiredView(source, R.id.layout_restaurant_detail_info_phone, "field 'mLayoutInfoPhone'");
    target.mLayoutInfoPhone = view;
    view = finder.findRequiredView(source, R.id.layout_food_restaurant_detail_facilities, "field 'mLayoutFoodFacilities'");
    target.mLayoutFoodFacilities = view;
    // The cast target comes from the field, an ImageView, not from the id's prefix, so the layout
    // must hold an ImageView under this id.
    view = finder.findRequiredView(source, R.id.tv_restaurant_detail_facilities_close, "field 'mImgFacilitiesClose'");
    target.mImgFacilitiesClose = finder.castView(view, R.id.tv_restaurant_detail_facilities_close, "field 'mImgFacilitiesClose'");
    view = finder.findRequiredView(source, R.id.sv_food_restaurant_detail, "field 'mSvRestaurantDetail'");
    target.mSvRestaurantDetail = finder.castView(view, R.id.sv_food_restaurant_detail, "field 'mSvRestaurantDetail'");
    view = finder.findRequiredView(source, R.id.layout_restaurant_detail_error_page, "field 'mLayoutErrorPage'");
    target.mLayoutErrorPage = view;
    // The error page's views are looked up from source like the rest, so their ids must be
    // reachable from the activity's view tree. If an id repeats there, the first match found is
    // the one bound.
    view = finder.findRequiredView(source, R.id.tv_error_page_refresh, "field 'mTxtRefresh'");
    target.mTxtRefresh = finder.castView(view, R.id.tv_error_page_refresh, "field 'mTxtRefresh'");
    view = finder.findRequiredView(source, R.id.tv_error_page_text, "field 'mTxtErrorPageText'");
    target.mTxtErrorPageText = finder.castView(view, R.id.tv_error_page_text, "field 'mTxtErrorPageText'");
    // Cast to SwipeRefreshLayout, whose spinner, colours and enabled state the activity controls.
    view = finder.findRequiredView(source, R.id.refresh_food_restaurant_detail, "field 'mPullRefresh'");
    target.mPullRefresh = finder.castView(view, R.id.refresh_food_restaurant_detail, "field 'mPullRefresh'");
    // The five fixed preview slots for facilities; the activity fills, hides or blanks them in
    // initRestaurantFacilities.
    view = finder.findRequiredView(source, R.id.layout_food_restaurant_detail_facilities_item1, "field 'mLayoutFacilitiesItem1'");
    target.mLayoutFacilitiesItem1 = view;
    view = finder.findRequiredView(source, R.id.layout_food_restaurant_detail_facilities_item2, "field 'mLayoutFacilitiesItem2'");
    target.mLayoutFacilitiesItem2 = view;
    view = finder.findRequiredView(source, R.id.layout_food_restaurant_detail_facilities_item3, "field 'mLayoutFacilitiesItem3'");
    target.mLayoutFacilitiesItem3 = view;
    view = finder.findRequiredView(source, R.id.layout_food_restaurant_detail_facilities_item4, "field 'mLayoutFacilitiesItem4'");
    target.mLayoutFacilitiesItem4 = view;
    view = finder.findRequiredView(source, R.id.layout_food_restaurant_detail_facilities_item5, "field 'mLayoutFacilitiesItem5'");
    target.mLayoutFacilitiesItem5 = view;
    view = finder.findRequiredView(source, R.id.iv_food_restaurant_detail_favorite, "field 'mImgFav'");
    target.mImgFav = finder.castView(view, R.id.iv_food_restaurant_detail_favorite, "field 'mImgFav'");
    view = finder.findRequiredView(source, R.id.layout_food_restaurant_detail_poi, "field 'mLayoutPois'");
    target.mLayoutPois = finder.castView(view, R.id.layout_food_restaurant_detail_poi, "field 'mLayoutPois'");
    view = finder.findRequiredView(source, R.id.layout_food_restaurant_detail_facilityes, "field 'mLayoutFacilities'");
    target.mLayoutFacilities = view;
    view = finder.findRequiredView(source, R.id.tv_food_restaurant_detail_ask, "field 'mTxtAsk'");
    target.mTxtAsk = finder.castView(view, R.id.tv_food_restaurant_detail_ask, "field 'mTxtAsk'");
    // Cast to the app's GeneralWebView, whose url field and initWebView the activity uses to show
    // the map.
    view = finder.findRequiredView(source, R.id.webview_food_restaurant_detail_info, "field 'mWebViewMap'");
    target.mWebViewMap = finder.castView(view, R.id.webview_food_restaurant_detail_info, "field 'mWebViewMap'");
  }

  /**
   * Clears every field that bind assigned, one for one, so the activity holds no views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mTxtTitle = null;
    target.mImgBack = null;
    target.mTxtDesc = null;
    target.mTxtCategory = null;
    target.mTxtDetail = null;
    target.mLayoutInfo = null;
    target.mTxtInfoName = null;
    target.mTxtInfoCategory = null;
    target.mTxtInfoTime = null;
    target.mTxtInfoLocation = null;
    target.mTxtInfoPhone = null;
    target.mLayoutFacilitiesItems = null;
    target.mImgInfoBack = null;
    target.mImgPhoneGo = null;
    target.mImgLocationGo = null;
    target.mLayoutInfoLocation = null;
    target.mLayoutInfoPhone = null;
    target.mLayoutFoodFacilities = null;
    target.mImgFacilitiesClose = null;
    target.mSvRestaurantDetail = null;
    target.mLayoutErrorPage = null;
    target.mTxtRefresh = null;
    target.mTxtErrorPageText = null;
    target.mPullRefresh = null;
    target.mLayoutFacilitiesItem1 = null;
    target.mLayoutFacilitiesItem2 = null;
    target.mLayoutFacilitiesItem3 = null;
    target.mLayoutFacilitiesItem4 = null;
    target.mLayoutFacilitiesItem5 = null;
    target.mImgFav = null;
    target.mLayoutPois = null;
    target.mLayoutFacilities = null;
    target.mTxtAsk = null;
    target.mWebViewMap = null;
  }
}
