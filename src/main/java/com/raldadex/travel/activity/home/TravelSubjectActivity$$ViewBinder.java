/*
 * Binds the subject screen's expandable list and bottom tab bar to the activity's fields by
 * resource id, and clears them on unbind. Each view is found in the source, cast to its field's
 * type, and the quoted field name labels the error raised when the view is absent.
 */
package com.raldadex.travel.activity.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.raldadex.hunter.R;

// Generated code from Butter Knife. Do not modify!
public class TravelSubjectActivity$$ViewBinder<T extends TravelSubjectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.travel_house_project_expandable_list_view_container, "field 'travelProjectListView'");
    target.travelProjectListView = finder.castView(view, R.id.travel_house_project_expandable_list_view_container, "field 'travelProjectListView'");
    view = finder.findRequiredView(source, R.id.travel_house_project_bottom_tab_bar_container, "field 'bottomTabBar'");
    target.bottomTabBar = finder.castView(view, R.id.travel_house_project_bottom_tab_bar_container, "field 'bottomTabBar'");
  }

  /**
   * Dropping both references lets the activity stop holding its views once unbound.
   */
  @Override public void unbind(T target) {
    target.travelProjectListView = null;
    target.bottomTabBar = null;
  }
}
