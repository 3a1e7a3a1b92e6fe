/*
 * Connects the photo, the count overlay layout and the count label of a rate photo holder to views
 * found by id, and clears all three fields on unbind.
 */
package com.raldadex.travel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.hunter.R;

public class HouseRatesPhotoAdapter$ViewHolder$$ViewBinder<T extends HouseRatesPhotoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is what ButterKnife reports if the id is missing from the source or
    // the view cannot be cast to the field's type.
    view = finder.findRequiredView(source, R.id.iv_rate_photo, "field 'ratePhoto'");
    target.ratePhoto = finder.castView(view, R.id.iv_rate_photo, "field 'ratePhoto'");
    view = finder.findRequiredView(source, R.id.rly_photonum, "field 'ratePhotoNumlayout'");
    target.ratePhotoNumlayout = finder.castView(view, R.id.rly_photonum, "field 'ratePhotoNumlayout'");
    view = finder.findRequiredView(source, R.id.tv_photonum, "field 'ratePhotoNum'");
    target.ratePhotoNum = finder.castView(view, R.id.tv_photonum, "field 'ratePhotoNum'");
  }

  @Override public void unbind(T target) {
    target.ratePhoto = null;
    target.ratePhotoNumlayout = null;
    target.ratePhotoNum = null;
  }
}
