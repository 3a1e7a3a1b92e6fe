/*
 * Keeps typed references to a house header layout's views, all bound from one root view. These
 * cover the photo pager and photo count, the name, star rating and review count, the address, and
 * a recommendation block with avatar and nickname. They also cover the check-in and check-out
 * selectors.
 */
package com.raldadex.travel.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raldadex.hunter.R;
import com.raldadex.view.UnPreloadViewPager;

/**
 * Only a holder; other code reads and sets its views through these package-private fields.
 */
public class TravelHouseHeaderView {
    /**
     * Declared as UnPreloadViewPager, so the layout's view at this id has to be that class or a
     * subclass of it.
     */
    @Bind(R.id.view_travel_house_header_photo_whole_container)
    UnPreloadViewPager viewPager;
    @Bind(R.id.view_travel_house_header_tv_photo_num)
    TextView tvPhotoNum;
    /**
     * travel house info
     */
    @Bind(R.id.view_travel_house_tv_house_name)
    TextView tvHouseName;
    @Bind(R.id.view_travel_house_ll_star_container)
    LinearLayout llStarContainer;
    @Bind(R.id.view_travel_house_rb_star)
    RatingBar rbHouseStar;
    @Bind(R.id.view_travel_house_tv_review_num)
    TextView tvCommentNum;
    @Bind(R.id.view_travel_house_header_tv_reward)
    TextView tvReward;
    @Bind(R.id.view_travel_house_header_ll_address_container)
    LinearLayout llAddressContainer;
    @Bind(R.id.view_travel_house_header_tv_address)
    TextView tvHouseAddress;
    @Bind(R.id.view_travel_house_header_rl_hunter_recommend_container)
    RelativeLayout rlHunterContainer;
    @Bind(R.id.view_travel_house_header_iv_hunter_avatar)
    ImageView ivHunterAvatar;
    @Bind(R.id.view_travel_house_header_tv_hunter_nickname)
    TextView tvNickname;
    @Bind(R.id.view_travel_house_header_tv_hunter_recommend_content)
    TextView tvRecommendContent;

    @Bind(R.id.view_travel_house_header_ll_select_check_in_container)
    LinearLayout llCheckInContainer;
    @Bind(R.id.view_travel_house_header_ll_select_check_out_container)
    LinearLayout llCheckOutContainer;
    @Bind(R.id.view_travel_house_header_tv_check_in)
    TextView tvCheckIn;
    @Bind(R.id.view_travel_house_header_tv_check_out)
    TextView tvCheckOut;

    /**
     * The root passed here must contain every bound id with a matching view type. Otherwise
     * binding throws and the holder is never built.
     */
    public TravelHouseHeaderView(View view) {
        ButterKnife.bind(this, view);
    }
}
