/*
 * Looks up each view the edit screen needs in a layout source and stores it, cast to its declared
 * type, into the matching field of a TravelPlanEditActivity, then clears those fields again on
 * unbind. ButterKnife calls bind with a Finder that knows how to search the given source. The
 * activity's @Bind-annotated fields must not be private, because they are assigned directly here.
 * bind and unbind touch the same sixteen fields, so adding a bound view means adding it in both
 * methods and in the activity.
 */
package com.raldadex.travelplan.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.hunter.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * The type parameter lets the same binder fill subclasses of the activity, since every assignment
 * only needs the fields declared on TravelPlanEditActivity.
 */
public class TravelPlanEditActivity$$ViewBinder<T extends TravelPlanEditActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each pair of lines first asks the finder for a view by id, which fails with an error naming
     * the quoted field when the layout lacks that id. It then casts the view to the field's type.
     * The quoted text is only used to build such error messages.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single scratch variable is reused for every lookup, and only the cast result is kept.
        View view;
        view = finder.findRequiredView(source, R.id.activity_travel_edit_tv_top_cancel, "field 'tvCancel'");
        target.tvCancel = finder.castView(view, R.id.activity_travel_edit_tv_top_cancel, "field 'tvCancel'");
        view = finder.findRequiredView(source, R.id.activity_travel_edit_tv_top_title, "field 'tvTopTitle'");
        target.tvTopTitle = finder.castView(view, R.id.activity_travel_edit_tv_top_title, "field 'tvTopTitle'");
        view = finder.findRequiredView(source, R.id.activity_travel_edit_ll_top_right_container, "field 'llTopRightContainer'");
        target.llTopRightContainer = finder.castView(view, R.id.activity_travel_edit_ll_top_right_container, "field 'llTopRightContainer'");
        view = finder.findRequiredView(source, R.id.activity_travel_edit_tv_top_save, "field 'tvTopSave'");
        target.tvTopSave = finder.castView(view, R.id.activity_travel_edit_tv_top_save, "field 'tvTopSave'");
        view = finder.findRequiredView(source, R.id.activity_travel_edit_iv_top_more, "field 'ivTopMore'");
        target.ivTopMore = finder.castView(view, R.id.activity_travel_edit_iv_top_more, "field 'ivTopMore'");
        view = finder.findRequiredView(source, R.id.activity_travel_edit_rl_select_house_container, "field 'rlSelectHouseContainer'");
        target.rlSelectHouseContainer = finder.castView(view, R.id.activity_travel_edit_rl_select_house_container, "field 'rlSelectHouseContainer'");
        view = finder.findRequiredView(source, R.id.activity_travel_edit_rl_arrive_date_container, "field 'rlArriveDateContainer'");
        target.rlArriveDateContainer = finder.castView(view, R.id.activity_travel_edit_rl_arrive_date_container, "field 'rlArriveDateContainer'");
        view = finder.findRequiredView(source, R.id.activity_travel_edit_tv_arrive_date_value, "field 'tvArriveDateValue'");
        target.tvArriveDateValue = finder.castView(view, R.id.activity_travel_edit_tv_arrive_date_value, "field 'tvArriveDateValue'");
        view = finder.findRequiredView(source, R.id.activity_travel_edit_rl_back_date_container, "field 'rlBackDateContainer'");
        target.rlBackDateContainer = finder.castView(view, R.id.activity_travel_edit_rl_back_date_container, "field 'rlBackDateContainer'");
        view = finder.findRequiredView(source, R.id.activity_travel_edit_tv_back_date_value, "field 'tvBackDateValue'");
        target.tvBackDateValue = finder.castView(view, R.id.activity_travel_edit_tv_back_date_value, "field 'tvBackDateValue'");
        // The container id is stored into tvPeersWhoContainer, which the activity declares as a
        // RelativeLayout, so castView must return that type.
        view = finder.findRequiredView(source, R.id.activity_travel_edit_rl_peers_who_container, "field 'tvPeersWhoContainer'");
        target.tvPeersWhoContainer = finder.castView(view, R.id.activity_travel_edit_rl_peers_who_container, "field 'tvPeersWhoContainer'");
        view = finder.findRequiredView(source, R.id.activity_travel_edit_tv_peers_who_value, "field 'tvPeersWhoValue'");
        target.tvPeersWhoValue = finder.castView(view, R.id.activity_travel_edit_tv_peers_who_value, "field 'tvPeersWhoValue'");
        // castView here must produce the SwipeMenuRecyclerView that the activity later configures
        // with swipe menus, drag listeners and its adapter.
        view = finder.findRequiredView(source, R.id.activity_travel_edit_recycler_view_container, "field 'swipeMenuRecyclerView'");
        target.swipeMenuRecyclerView = finder.castView(view, R.id.activity_travel_edit_recycler_view_container, "field 'swipeMenuRecyclerView'");
        view = finder.findRequiredView(source, R.id.activity_travel_edit_bt_select_house, "field 'btSelectHouse'");
        target.btSelectHouse = finder.castView(view, R.id.activity_travel_edit_bt_select_house, "field 'btSelectHouse'");
        view = finder.findRequiredView(source, R.id.activity_travel_plan_edit_rl_first_enter_guide_container, "field 'rlGuideContainer'");
        target.rlGuideContainer = finder.castView(view, R.id.activity_travel_plan_edit_rl_first_enter_guide_container, "field 'rlGuideContainer'");
        view = finder.findRequiredView(source, R.id.activity_travel_plan_edit_bt_first_enter_guide, "field 'btFirstGuide'");
        target.btFirstGuide = finder.castView(view, R.id.activity_travel_plan_edit_bt_first_enter_guide, "field 'btFirstGuide'");
    }

    /**
     * Sets every field filled in bind back to null, so the activity no longer holds its views once
     * binding is released; the list mirrors bind exactly.
     */
    @Override
    public void unbind(T target) {
        target.tvCancel = null;
        target.tvTopTitle = null;
        target.llTopRightContainer = null;
        target.tvTopSave = null;
        target.ivTopMore = null;
        target.rlSelectHouseContainer = null;
        target.rlArriveDateContainer = null;
        target.tvArriveDateValue = null;
        target.rlBackDateContainer = null;
        target.tvBackDateValue = null;
        target.tvPeersWhoContainer = null;
        target.tvPeersWhoValue = null;
        target.swipeMenuRecyclerView = null;
        target.btSelectHouse = null;
        target.rlGuideContainer = null;
        target.btFirstGuide = null;
    }
}
