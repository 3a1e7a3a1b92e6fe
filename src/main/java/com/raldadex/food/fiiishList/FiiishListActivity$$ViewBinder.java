/*
 * Binds seven views of FiiishListActivity's layout to its fields by resource id, and later clears
 * them. bind looks up each view with findRequiredView and casts it with castView to the field's
 * declared type. Both calls take a description naming the field it fills. unbind sets the same
 * seven fields back to null.
 */
package com.raldadex.food.fiiishList;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.hunter.R;
import com.raldadex.view.EndlessRecyleView.RaldaDexEndlessRecyleView;

public class FiiishListActivity$$ViewBinder<T extends FiiishListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout without one of these ids stops binding at that view. The
   * source object is passed to the finder for every lookup.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_food_fiiish_list_content, "field 'mRvFiiishList'");
    target.mRvFiiishList = (RaldaDexEndlessRecyleView) finder.castView(view, R.id.rv_food_fiiish_list_content, "field 'mRvFiiishList'");
    view = finder.findRequiredView(source, R.id.tv_item_food_fiiish_list_top_title, "field 'mTxtTitle'");
    target.mTxtTitle = (TextView) finder.castView(view, R.id.tv_item_food_fiiish_list_top_title, "field 'mTxtTitle'");
    view = finder.findRequiredView(source, R.id.iv_item_food_fiiish_list_top_back, "field 'mImgBack'");
    target.mImgBack = (ImageView) finder.castView(view, R.id.iv_item_food_fiiish_list_top_back, "field 'mImgBack'");
    view = finder.findRequiredView(source, R.id.layout_food_fiiish_list_error_page, "field 'mLayoutErrorPage'");
    // The error page field is a plain View, so it is assigned without a castView step.
    target.mLayoutErrorPage = view;
    view = finder.findRequiredView(source, R.id.tv_error_page_refresh, "field 'mTxtRefresh'");
    target.mTxtRefresh = (TextView) finder.castView(view, R.id.tv_error_page_refresh, "field 'mTxtRefresh'");
    view = finder.findRequiredView(source, R.id.tv_error_page_text, "field 'mTxtErrorPageText'");
    target.mTxtErrorPageText = (TextView) finder.castView(view, R.id.tv_error_page_text, "field 'mTxtErrorPageText'");
    view = finder.findRequiredView(source, R.id.refresh_food_fiiish_list, "field 'mPullRefresh'");
    target.mPullRefresh = (SwipeRefreshLayout) finder.castView(view, R.id.refresh_food_fiiish_list, "field 'mPullRefresh'");
  }

  /**
   * Nulls exactly the fields that bind set, and in the same order.
   */
  @Override public void unbind(T target) {
    target.mRvFiiishList = null;
    target.mTxtTitle = null;
    target.mImgBack = null;
    target.mLayoutErrorPage = null;
    target.mTxtRefresh = null;
    target.mTxtErrorPageText = null;
    target.mPullRefresh = null;
  }
}
