/*
 * Finds the seven header widgets of a room-detail layout and assigns them to a
 * RoomDetailHeaderView: the image pager, coupon text, page indicator and the two date selectors.
 * unbind nulls those same seven fields. Each field is located with findRequiredView and narrowed
 * with castView to its declared type, so a missing id or mismatched widget stops binding with an
 * error naming the field.
 */
package com.raldadex.travel.activity.home;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.hunter.R;
import com.raldadex.view.CirclePageIndicatorCycle;

public class RoomDetailHeaderView$$ViewBinder<T extends RoomDetailHeaderView> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.travel_room_detail_view_pager_container,
                "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.travel_room_detail_view_pager_container,
                "field 'viewPager'");

        view = finder.findRequiredView(source, R.id.travel_room_detail_tv_coupon, "field 'tvCoupon'");
        target.tvCoupon = finder.castView(view, R.id.travel_room_detail_tv_coupon, "field 'tvCoupon'");

        view = finder.findRequiredView(source, R.id.travel_room_detail_circle_page_indicator,
                "field 'circleView'");
        // circleView is cast to the custom CirclePageIndicatorCycle class, so the layout must
        // declare that class or a subclass under this id.
        target.circleView = finder.castView(view,
                R.id.travel_room_detail_circle_page_indicator,
                "field 'circleView'");

        // These check-in and check-out ids contain 'select' and differ from the footer's ids for
        // its fields of the same names.
        view = finder.findRequiredView(source, R.id.travel_room_detail_ll_select_check_in_container,
                "field 'llCheckInContainer'");
        target.llCheckInContainer = finder.castView(view,
                R.id.travel_room_detail_ll_select_check_in_container,
                "field 'llCheckInContainer'");

        view = finder.findRequiredView(source, R.id.travel_room_detail_tv_check_in,
                "field 'tvSelectCheckIn'");
        target.tvSelectCheckIn = finder.castView(view, R.id.travel_room_detail_tv_check_in,
                "field 'tvSelectCheckIn'");

        view = finder.findRequiredView(source, R.id.travel_room_detail_ll_select_check_out_container,
                "field 'llCheckOutContainer'");
        target.llCheckOutContainer = finder.castView(view,
                R.id.travel_room_detail_ll_select_check_out_container,
                "field 'llCheckOutContainer'");

        view = finder.findRequiredView(source, R.id.travel_room_detail_tv_check_out,
                "field 'tvSelectCheckOut'");
        target.tvSelectCheckOut = finder.castView(view, R.id.travel_room_detail_tv_check_out,
                "field 'tvSelectCheckOut'");
    }

    @Override
    public void unbind(T target) {
        // Releases the references in the same order as bind, leaving the views themselves
        // untouched.
        target.viewPager = null;
        target.tvCoupon = null;
        target.circleView = null;
        target.llCheckInContainer = null;
        target.tvSelectCheckIn = null;
        target.llCheckOutContainer = null;
        target.tvSelectCheckOut = null;
    }

}
