/*
 * Binds the nickname window's text field and clear icon to its fields, and routes clicks on the
 * clear icon and the title-bar save button to clickClearContent and clickSave through debouncing
 * listeners; unbind clears the two fields.
 */
package com.raldadex.activity.customer;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldadex.hunter.R;

public class CustomerEditNickNameWindow$$ViewBinder<T extends com.raldadex.activity.customer.CustomerEditNickNameWindow> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_cuenn, "field 'editTextName'");
    target.editTextName = finder.castView(view, R.id.edt_cuenn, "field 'editTextName'");
    // One lookup of the clear icon both fills imageViewDelete and attaches the clickClearContent
    // listener.
    view = finder.findRequiredView(source, R.id.iv_cuenn_delete, "field 'imageViewDelete' and method 'clickClearContent'");
    target.imageViewDelete = finder.castView(view, R.id.iv_cuenn_delete, "field 'imageViewDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickClearContent();
      }
    });
    // The save button is only given a listener and is not stored, so unbind leaves it alone.
    view = finder.findRequiredView(source, R.id.btn_title_right, "method 'clickSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickSave();
      }
    });
  }

  @Override public void unbind(T target) {
    target.editTextName = null;
    target.imageViewDelete = null;
  }
}
