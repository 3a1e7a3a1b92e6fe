/*
 * Keeps the header widgets of the room-detail screen. Passing the inflated header view to the
 * constructor has ButterKnife fill all seven @Bind fields via RoomDetailHeaderView$$ViewBinder,
 * after which other code reads them directly.
 */
package com.raldadex.travel.activity.home;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raldadex.hunter.R;
import com.raldadex.view.CirclePageIndicatorCycle;

public class RoomDetailHeaderView {

    @Bind(R.id.travel_room_detail_view_pager_container)
    ViewPager viewPager;

    @Bind(R.id.travel_room_detail_tv_coupon)
    TextView tvCoupon;

    @Bind(R.id.travel_room_detail_circle_page_indicator)
    CirclePageIndicatorCycle circleView;

    @Bind(R.id.travel_room_detail_ll_select_check_in_container)
    LinearLayout llCheckInContainer;

    @Bind(R.id.travel_room_detail_tv_check_in)
    TextView tvSelectCheckIn;

    @Bind(R.id.travel_room_detail_ll_select_check_out_container)
    LinearLayout llCheckOutContainer;

    @Bind(R.id.travel_room_detail_tv_check_out)
    TextView tvSelectCheckOut;

    /**
     * Throws if contentView lacks any bound id or holds a different widget type under one.
     */
    public RoomDetailHeaderView(View contentView) {
        ButterKnife.bind(this, contentView);
    }
}
