/*
 * Fills the ten view fields of a BookingFooterView from a source view and clears them later. bind
 * resolves each id through the finder, checks that it exists, casts it to the declared field type
 * (RelativeLayout, EditText or TextView) and stores it on the target. unbind nulls the same ten
 * fields. Because the fields are assigned directly, they must stay accessible from this package.
 */
package com.raldadex.travel.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.hunter.R;

public class BookingFooterView$$ViewBinder<T extends BookingFooterView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the footer layout lacks this id.
    // castView then checks the type, so an id that points to a different widget class fails here
    // instead of at first use.
    view = (View) finder.findRequiredView(source, R.id.booking_list_View_footer_rl_order_contact_container, "field 'rlOrderContactContainer'");
    target.rlOrderContactContainer = (RelativeLayout) finder.castView(view, R.id.booking_list_View_footer_rl_order_contact_container, "field 'rlOrderContactContainer'");
    // The two English name inputs come next. The order follows the field order in
    // BookingFooterView, but each lookup is independent of the others.
    view = (View) finder.findRequiredView(source, R.id.booking_list_view_footer_et_english_surname, "field 'etEnglishSurname'");
    target.etEnglishSurname = (EditText) finder.castView(view, R.id.booking_list_view_footer_et_english_surname, "field 'etEnglishSurname'");
    view = (View) finder.findRequiredView(source, R.id.booking_list_view_footer_et_english_username, "field 'etEnglishUsername'");
    target.etEnglishUsername = (EditText) finder.castView(view, R.id.booking_list_view_footer_et_english_username, "field 'etEnglishUsername'");
    view = (View) finder.findRequiredView(source, R.id.booking_list_view_footer_tv_country_code, "field 'tvCountryCode'");
    target.tvCountryCode = (TextView) finder.castView(view, R.id.booking_list_view_footer_tv_country_code, "field 'tvCountryCode'");
    view = (View) finder.findRequiredView(source, R.id.booking_list_view_footer_et_cellphone, "field 'etCellphone'");
    target.etCellphone = (EditText) finder.castView(view, R.id.booking_list_view_footer_et_cellphone, "field 'etCellphone'");
    view = (View) finder.findRequiredView(source, R.id.booking_list_view_footer_et_email, "field 'etEmail'");
    target.etEmail = (EditText) finder.castView(view, R.id.booking_list_view_footer_et_email, "field 'etEmail'");
    // The remark and drawback containers and their text views are looked up the same way. All ten
    // ids must exist, or binding stops at the first missing one.
    view = (View) finder.findRequiredView(source, R.id.booking_list_view_footer_rl_remark_container, "field 'rlRemarkContainer'");
    target.rlRemarkContainer = (RelativeLayout) finder.castView(view, R.id.booking_list_view_footer_rl_remark_container, "field 'rlRemarkContainer'");
    view = (View) finder.findRequiredView(source, R.id.booking_list_view_footer_tv_input_remark, "field 'tvRemark'");
    target.tvRemark = (TextView) finder.castView(view, R.id.booking_list_view_footer_tv_input_remark, "field 'tvRemark'");
    view = (View) finder.findRequiredView(source, R.id.booking_list_view_footer_rl_drawback_container, "field 'rlDrawbackContainer'");
    target.rlDrawbackContainer = (RelativeLayout) finder.castView(view, R.id.booking_list_view_footer_rl_drawback_container, "field 'rlDrawbackContainer'");
    view = (View) finder.findRequiredView(source, R.id.booking_list_view_footer_tv_drawback, "field 'tvDrawback'");
    target.tvDrawback = (TextView) finder.castView(view, R.id.booking_list_view_footer_tv_drawback, "field 'tvDrawback'");
  }

  /**
   * Clears every reference bind set, so the target no longer holds these views after unbinding.
   */
  @Override public void unbind(T target) {
    target.rlOrderContactContainer = null;
    target.etEnglishSurname = null;
    target.etEnglishUsername = null;
    target.tvCountryCode = null;
    target.etCellphone = null;
    target.etEmail = null;
    target.rlRemarkContainer = null;
    target.tvRemark = null;
    target.rlDrawbackContainer = null;
    target.tvDrawback = null;
  }
}
