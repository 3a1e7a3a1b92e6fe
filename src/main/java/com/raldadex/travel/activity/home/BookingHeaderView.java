/*
 * Holds the booking header's stay details, arrival time and room count views, which ButterKnife
 * fills from the view handed to the constructor.
 */
package com.raldadex.travel.activity.home;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raldadex.hunter.R;
import com.raldadex.view.NumberAddSubView;

public class BookingHeaderView  {
    @Bind(R.id.booking_list_view_header_tv_house_name)
    TextView tvHouseName;
    @Bind(R.id.booking_list_view_header_tv_room_name)
    TextView tvRoomName;
    @Bind(R.id.booking_list_view_header_tv_check_in_date)
    TextView tvCheckInDate;
    @Bind(R.id.booking_list_view_header_tv_start_check_in_time)
    TextView tvStartCheckInTime;
    @Bind(R.id.booking_list_view_header_tv_check_out_date)
    TextView tvCheckOutDate;
    @Bind(R.id.booking_list_view_header_tv_end_check_out_time)
    TextView tvEndCheckOutTime;


    @Bind(R.id.booking_list_view_header_rl_arrive_time_container)
    RelativeLayout rlArriveTimeContainer;
    @Bind(R.id.booking_list_view_header_tv_input_arrive_time)
    TextView tvArriveTime;
    @Bind(R.id.booking_list_view_header_room_number_view_container)
    NumberAddSubView roomNumberView;

    /**
     * All nine fields are assigned during this call, so the given view must contain every
     * annotated id.
     */
    public BookingHeaderView(View view) {
        ButterKnife.bind(this, view);
    }
}
