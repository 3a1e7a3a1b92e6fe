/*
 * Looks up four views by id in the given source, casts each to its field's type and stores it on
 * the activity. unbind sets the same four fields back to null, so the activity no longer holds
 * those views.
 */
package com.raldadex.travel.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.hunter.R;

public class TravelHouseDetailsActivity$$ViewBinder<T extends com.raldadex.travel.activity.home.TravelHouseDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is found and then cast, in that order. The quoted field name only labels the
    // message that a failed lookup or cast reports.
    view = finder.findRequiredView(source, R.id.wb_titlelayout, "field 'webTitleLayout'");
    target.webTitleLayout = finder.castView(view, R.id.wb_titlelayout, "field 'webTitleLayout'");
    view = finder.findRequiredView(source, R.id.wb_title, "field 'webTitle'");
    target.webTitle = finder.castView(view, R.id.wb_title, "field 'webTitle'");
    view = finder.findRequiredView(source, R.id.wb_titlebg, "field 'ivTitleBackground'");
    target.ivTitleBackground = finder.castView(view, R.id.wb_titlebg, "field 'ivTitleBackground'");
    view = finder.findRequiredView(source, R.id.lv_room_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_room_list, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.webTitleLayout = null;
    target.webTitle = null;
    target.ivTitleBackground = null;
    target.listView = null;
  }
}
