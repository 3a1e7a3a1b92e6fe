/*
 * Binds the five views of one district list row to the matching ViewHolder fields by resource id,
 * and clears them again. For each field, findRequiredView fails with a message naming the field if
 * the id is not in the row, and castView casts the found view to the field's type. bind is called
 * through ButterKnife.bind in the ViewHolder constructor, so every holder has all five fields set
 * before getView writes to them. unbind sets the same five fields back to null.
 */
package com.raldadex.travelplan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.hunter.R;

public class DistrictListAdapter$ViewHolder$$ViewBinder<T extends DistrictListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_district_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_district_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_district_english_name, "field 'tvEnName'");
    target.tvEnName = finder.castView(view, R.id.tv_district_english_name, "field 'tvEnName'");
    view = finder.findRequiredView(source, R.id.iv_district_photo, "field 'ivPhoto'");
    target.ivPhoto = finder.castView(view, R.id.iv_district_photo, "field 'ivPhoto'");
    view = finder.findRequiredView(source, R.id.tv_district_desc, "field 'tvDistrictDesc'");
    target.tvDistrictDesc = finder.castView(view, R.id.tv_district_desc, "field 'tvDistrictDesc'");
    view = finder.findRequiredView(source, R.id.tv_district_scenic, "field 'tvDistrictScenic'");
    target.tvDistrictScenic = finder.castView(view, R.id.tv_district_scenic, "field 'tvDistrictScenic'");
  }

  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvEnName = null;
    target.ivPhoto = null;
    target.tvDistrictDesc = null;
    target.tvDistrictScenic = null;
  }
}
