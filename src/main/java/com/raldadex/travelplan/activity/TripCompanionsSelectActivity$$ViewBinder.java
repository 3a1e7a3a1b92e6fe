/*
 * Connects the companion-selection activity's twelve view fields to their views, and later clears
 * them again. bind looks up each view by resource id in the given source through the finder, casts
 * it to the field's declared type and stores it on the target. unbind sets the same twelve fields
 * back to null. bind must run before the activity touches any of these fields, and after unbind
 * every one of them reads as null.
 */
package com.raldadex.travelplan.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.hunter.R;

import quabelia.architecture.view.DragSelectRecyclerView;

public class TripCompanionsSelectActivity$$ViewBinder<T extends TripCompanionsSelectActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Every lookup is required. If the source has no view with a given id, the finder fails with the
   * quoted field description instead of leaving the field null, so the layout must contain all
   * twelve ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for each lookup, because the found view is stored on the target
    // right after the cast.
    View view;
    view = finder.findRequiredView(source, R.id.btn_together_close, "field 'btnClose'");
    target.btnClose = finder.castView(view, R.id.btn_together_close, "field 'btnClose'");
    view = finder.findRequiredView(source, R.id.btn_together_submit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btn_together_submit, "field 'btnSubmit'");
    view = finder.findRequiredView(source, R.id.btn_together_adult_reduce, "field 'btnAdultReduce'");
    target.btnAdultReduce = finder.castView(view, R.id.btn_together_adult_reduce, "field 'btnAdultReduce'");
    view = finder.findRequiredView(source, R.id.btn_together_adult_add, "field 'btnAdultAdd'");
    target.btnAdultAdd = finder.castView(view, R.id.btn_together_adult_add, "field 'btnAdultAdd'");
    view = finder.findRequiredView(source, R.id.btn_together_child_reduce, "field 'btnChildReduce'");
    target.btnChildReduce = finder.castView(view, R.id.btn_together_child_reduce, "field 'btnChildReduce'");
    view = finder.findRequiredView(source, R.id.btn_together_child_add, "field 'btnChildAdd'");
    target.btnChildAdd = finder.castView(view, R.id.btn_together_child_add, "field 'btnChildAdd'");
    view = finder.findRequiredView(source, R.id.tv_together_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_together_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_adult_count, "field 'tvAdultNum'");
    target.tvAdultNum = finder.castView(view, R.id.tv_adult_count, "field 'tvAdultNum'");
    view = finder.findRequiredView(source, R.id.tv_child_count, "field 'tvChildNum'");
    target.tvChildNum = finder.castView(view, R.id.tv_child_count, "field 'tvChildNum'");
    view = finder.findRequiredView(source, R.id.dsrv_together_list, "field 'mTypeList'");
    target.mTypeList = finder.castView(view, R.id.dsrv_together_list, "field 'mTypeList'");
    // The cast checks the view against the field's type, so the view with this id must be a
    // LinearLayout; any other class makes bind fail here.
    view = finder.findRequiredView(source, R.id.rly_together_person, "field 'llyTogether'");
    target.llyTogether = finder.castView(view, R.id.rly_together_person, "field 'llyTogether'");
    view = finder.findRequiredView(source, R.id.image_blur, "field 'blurImage'");
    target.blurImage = finder.castView(view, R.id.image_blur, "field 'blurImage'");
  }

  /**
   * Clears exactly the fields bind set, in the same order. Only the target's references are
   * dropped; the views themselves are not touched.
   */
  @Override public void unbind(T target) {
    target.btnClose = null;
    target.btnSubmit = null;
    target.btnAdultReduce = null;
    target.btnAdultAdd = null;
    target.btnChildReduce = null;
    target.btnChildAdd = null;
    target.tvType = null;
    target.tvAdultNum = null;
    target.tvChildNum = null;
    target.mTypeList = null;
    target.llyTogether = null;
    target.blurImage = null;
  }
}
