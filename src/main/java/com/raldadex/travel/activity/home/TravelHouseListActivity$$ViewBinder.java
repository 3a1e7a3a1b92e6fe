/*
 * Connects the house list screen's layout to its fields and click handlers. bind looks up each
 * required view in source by resource id and stores it, cast, in the matching target field. Five
 * of those views, plus two title-bar views, also get a click listener that calls a handler method
 * on target. unbind clears only the eleven view fields. bind therefore needs a source whose
 * hierarchy already holds every listed id.
 */
package com.raldadex.travel.activity.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldadex.hunter.R;

/**
 * T is bounded by the activity so the binder can assign its package-private view fields and call
 * its public click methods directly.
 */
public class TravelHouseListActivity$$ViewBinder<T extends com.raldadex.travel.activity.home.TravelHouseListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // BindView
        View view = (View)finder.findRequiredView(source, R.id.travel_house_list_recycler_view_container, "field 'houseRecyclerView'");
        // findRequiredView fails with the quoted description when the id is absent, and castView
        // checks the view against the field's type. The same local view is reused for the next
        // lookup, which starts on this same line.
        target.houseRecyclerView = finder.castView(view,R.id.travel_house_list_recycler_view_container, "field 'houseRecyclerView'");        view = (View)finder.findRequiredView(source, R.id.travel_house_list_rl_more_condition_container, "field 'rlMoreConditionContainer'");
        target.rlMoreConditionContainer = finder.castView(view,R.id.travel_house_list_rl_more_condition_container, "field 'rlMoreConditionContainer'");        view = (View)finder.findRequiredView(source, R.id.travel_house_tv_more_condition, "field 'tvMoreCondition' and method 'clickMoreCondition'");
        // The listener is set on the view just looked up. ButterKnife's debouncing listener lets
        // one click through and ignores further clicks until the next frame, so a quick double tap
        // calls the handler once.
        target.tvMoreCondition = finder.castView(view,R.id.travel_house_tv_more_condition, "field 'tvMoreCondition'");        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickMoreCondition();
            }
        });

        // From here, each of these lookups also names a click method in its description, so a
        // missing view reports both the field and the handler.
        view = (View)finder.findRequiredView(source, R.id.travel_house_list_tv_flash, "field 'tvFlash' and method 'clickListFlashButton'");
        target.tvFlash = finder.castView(view,R.id.travel_house_list_tv_flash, "field 'tvFlash'");        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickListFlashButton();
            }
        });

        view = (View)finder.findRequiredView(source, R.id.travel_house_list_iv_tips, "field 'ivTips' and method 'clickTopTips'");
        target.ivTips = finder.castView(view,R.id.travel_house_list_iv_tips, "field 'ivTips'");        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickTopTips();
            }
        });

        // The empty and network-error containers get only a field. Their buttons, bound next,
        // carry the clicks.
        view = (View)finder.findRequiredView(source, R.id.travel_house_list_empty_container, "field 'llEmptyContainer'");
        target.llEmptyContainer = finder.castView(view,R.id.travel_house_list_empty_container, "field 'llEmptyContainer'");        view = (View)finder.findRequiredView(source, R.id.travel_house_list_bt_change_condition, "field 'btChangeCondition' and method 'clickOtherCondition'");
        target.btChangeCondition = finder.castView(view,R.id.travel_house_list_bt_change_condition, "field 'btChangeCondition'");        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickOtherCondition();
            }
        });

        view = (View)finder.findRequiredView(source, R.id.travel_house_list_ll_network_not_avaliable_container, "field 'llNetworkContainer'");
        target.llNetworkContainer = finder.castView(view,R.id.travel_house_list_ll_network_not_avaliable_container, "field 'llNetworkContainer'");        view = (View)finder.findRequiredView(source, R.id.travel_house_list_bt_retry, "field 'btRetry' and method 'clickRetry'");
        target.btRetry = finder.castView(view,R.id.travel_house_list_bt_retry, "field 'btRetry'");        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickRetry();
            }
        });

        view = (View)finder.findRequiredView(source, R.id.travel_house_list_ll_discount_tip, "field 'rlDiscountTip'");
        target.rlDiscountTip = finder.castView(view,R.id.travel_house_list_ll_discount_tip, "field 'rlDiscountTip'");        view = (View)finder.findRequiredView(source, R.id.travel_house_list_web_view_container, "field 'houseMapView'");
        // houseMapView is cast to the field's web view type, so a layout that puts another view
        // type under this id fails here.
        target.houseMapView = finder.castView(view,R.id.travel_house_list_web_view_container, "field 'houseMapView'");
        // BindMethod
        view = (View)finder.findRequiredView(source, R.id.layout_base_top_rl_center_title_container, "method 'clickCenterTitle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickCenterTitle();
            }
        });

        view = (View)finder.findRequiredView(source, R.id.btn_title_right, "method 'clickSwitchBar'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickSwitchBar();
            }
        });

    }

    @Override
    public void unbind(T target) {
        // Only fields are nulled. The listeners set in bind stay on their views and keep a
        // reference to target.
        target.houseRecyclerView = null;
        target.rlMoreConditionContainer = null;
        target.tvMoreCondition = null;
        target.tvFlash = null;
        target.ivTips = null;
        target.llEmptyContainer = null;
        target.btChangeCondition = null;
        target.llNetworkContainer = null;
        target.btRetry = null;
        target.rlDiscountTip = null;
        target.houseMapView = null;
    }
}
