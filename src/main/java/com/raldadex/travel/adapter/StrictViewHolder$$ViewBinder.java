/*
 * Wires the views of one inflated strict-booking row into the fields of StrictViewHolder and
 * releases them again. ButterKnife finds this class by its name when the holder's constructor
 * calls ButterKnife.bind(this, view), and then calls bind with the row view as the source. bind
 * fills the twenty annotated fields one at a time, each with a find-then-cast pair, and unbind
 * sets the same twenty fields back to null. The holder's bind methods and listeners read these
 * fields directly, so all of them must be assigned before any of that code runs.
 */
package com.raldadex.travel.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.hunter.R;
import com.raldadex.view.NumberAddSubView;

/**
 * Generic over the holder type so one binder serves StrictViewHolder and any subclass of it. It
 * writes the holder's package-private fields directly, which only works because it sits in the
 * same package.
 */
public class StrictViewHolder$$ViewBinder<T extends com.raldadex.travel.adapter.StrictViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView looks the id up under source and fails with an
   * error naming the field if the layout has no such view. castView then converts the result to
   * the field's declared type and fails the same way on a type mismatch. The quoted description
   * only feeds those error messages. If a lookup fails partway, fields assigned earlier stay set
   * and the rest keep their old values.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Scratch variable, reused for every field, that holds the untyped view between each lookup
    // and its cast.
    View view;
    // The room title view; the holder writes the 1-based room number into it on every bind.
    view = finder.findRequiredView(source, R.id.booking_list_view_strict_type_item_tv_title_name, "field 'tvRoomName'");
    target.tvRoomName = finder.castView(view, R.id.booking_list_view_strict_type_item_tv_title_name, "field 'tvRoomName'");
    view = finder.findRequiredView(source, R.id.booking_list_view_strict_type_english_surname_container, "field 'rlUsernameContainer'");
    target.rlUsernameContainer = finder.castView(view, R.id.booking_list_view_strict_type_english_surname_container, "field 'rlUsernameContainer'");
    view = finder.findRequiredView(source, R.id.booking_list_view_strict_type_et_english_surname, "field 'etEnglishSurname'");
    target.etEnglishSurname = finder.castView(view, R.id.booking_list_view_strict_type_et_english_surname, "field 'etEnglishSurname'");
    view = finder.findRequiredView(source, R.id.booking_list_view_strict_type_iv_contact, "field 'ivContact'");
    target.ivContact = finder.castView(view, R.id.booking_list_view_strict_type_iv_contact, "field 'ivContact'");
    view = finder.findRequiredView(source, R.id.booking_list_view_strict_type_et_english_username, "field 'etEnglishUsername'");
    target.etEnglishUsername = finder.castView(view, R.id.booking_list_view_strict_type_et_english_username, "field 'etEnglishUsername'");
    view = finder.findRequiredView(source, R.id.booking_list_view_strict_type_passport_container, "field 'rlPassportContainer'");
    target.rlPassportContainer = finder.castView(view, R.id.booking_list_view_strict_type_passport_container, "field 'rlPassportContainer'");
    view = finder.findRequiredView(source, R.id.booking_list_view_strict_type_et_input_passport, "field 'etPassport'");
    target.etPassport = finder.castView(view, R.id.booking_list_view_strict_type_et_input_passport, "field 'etPassport'");
    view = finder.findRequiredView(source, R.id.booking_list_view_strict_type_passport_iv_divider, "field 'ivPassportDivider'");
    target.ivPassportDivider = finder.castView(view, R.id.booking_list_view_strict_type_passport_iv_divider, "field 'ivPassportDivider'");
    view = finder.findRequiredView(source, R.id.booking_list_view_strict_type_adult_male_container, "field 'llAdultMaleContainer'");
    target.llAdultMaleContainer = finder.castView(view, R.id.booking_list_view_strict_type_adult_male_container, "field 'llAdultMaleContainer'");
    // castView checks against NumberAddSubView here, so the layout must place that custom stepper
    // at this id rather than a plain widget; the same holds for the other three stepper ids below.
    view = finder.findRequiredView(source, R.id.booking_list_view_strict_type_number_view_container, "field 'nvAdultMaleContainer'");
    target.nvAdultMaleContainer = finder.castView(view, R.id.booking_list_view_strict_type_number_view_container, "field 'nvAdultMaleContainer'");
    view = finder.findRequiredView(source, R.id.booking_list_view_strict_type_adult_female_container, "field 'rlAdultFemaleContainer'");
    target.rlAdultFemaleContainer = finder.castView(view, R.id.booking_list_view_strict_type_adult_female_container, "field 'rlAdultFemaleContainer'");
    view = finder.findRequiredView(source, R.id.booking_list_view_strict_type_adult_female_number_view_container, "field 'nvAdultFemaleContainer'");
    target.nvAdultFemaleContainer = finder.castView(view, R.id.booking_list_view_strict_type_adult_female_number_view_container, "field 'nvAdultFemaleContainer'");
    view = finder.findRequiredView(source, R.id.booking_list_view_strict_type_boy_number_container, "field 'rlBoyNumberContainer'");
    target.rlBoyNumberContainer = finder.castView(view, R.id.booking_list_view_strict_type_boy_number_container, "field 'rlBoyNumberContainer'");
    view = finder.findRequiredView(source, R.id.booking_list_view_strict_type_tv_boy_description, "field 'tvBoyDescription'");
    target.tvBoyDescription = finder.castView(view, R.id.booking_list_view_strict_type_tv_boy_description, "field 'tvBoyDescription'");
    view = finder.findRequiredView(source, R.id.booking_list_view_strict_type_boy_number_view_container, "field 'nvBoyNumberContainer'");
    target.nvBoyNumberContainer = finder.castView(view, R.id.booking_list_view_strict_type_boy_number_view_container, "field 'nvBoyNumberContainer'");
    // Declared as a LinearLayout because the holder appends child age rows to this container and
    // removes them by index.
    view = finder.findRequiredView(source, R.id.booking_list_view_strict_type_ll_boy_age_container, "field 'llBoyAgeContainer'");
    target.llBoyAgeContainer = finder.castView(view, R.id.booking_list_view_strict_type_ll_boy_age_container, "field 'llBoyAgeContainer'");
    view = finder.findRequiredView(source, R.id.booking_list_view_strict_type_girl_number_container, "field 'rlGirlNumberContainer'");
    target.rlGirlNumberContainer = finder.castView(view, R.id.booking_list_view_strict_type_girl_number_container, "field 'rlGirlNumberContainer'");
    view = finder.findRequiredView(source, R.id.booking_list_view_strict_type_tv_girl_description, "field 'tvGirlDescription'");
    target.tvGirlDescription = finder.castView(view, R.id.booking_list_view_strict_type_tv_girl_description, "field 'tvGirlDescription'");
    view = finder.findRequiredView(source, R.id.booking_list_view_strict_type_girl_number_view_container, "field 'nvGirlNumberContainer'");
    target.nvGirlNumberContainer = finder.castView(view, R.id.booking_list_view_strict_type_girl_number_view_container, "field 'nvGirlNumberContainer'");
    view = finder.findRequiredView(source, R.id.booking_list_view_general_type_ll_girl_age_container, "field 'llGirlAgeContainer'");
    target.llGirlAgeContainer = finder.castView(view, R.id.booking_list_view_general_type_ll_girl_age_container, "field 'llGirlAgeContainer'");
  }

  /**
   * Clears exactly the twenty fields that bind sets, so the holder stops referencing the row's
   * views; after this, any holder method that touches them would hit null.
   */
  @Override
  public void unbind(T target) {
    target.tvRoomName = null;
    target.rlUsernameContainer = null;
    target.etEnglishSurname = null;
    target.ivContact = null;
    target.etEnglishUsername = null;
    target.rlPassportContainer = null;
    target.etPassport = null;
    target.ivPassportDivider = null;
    target.llAdultMaleContainer = null;
    target.nvAdultMaleContainer = null;
    target.rlAdultFemaleContainer = null;
    target.nvAdultFemaleContainer = null;
    target.rlBoyNumberContainer = null;
    target.tvBoyDescription = null;
    target.nvBoyNumberContainer = null;
    target.llBoyAgeContainer = null;
    target.rlGirlNumberContainer = null;
    target.tvGirlDescription = null;
    target.nvGirlNumberContainer = null;
    target.llGirlAgeContainer = null;
  }
}
