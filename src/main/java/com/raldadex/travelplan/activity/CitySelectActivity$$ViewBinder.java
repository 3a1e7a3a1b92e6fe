/*
 * Binds the six views of the city selection layout into CitySelectActivity's fields and clears
 * them again. bind looks up each id in source through ButterKnife's finder, which requires the
 * view to be present, casts it to the field's type and names the field in any error message;
 * unbind sets the same six fields to null.
 */
package com.raldadex.travelplan.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.hunter.R;

import quabelia.architecture.view.DragSelectRecyclerView;

public class CitySelectActivity$$ViewBinder<T extends com.raldadex.travelplan.activity.CitySelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dsrv_city_list, "field 'mList'");
    target.mList = finder.castView(view, R.id.dsrv_city_list, "field 'mList'");
    view = finder.findRequiredView(source, R.id.tv_city_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_city_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_city_subtitle, "field 'tvSubTitle'");
    target.tvSubTitle = finder.castView(view, R.id.tv_city_subtitle, "field 'tvSubTitle'");
    view = finder.findRequiredView(source, R.id.btn_city_submit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btn_city_submit, "field 'btnSubmit'");
    view = finder.findRequiredView(source, R.id.btn_city_close, "field 'btnClose'");
    target.btnClose = finder.castView(view, R.id.btn_city_close, "field 'btnClose'");
    view = finder.findRequiredView(source, R.id.image_blur, "field 'blurImage'");
    target.blurImage = finder.castView(view, R.id.image_blur, "field 'blurImage'");
  }

  /**
   * Once this returns, the activity holds no view references, so code that checks blurImage for
   * null, like the image loading callback, sees null.
   */
  @Override public void unbind(T target) {
    target.mList = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.btnSubmit = null;
    target.btnClose = null;
    target.blurImage = null;
  }
}
