/*
 * Copies the views of one booking-row layout into the fields of a GeneralViewHolder, and later
 * clears them. bind looks up each view by its R.id in the source, casts it to the type the field
 * declares and assigns it. unbind sets the same fifteen fields back to null. The two methods list
 * the same fields, so a view added to one must be added to the other.
 */
package com.raldadex.travel.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.raldadex.hunter.R;

/**
 * The binder sits in the holder's package because the target fields have no access modifier and
 * are reached directly. The bound T lets any GeneralViewHolder subclass go through the same code.
 */
public class GeneralViewHolder$$ViewBinder<T extends GeneralViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root that ids are resolved against: the item view passed to ButterKnife.bind in
   * the holder's constructor. Every lookup here is required, so a layout missing any of these ids
   * makes findRequiredView fail. The quoted field name is what shows up in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted string only describes the field in error messages and plays no part in the lookup
    // itself.
    view = finder.findRequiredView(source, R.id.booking_list_view_item_tv_title_name, "field 'tvRoomName'");
    target.tvRoomName = finder.castView(view, R.id.booking_list_view_item_tv_title_name, "field 'tvRoomName'");
    view = finder.findRequiredView(source, R.id.booking_list_view_general_type_adult_container, "field 'rlGeneralTypeAdultContainer'");
    target.rlGeneralTypeAdultContainer = finder.castView(view, R.id.booking_list_view_general_type_adult_container, "field 'rlGeneralTypeAdultContainer'");
    // castView returns the field's declared type, here a NumberAddSubView, so the view behind this
    // id must be one.
    view = finder.findRequiredView(source, R.id.layout_booking_item_general_adult_number_view_container, "field 'nvAdultContainer'");
    target.nvAdultContainer = finder.castView(view, R.id.layout_booking_item_general_adult_number_view_container, "field 'nvAdultContainer'");
    view = finder.findRequiredView(source, R.id.booking_list_view_general_type_english_surname_container, "field 'rlUsernameContainer'");
    target.rlUsernameContainer = finder.castView(view, R.id.booking_list_view_general_type_english_surname_container, "field 'rlUsernameContainer'");
    view = finder.findRequiredView(source, R.id.booking_list_view_general_type_et_input_english_surname, "field 'etEnglishSurname'");
    target.etEnglishSurname = finder.castView(view, R.id.booking_list_view_general_type_et_input_english_surname, "field 'etEnglishSurname'");
    view = finder.findRequiredView(source, R.id.booking_list_view_general_type_iv_contact, "field 'ivContact'");
    target.ivContact = finder.castView(view, R.id.booking_list_view_general_type_iv_contact, "field 'ivContact'");
    view = finder.findRequiredView(source, R.id.booking_list_view_general_type_et_input_english_username, "field 'etEnglishUsername'");
    target.etEnglishUsername = finder.castView(view, R.id.booking_list_view_general_type_et_input_english_username, "field 'etEnglishUsername'");
    // llPassportContainer is declared as a RelativeLayout in the holder, so the view with this id
    // must be a RelativeLayout for the cast to succeed.
    view = finder.findRequiredView(source, R.id.booking_list_view_general_type_passport_container, "field 'llPassportContainer'");
    target.llPassportContainer = finder.castView(view, R.id.booking_list_view_general_type_passport_container, "field 'llPassportContainer'");
    view = finder.findRequiredView(source, R.id.booking_list_view_general_type_et_input_passport, "field 'etPassport'");
    target.etPassport = finder.castView(view, R.id.booking_list_view_general_type_et_input_passport, "field 'etPassport'");
    view = finder.findRequiredView(source, R.id.booking_list_view_general_type_passport_iv_divider, "field 'ivPassportDivider'");
    target.ivPassportDivider = finder.castView(view, R.id.booking_list_view_general_type_passport_iv_divider, "field 'ivPassportDivider'");
    view = finder.findRequiredView(source, R.id.booking_list_view_general_type_ll_children_container, "field 'llChildrenContainer'");
    target.llChildrenContainer = finder.castView(view, R.id.booking_list_view_general_type_ll_children_container, "field 'llChildrenContainer'");
    view = finder.findRequiredView(source, R.id.booking_list_view_general_type_ll_children_number_container, "field 'rlChildrenNumberContainer'");
    target.rlChildrenNumberContainer = finder.castView(view, R.id.booking_list_view_general_type_ll_children_number_container, "field 'rlChildrenNumberContainer'");
    view = finder.findRequiredView(source, R.id.booking_list_view_general_type_number_view_container, "field 'nvChildrenNumberContainer'");
    target.nvChildrenNumberContainer = finder.castView(view, R.id.booking_list_view_general_type_number_view_container, "field 'nvChildrenNumberContainer'");
    view = finder.findRequiredView(source, R.id.booking_list_view_general_type_tv_children_age_description, "field 'tvChildrenAgeDesc'");
    target.tvChildrenAgeDesc = finder.castView(view, R.id.booking_list_view_general_type_tv_children_age_description, "field 'tvChildrenAgeDesc'");
    view = finder.findRequiredView(source, R.id.booking_list_view_general_type_ll_children_age_container, "field 'llChildrenAgeContainer'");
    target.llChildrenAgeContainer = finder.castView(view, R.id.booking_list_view_general_type_ll_children_age_container, "field 'llChildrenAgeContainer'");
  }

  /**
   * Drops every view reference so the holder no longer keeps the item's view tree reachable. After
   * this call, any bind method in GeneralViewHolder would meet null fields.
   */
  @Override public void unbind(T target) {
    target.tvRoomName = null;
    target.rlGeneralTypeAdultContainer = null;
    target.nvAdultContainer = null;
    target.rlUsernameContainer = null;
    target.etEnglishSurname = null;
    target.ivContact = null;
    target.etEnglishUsername = null;
    target.llPassportContainer = null;
    target.etPassport = null;
    target.ivPassportDivider = null;
    target.llChildrenContainer = null;
    target.rlChildrenNumberContainer = null;
    target.nvChildrenNumberContainer = null;
    target.tvChildrenAgeDesc = null;
    target.llChildrenAgeContainer = null;
  }
}
