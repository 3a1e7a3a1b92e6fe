/*
 * Binds the share title text view to its field and sends share-button taps to clickShare through a
 * debouncing listener. unbind clears the stored field.
 */
package com.raldadex.activity.customer;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldadex.hunter.R;

public class ShareholderActivity$$ViewBinder<T extends ShareholderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_shareholder_tv_share_title, "field 'tvShareTitle'");
    target.tvShareTitle = finder.castView(view, R.id.activity_shareholder_tv_share_title, "field 'tvShareTitle'");
    // The share button is only given a listener and is never stored on the target.
    view = finder.findRequiredView(source, R.id.activity_shareholder_bt_share, "method 'clickShare'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickShare();
        }
      });
  }

  @Override public void unbind(T target) {
    target.tvShareTitle = null;
  }
}
