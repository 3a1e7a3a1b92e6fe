/*
 * Binds a country header row for ButterKnife: bind looks up the country name text, the user info
 * text and the setting button by id in the given source and stores them on a CountryViewHolder,
 * and unbind clears the same three fields.
 */
package com.raldadex.travelplan.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.hunter.R;

public class TravelHistoryListAdapter$CountryViewHolder$$ViewBinder<T extends TravelHistoryListAdapter.CountryViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field text when the id is absent, so a layout missing
    // any of these views stops binding instead of leaving a null field.
    view = (View) finder.findRequiredView(source, R.id.layout_travel_plan_country_title_item_tv_country_name, "field 'tvCountryName'");
    target.tvCountryName = (TextView) finder.castView(view, R.id.layout_travel_plan_country_title_item_tv_country_name, "field 'tvCountryName'");
    view = (View) finder.findRequiredView(source, R.id.layout_travel_plan_country_title_item_tv_user_info, "field 'tvUserInfo'");
    target.tvUserInfo = (TextView) finder.castView(view, R.id.layout_travel_plan_country_title_item_tv_user_info, "field 'tvUserInfo'");
    view = (View) finder.findRequiredView(source, R.id.layout_travel_plan_country_title_item_bt_setting, "field 'btSetting'");
    target.btSetting = (Button) finder.castView(view, R.id.layout_travel_plan_country_title_item_bt_setting, "field 'btSetting'");
  }

  /**
   * Drops the view references so the holder no longer keeps the row's views; the fields read as
   * null afterwards.
   */
  @Override public void unbind(T target) {
    target.tvCountryName = null;
    target.tvUserInfo = null;
    target.btSetting = null;
  }
}
