/*
 * Binds the three views of a language row into the holder's fields and clears them again. bind
 * looks each view up by id as required, so a missing id fails with a message naming the field,
 * then casts it to the field's type; unbind sets all three fields back to null.
 */
package com.raldadex.activity.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.raldadex.hunter.R;

public class LanguageAdapter$LanguageViewHolder$$ViewBinder<T extends LanguageAdapter.LanguageViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_language_item_rl_whole_container, "field 'rlWholeContainer'");
    target.rlWholeContainer = finder.castView(view, R.id.layout_language_item_rl_whole_container, "field 'rlWholeContainer'");
    view = finder.findRequiredView(source, R.id.layout_language_item_tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.layout_language_item_tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.layout_language_item_iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.layout_language_item_iv_icon, "field 'ivIcon'");
  }

  @Override public void unbind(T target) {
    target.rlWholeContainer = null;
    target.tvName = null;
    target.ivIcon = null;
  }
}
