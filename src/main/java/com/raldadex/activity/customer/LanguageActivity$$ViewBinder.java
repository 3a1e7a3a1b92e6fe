/*
 * Wires LanguageActivity's views. bind finds the language list by id, casts it into the
 * recyclerView field, and attaches a debouncing listener to the title's right button that calls
 * clickSave. unbind clears the list reference.
 */
package com.raldadex.activity.customer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldadex.hunter.R;

public class LanguageActivity$$ViewBinder<T extends LanguageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_setting_language_recycler_view_container, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.activity_setting_language_recycler_view_container, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.btn_title_right, "method 'clickSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickSave();
      }
    });
  }

  /**
   * Only the field is nulled; the listener on the right title button stays attached.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
