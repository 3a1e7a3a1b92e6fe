/*
 * Wires the contact-editing activity's views to its fields and click handlers: bind looks up each
 * view by id in the source, casts it into the matching field and attaches debouncing click
 * listeners that call deleteContact or clickSave, while unbind clears the fields. The activity's
 * view fields stay null until bind has run.
 */
package com.raldadex.activity.customer;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldadex.hunter.R;

public class CustomerEditContactsActivity$$ViewBinder<T extends com.raldadex.activity.customer.CustomerEditContactsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing, and the quoted text names the field and
    // method for that error message.
    view = finder.findRequiredView(source, R.id.customer_edit_contact_bt_delete, "field 'btDelete' and method 'deleteContact'");
    target.btDelete = finder.castView(view, R.id.customer_edit_contact_bt_delete, "field 'btDelete'");
    // One lookup of the delete button both fills btDelete and attaches the deleteContact listener;
    // the debouncing listener ignores clicks that follow a handled one too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.deleteContact();
      }
    });
    view = finder.findRequiredView(source, R.id.customer_edit_contact_et_surname, "field 'etEnglishSurname'");
    target.etEnglishSurname = finder.castView(view, R.id.customer_edit_contact_et_surname, "field 'etEnglishSurname'");
    view = finder.findRequiredView(source, R.id.customer_edit_contact_et_english_username, "field 'etEnglishName'");
    target.etEnglishName = finder.castView(view, R.id.customer_edit_contact_et_english_username, "field 'etEnglishName'");
    view = finder.findRequiredView(source, R.id.customer_edit_contact_et_certificate, "field 'etPassport'");
    target.etPassport = finder.castView(view, R.id.customer_edit_contact_et_certificate, "field 'etPassport'");
    view = finder.findRequiredView(source, R.id.customer_edit_contact_et_taiwan_certificate, "field 'etTaiwanCertificate'");
    target.etTaiwanCertificate = finder.castView(view, R.id.customer_edit_contact_et_taiwan_certificate, "field 'etTaiwanCertificate'");
    view = finder.findRequiredView(source, R.id.tv_customer_edit_contacts_title, "field 'mTxtTitle'");
    target.mTxtTitle = finder.castView(view, R.id.tv_customer_edit_contacts_title, "field 'mTxtTitle'");
    // The title-bar save button is looked up only to attach the clickSave listener, and no field
    // keeps it, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_title_right, "method 'clickSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickSave();
      }
    });
  }

  @Override public void unbind(T target) {
    target.btDelete = null;
    target.etEnglishSurname = null;
    target.etEnglishName = null;
    target.etPassport = null;
    target.etTaiwanCertificate = null;
    target.mTxtTitle = null;
  }
}
