/*
 * Fills the five view fields of a last-viewed house row holder from the row's views, and clears
 * them again. bind looks up each view by its resource id under source and casts it to the type of
 * the field it goes into. unbind sets the same five fields back to null, so the holder no longer
 * refers to the row's views.
 */
package com.raldadex.travel.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.raldadex.hunter.R;

public class LastViewedAdapter$LastViewedHouseViewHolder$$ViewBinder<T extends LastViewedAdapter.LastViewedHouseViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes the field description if the id is absent,
    // so each of these ids must exist in the row layout.
    view = finder.findRequiredView(source, R.id.view_last_viewed_item_rl_whole_view_container, "field 'rlWholeViewContainer'");
    // castView casts to the field's declared type, so the layout's view at this id must match it,
    // for example a RelativeLayout for the row container.
    target.rlWholeViewContainer = finder.castView(view, R.id.view_last_viewed_item_rl_whole_view_container, "field 'rlWholeViewContainer'");
    view = finder.findRequiredView(source, R.id.view_last_viewed_item_iv_background, "field 'ivBackground'");
    target.ivBackground = finder.castView(view, R.id.view_last_viewed_item_iv_background, "field 'ivBackground'");
    view = finder.findRequiredView(source, R.id.view_last_viewed_item_iv_collection_icon, "field 'ivCollection'");
    target.ivCollection = finder.castView(view, R.id.view_last_viewed_item_iv_collection_icon, "field 'ivCollection'");
    view = finder.findRequiredView(source, R.id.view_last_viewed_item_tv_house_name, "field 'tvHouseName'");
    target.tvHouseName = finder.castView(view, R.id.view_last_viewed_item_tv_house_name, "field 'tvHouseName'");
    view = finder.findRequiredView(source, R.id.view_last_viewed_item_tv_area, "field 'tvArea'");
    target.tvArea = finder.castView(view, R.id.view_last_viewed_item_tv_area, "field 'tvArea'");
  }

  @Override public void unbind(T target) {
    target.rlWholeViewContainer = null;
    target.ivBackground = null;
    target.ivCollection = null;
    target.tvHouseName = null;
    target.tvArea = null;
  }
}
