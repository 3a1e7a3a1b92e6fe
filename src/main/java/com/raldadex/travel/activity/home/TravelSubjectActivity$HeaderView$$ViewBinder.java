/*
 * Fills a TravelSubjectActivity.HeaderView holder with the banner icon, title and description
 * views found in the inflated collection header layout, so setHeaderView can set their content
 * without looking them up again.
 */
package com.raldadex.travel.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.hunter.R;

// Generated code from Butter Knife. Do not modify!
public class TravelSubjectActivity$HeaderView$$ViewBinder<T extends TravelSubjectActivity.HeaderView> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is the header root passed in by HeaderView's constructor; a view missing from that
   * layout makes bind fail rather than leave a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_house_collection_header_item_iv_icon, "field 'ivHeaderIcon'");
    target.ivHeaderIcon = finder.castView(view, R.id.layout_house_collection_header_item_iv_icon, "field 'ivHeaderIcon'");
    view = finder.findRequiredView(source, R.id.layout_house_collection_header_item_tv_title, "field 'tvHeaderTitle'");
    target.tvHeaderTitle = finder.castView(view, R.id.layout_house_collection_header_item_tv_title, "field 'tvHeaderTitle'");
    view = finder.findRequiredView(source, R.id.layout_house_collection_header_item_tv_description, "field 'tvDescription'");
    target.tvDescription = finder.castView(view, R.id.layout_house_collection_header_item_tv_description, "field 'tvDescription'");
  }

  /**
   * Reverses bind by clearing the three view fields.
   */
  @Override public void unbind(T target) {
    target.ivHeaderIcon = null;
    target.tvHeaderTitle = null;
    target.tvDescription = null;
  }
}
