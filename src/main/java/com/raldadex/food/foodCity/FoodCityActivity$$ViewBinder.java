/*
 * Binds twelve view fields of FoodCityActivity to the views with matching ids in its layout, and
 * clears them again. bind looks up each id on source through the Finder, casts the typed fields
 * (TextView, ImageView, NestedScrollView, SwipeRefreshLayout) to their declared types, and assigns
 * plain View fields directly. unbind sets every one of those fields back to null, so it is meant
 * to follow a bind on the same target.
 */
package com.raldadex.food.foodCity;

import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.hunter.R;

public class FoodCityActivity$$ViewBinder<T extends FoodCityActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, and the quoted field name is the description the Finder puts in its
   * error when an id is missing from the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_food_food_city_title, "field 'mTxtTitle'");
    // castView converts the found view to the field's declared type, here TextView.
    target.mTxtTitle = finder.castView(view, R.id.tv_food_food_city_title, "field 'mTxtTitle'");
    view = finder.findRequiredView(source, R.id.tv_food_food_city_count, "field 'mTxtCount'");
    target.mTxtCount = finder.castView(view, R.id.tv_food_food_city_count, "field 'mTxtCount'");
    view = finder.findRequiredView(source, R.id.iv_food_food_city_back, "field 'mImgBack'");
    target.mImgBack = finder.castView(view, R.id.iv_food_food_city_back, "field 'mImgBack'");
    view = finder.findRequiredView(source, R.id.layout_food_food_city_level1, "field 'mLayoutLevel1'");
    // Fields declared as plain View take the found view with no cast.
    target.mLayoutLevel1 = view;
    view = finder.findRequiredView(source, R.id.layout_food_food_city_level2, "field 'mLayoutLevel2'");
    target.mLayoutLevel2 = view;
    view = finder.findRequiredView(source, R.id.layout_food_food_city_tags, "field 'mLayoutTags'");
    target.mLayoutTags = view;
    view = finder.findRequiredView(source, R.id.sv_food_food_city, "field 'mSvFoodCity'");
    target.mSvFoodCity = finder.castView(view, R.id.sv_food_food_city, "field 'mSvFoodCity'");
    view = finder.findRequiredView(source, R.id.layout_food_city_error_page, "field 'mLayoutErrorPage'");
    target.mLayoutErrorPage = view;
    view = finder.findRequiredView(source, R.id.tv_error_page_refresh, "field 'mTxtRefresh'");
    target.mTxtRefresh = finder.castView(view, R.id.tv_error_page_refresh, "field 'mTxtRefresh'");
    view = finder.findRequiredView(source, R.id.tv_error_page_text, "field 'mTxtErrorPageText'");
    target.mTxtErrorPageText = finder.castView(view, R.id.tv_error_page_text, "field 'mTxtErrorPageText'");
    view = finder.findRequiredView(source, R.id.refresh_food_food_city, "field 'mPullRefresh'");
    target.mPullRefresh = finder.castView(view, R.id.refresh_food_food_city, "field 'mPullRefresh'");
    view = finder.findRequiredView(source, R.id.tv_food_city_ask, "field 'mTxtAsk'");
    target.mTxtAsk = finder.castView(view, R.id.tv_food_city_ask, "field 'mTxtAsk'");
  }

  /**
   * Nulling the fields drops the activity's references to its views; any later use of them before
   * another bind gets a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.mTxtTitle = null;
    target.mTxtCount = null;
    target.mImgBack = null;
    target.mLayoutLevel1 = null;
    target.mLayoutLevel2 = null;
    target.mLayoutTags = null;
    target.mSvFoodCity = null;
    target.mLayoutErrorPage = null;
    target.mTxtRefresh = null;
    target.mTxtErrorPageText = null;
    target.mPullRefresh = null;
    target.mTxtAsk = null;
  }
}
