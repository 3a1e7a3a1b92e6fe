/*
 * Fills the footer holder's three fields, the add-city container, its plus icon and its title,
 * from the footer view by resource id, and nulls them again on unbind. It follows the same
 * find-then-cast order as the row binder, so a missing id stops binding with the field name in the
 * message.
 */
package com.raldadex.travelplan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.hunter.R;

public class TravelPlanEditAdapter$TravelPlanFooterHolder$$ViewBinder<T extends TravelPlanEditAdapter.TravelPlanFooterHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // The container id has an activity prefix while the other two have the layout prefix; lookup
    // is by id only, so the view just has to exist somewhere under source.
    view = finder.findRequiredView(source, R.id.activity_travel_edit_ll_add_city_container, "field 'addCityContainer'");
    target.addCityContainer = finder.castView(view, R.id.activity_travel_edit_ll_add_city_container, "field 'addCityContainer'");
    view = finder.findRequiredView(source, R.id.layout_travel_plan_edit_add_city_iv_plus_icon, "field 'ivPlusCityIcon'");
    target.ivPlusCityIcon = finder.castView(view, R.id.layout_travel_plan_edit_add_city_iv_plus_icon, "field 'ivPlusCityIcon'");
    view = finder.findRequiredView(source, R.id.layout_travel_plan_edit_add_city_tv_plus_title, "field 'tvPlusCityTitle'");
    target.tvPlusCityTitle = finder.castView(view, R.id.layout_travel_plan_edit_add_city_tv_plus_title, "field 'tvPlusCityTitle'");
  }

  @Override
  public void unbind(T target) {
    target.addCityContainer = null;
    target.ivPlusCityIcon = null;
    target.tvPlusCityTitle = null;
  }
}
