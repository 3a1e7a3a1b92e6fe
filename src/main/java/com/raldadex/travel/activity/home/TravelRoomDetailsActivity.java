/*
 * Displays one room type and lets the user pick dates and book it. onCreate reads the room id and
 * stay dates either from a deep-link URI or from intent extras. It then wraps a rate-plan ListView
 * with a header (photo pager, date pickers, coupon tag) and a footer (policies, device rows,
 * features), and sends a room-details request. On success the response fills the header, the
 * footer and the adapter; on a failed status or HTTP failure the retry view is shown instead. A
 * tap on a rate plan's booking bar leads to sign-in, cellphone binding or the booking screen,
 * depending on login state. Analytics events go out when the list first reaches its bottom, when
 * the external booking link is tapped, and on resume after an app-wide goBack flag was set.
 */
package com.raldadex.travel.activity.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.raldadex.AnalyticsUtil;
import com.raldadex.AppUtils;
import com.raldadex.GlobalData;
import com.raldadex.SharedPreferencesUtils;
import com.raldadex.StatisticsUtil;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.activity.FishBaseApplication;
import com.raldadex.activity.customer.BindCellphoneActivity;
import com.raldadex.activity.customer.SignInActivity;
import com.raldadex.http.AgentClient;
import com.raldadex.hunter.R;
import com.raldadex.travel.adapter.PhotoAdapter;
import com.raldadex.travel.adapter.RoomRatePlanAdapter;
import com.raldadex.travel.bean.BookingBean;
import com.raldadex.travel.bean.DrawbackPolicyBean;
import com.raldadex.travel.bean.SearchHousesBean;
import com.raldadex.travel.http.request.RoomDetailBackBean;
import com.raldadex.travel.http.request.RoomDetailRequestBean;
import com.raldadex.travel.http.request.RoomDetailTrackEvent;
import com.raldadex.travel.http.request.TrackEventBean;
import com.raldadex.travel.http.response.RoomDetailsBean;
import com.raldadex.travel.http.response.RoomPrice;
import com.raldadex.utils.SerializeUtils;
import com.waka.webview.GeneralWebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class TravelRoomDetailsActivity extends FishBaseActivity implements RoomRatePlanAdapter.BookingBarClickListener, AbsListView.OnScrollListener {
    /**
     * parseDeepLink matches this with startsWith, so any URI path beginning with it is handled as
     * a room-detail link.
     */
    public static final String ROOM_DETAIL_DEEP_LINK = "/roomDetail";
    /**
     * These extra keys are read only when the launching intent carries no data URI.
     */
    public static final String KEY_GET_ROOM_ID = "key_get_room_id";
    public static final String KEY_GET_ROOM_NAME = "key_get_room_name";
    public static final String KEY_GET_SEARCH_BEAN = "key_get_search_bean";
    public static final String KEY_GET_IS_FROM_HOUSE = "key_get_is_from_house";
    /**
     * Passed to AgentClient with the details request and checked in both HTTP callbacks to
     * recognise that request's result.
     */
    private static final int TAG_GET_ROOM_DETAILS = 1;
    private static final int TAG_GO_BACK_TO_ROOM_DETAIL = 2;
    /**
     * This list is static, so every instance of this activity shares it. updateServiceView clears
     * and refills it with the device rows it builds, so that odd-indexed items can reach the last
     * row.
     */
    private static ArrayList<View> views = new ArrayList<>();
    @Bind(R.id.travel_room_detail_bt_back)
    Button btBack;
    @Bind(R.id.travel_room_detail_bt_top_center_title)
    TextView tvTopTitle;
    @Bind(R.id.travel_room_detail_bt_house_detail)
    Button btHouseDetail;
    @Bind(R.id.travel_room_detail_list_view_container)
    ListView listView;
    @Bind(R.id.travel_room_detail_rl_booking_container)
    RelativeLayout rlBookingContainer;
    private PhotoAdapter photoAdapter;
    /**
     * Holds one map per room photo, each with its URL under the key "url". setPhotoAdapter
     * rebuilds it on every successful load.
     */
    private ArrayList<HashMap<String, String>> examples = new ArrayList<>();
    /**
     * The footer's pixel height, captured the first time onScroll can see it. isMeasured then
     * stops any later re-measure. It stays 0 if the footer is never captured, which puts onScroll
     * on its short-footer branch.
     */
    private int footerViewHeight;
    private boolean isMeasured;
    private DrawbackPolicyBean drawbackPolicyBean = new DrawbackPolicyBean();
    /**
     * Replaced by the serialized extra on the intent path. initDateView and getRoomDetails read
     * its date fields directly, so that extra must be supplied.
     */
    private SearchHousesBean searchHouses = new SearchHousesBean();
    /**
     * Empty until the first successful response. It is handed to the adapter in onCreate and
     * replaced in updateTheRoomDetails.
     */
    private RoomDetailsBean.RoomDetails roomDetail = new RoomDetailsBean.RoomDetails();
    private BookingBean bookingBean = new BookingBean();
    private RoomPrice roomPrice = new RoomPrice();

    private boolean isComeFromHouse = false;
    /**
     * Stays null until a successful response sets it, and is then passed as the web view URL by
     * jumpToTuJiaGuide.
     */
    private String tuJiaUrl;
    private String roomId = "";
    private String roomName = "";
    /**
     * Records which loading indicator the latest getRoomDetails call showed, so
     * hideProgressLoading hides that same one.
     */
    private boolean isPageLoading;

    private TravelChoiceDateWindow travelChoiceDateWindow;

    private RoomDetailHeaderView roomDetailHeaderView;
    private RoomDetailFooterView roomDetailFooterView;

    private RoomRatePlanAdapter roomRatePlanAdapter;

    /**
     * 保证事件传递的唯一性
     */
    private boolean isFirstScrolledEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSwipeBackLayout().setEdgeTrackingEnabled(4);
        // The swipe-back gesture area starts below the bar height and reaches 100 px beyond it.
        getSwipeBackLayout().setTopOffset(SharedPreferencesUtils.CacheDataUtils.getBarHeight());
        getSwipeBackLayout().setEdgeSize(SharedPreferencesUtils.CacheDataUtils.getBarHeight() + 100);
        // parseDeepLink writes tvTopTitle, so it runs only after the layout has been added here.
        addCenterView(R.layout.travel_room_details, TravelRoomDetailsActivity.class);
        hideTopView();
        Intent intent = getIntent();
        Uri backDeeplink = intent.getData();
        // A deep link sets roomId and the dates only. roomName stays "" and isComeFromHouse stays
        // false, so clickHouseDetail opens the house page instead of finishing.
        if (backDeeplink != null) {
            parseDeepLink(backDeeplink);  //深度链接跳转逻辑
        } else {
            roomId = getIntent().getStringExtra(KEY_GET_ROOM_ID);
            roomName = getIntent().getStringExtra(KEY_GET_ROOM_NAME);
            searchHouses = (SearchHousesBean) getIntent().getSerializableExtra(KEY_GET_SEARCH_BEAN);
            isComeFromHouse = getIntent().getBooleanExtra(KEY_GET_IS_FROM_HOUSE, false);
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        View headerView = inflater.inflate(R.layout.view_travel_room_detail_header, null);
        View footerView = inflater.inflate(R.layout.view_travel_room_detail_footer, null);
        roomDetailHeaderView = new RoomDetailHeaderView(headerView);
        roomDetailFooterView = new RoomDetailFooterView(footerView);
        // The adapter starts with the empty roomDetail. updateTheRoomDetails gives it the real one
        // once the response arrives.
        roomRatePlanAdapter = new RoomRatePlanAdapter(this, roomDetail, searchHouses);
        roomRatePlanAdapter.setBookingBarClickListener(this);
        // The header and footer are added before setAdapter, which older ListView versions
        // require. The footer therefore becomes the last adapter position, and onScroll relies on
        // that.
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);
        listView.setAdapter(roomRatePlanAdapter);
        listView.setOnScrollListener(this);
        initRoomPageView();
        registerEvent();
        isSuperUpdate = false;
        // onHttpSuccessUI reports page-load time from this timestamp, then zeroes it.
        start_time = System.currentTimeMillis();
        // true selects the full-page loading view for the first load. Later reloads pass false and
        // show the lighter progress indicator.
        getRoomDetails(roomId, true);
        initTravelChoiceDateWindow();
        initDateView();
        isFirstScrolledEnd = false;
    }

    /**
     * Example: path "/roomDetail" with query roomId=12 sets roomId to "12" and both dates to "",
     * because an empty or absent startDay or endDay falls back to "". A path without the prefix
     * leaves every field unchanged.
     */
    private void parseDeepLink(Uri backDeeplink) {
        String path = backDeeplink.getPath();
        if (path.startsWith(ROOM_DETAIL_DEEP_LINK)) {
            roomId = backDeeplink.getQueryParameter("roomId");
            searchHouses.start_day = TextUtils.isEmpty(backDeeplink.getQueryParameter("startDay")) ? "" : backDeeplink.getQueryParameter("startDay");
            searchHouses.end_day = TextUtils.isEmpty(backDeeplink.getQueryParameter("endDay")) ? "" : backDeeplink.getQueryParameter("endDay");
            tvTopTitle.setText(backDeeplink.getQueryParameter("roomName"));
        }
    }

    /**
     * Refreshes the date labels and reloads the room with the lighter progress indicator, keeping
     * the current content on screen.
     */
    @Override
    public void updateBaseView() {
        initDateView();
        getRoomDetails(roomId, false);
    }

    private void registerEvent() {
        // The check-in and check-out containers open the same picker, which shows both dates at
        // once.
        roomDetailHeaderView.llCheckInContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDate();
            }
        });
        roomDetailHeaderView.llCheckOutContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDate();
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * 检测列表第一次滑动到底部
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // getChildAt takes an index among the currently visible children, not an adapter position.
        // footerView below is therefore non-null only when at least totalItemCount children are on
        // screen.
        Log.d("RoomDetailListView", "firstVisibleItem: " + firstVisibleItem + "visibleItemCount" + visibleItemCount + "totalItemCount" + totalItemCount);
        //最顶上的childview
        View topView = listView.getChildAt(0);
        //最底下的childview
        View footerView = listView.getChildAt(totalItemCount - 1);
        if (topView != null) {
            int childTop = topView.getTop();
            Log.d("childTop", childTop + "");
        }
        //最底下childview的高度  getHeight() and getMeasuredHeight
        if (footerView != null && !isMeasured) {
            Log.d("footerViewHeight", footerView.getHeight() + "-->footerMeasureHeight" + footerView.getMeasuredHeight());
            // Captured once only, because isMeasured then blocks this branch.
            footerViewHeight = footerView.getHeight();
            isMeasured = true;
        }
        int lastVisiblePosition = listView.getLastVisiblePosition();
        //滑到底部 onscroll会被调用
        if (firstVisibleItem >= 0) {
            // When the footer is taller than 1800 px, the bottom counts as reached only once the
            // footer alone fills the screen. Example: 5 items (header, 3 plans, footer) with
            // firstVisibleItem 4 and visibleItemCount 1 give lastVisiblePosition 4 = 5-1 and 4 =
            // 5-1, so scrollEnd runs.
            if (footerViewHeight > 1800) {
                if (lastVisiblePosition == totalItemCount - 1 && firstVisibleItem == totalItemCount - visibleItemCount && visibleItemCount == 1 && firstVisibleItem > 1) {
                    scrollEnd();
                }
            } else {
                // Here the bottom counts as reached when the last item is visible and the window
                // ends on it, with the header scrolled off. Example: 5 items, firstVisibleItem 2,
                // visibleItemCount 3, last visible 4 gives 4 = 5-1 and 2 = 5-3, so scrollEnd runs.
                if (lastVisiblePosition == totalItemCount - 1 && firstVisibleItem == totalItemCount - visibleItemCount && firstVisibleItem > 0) {
                    Log.d("RoomDetailListView end", listView.getLastVisiblePosition() + "");
                    scrollEnd();
                }
            }
        }

    }


    /**
     * The pager starts with an empty photo list. setPhotoAdapter fills it after the response, and
     * the indicator is tied to the pager so it follows page changes.
     */
    private void initRoomPageView() {
        photoAdapter = new PhotoAdapter(this, new ArrayList<HashMap<String, String>>(), null, -1);
        roomDetailHeaderView.viewPager.setAdapter(photoAdapter);
        roomDetailHeaderView.circleView.setViewPager(roomDetailHeaderView.viewPager);
        roomDetailHeaderView.circleView.setAlpha(180);
        roomDetailHeaderView.circleView.setSnap(true);
        roomDetailHeaderView.circleView.setCentered(true);
        roomDetailHeaderView.circleView.setFillColor(getResources().getColor(R.color.fish_color_blue));
        roomDetailHeaderView.circleView.setStrokeColor(getResources().getColor(R.color.fish_color_gray));
        roomDetailHeaderView.circleView.setTypeId(1);
    }

    private void initTravelChoiceDateWindow() {
        // The window shares the same searchHouses object, so dates picked in it are seen by this
        // activity and by the adapter. roomId must already be set, since it feeds the window name
        // and the price and stock lookup.
        travelChoiceDateWindow = new TravelChoiceDateWindow(this, searchHouses);
        travelChoiceDateWindow.setSearchHouses(searchHouses);
        travelChoiceDateWindow.setTag(1);
        travelChoiceDateWindow.setName(getStringMethod(R.string.travel_price_date_title) + "-" + roomId);
        travelChoiceDateWindow.initRoomPriceAndStocks(roomId);
    }

    /**
     * Each label is updated only when its date is non-empty. The label is the date text followed
     * by AppUtils' day-of-week text for that date.
     */
    private void initDateView() {
        if (!TextUtils.isEmpty(searchHouses.start_day)) {
            roomDetailHeaderView.tvSelectCheckIn.setText(searchHouses.start_day + AppUtils.getDayOfWeek(searchHouses.start_day));
        }
        if (!TextUtils.isEmpty(searchHouses.end_day)) {
            roomDetailHeaderView.tvSelectCheckOut.setText(searchHouses.end_day + AppUtils.getDayOfWeek(searchHouses.end_day));
        }
    }

    /**
     * Lays out device names two per row. An even index inflates a new row, fills its left text and
     * appends it; an odd index fills the right text of the last row added. Example: three items a,
     * b, c give row one with a and b and row two with c. Clearing the list and the container first
     * stops rows from a previous load piling up.
     */
    private void updateServiceView(ArrayList<String> roomDeviceList) {
        views.clear();
        roomDetailFooterView.llDeviceContainer.removeAllViews();
        int size = roomDeviceList.size();
        for (int i = 0; i < size; i++) {
            View view;
            if (i % 2 != 0) {
                view = views.get(views.size() - 1);
                setServiceText(view, R.id.tv_thrd_iconright, roomDeviceList.get(i));
            } else {
                view = LayoutInflater.from(this).inflate(R.layout.view_device, null);
                setServiceText(view, R.id.tv_thrd_iconleft, roomDeviceList.get(i));
                views.add(view);
                roomDetailFooterView.llDeviceContainer.addView(view);
            }
        }
    }

    private void setServiceText(View view, int resourceId, String text) {
        TextView tvRight = (TextView) view.findViewById(resourceId);
        tvRight.setText(text);
        tvRight.setVisibility(View.VISIBLE);
    }

    private void updateTheRoomDetails(RoomDetailsBean.RoomDetails room) {
        // house_id is copied into searchHouses because clickHouseDetail passes that object on to
        // the house page.
        if (searchHouses != null) searchHouses.house_id = room.house_id;
        tvTopTitle.setText(room.room_name);

        // A non-empty special description shows the title and sets the info text. An empty one
        // hides both.
        if (!TextUtils.isEmpty(room.special_desc)) {
            roomDetailFooterView.tvSpecialTitle.setVisibility(View.VISIBLE);
            roomDetailFooterView.tvSpecialInfo.setText(room.special_desc);
        } else {
            roomDetailFooterView.tvSpecialTitle.setVisibility(View.GONE);
            roomDetailFooterView.tvSpecialInfo.setVisibility(View.GONE);
        }

        roomDetailFooterView.tvCancel.setText(room.drawback_policy_desc);
        roomDetailFooterView.tvCheckInTime.setText(room.check_in_time);
        roomDetailFooterView.tvCheckOutTime.setText(room.check_out_time);
        roomDetailFooterView.tvNotice.setText(room.children_policy_desc);
        setPhotoAdapter(room);
        updateServiceView(room.room_device_list);
        setCouponInfo(room);
        setFeatureInfo(room);
        // roomDetail is replaced only after the views are filled. The adapter then gets the new
        // object and redraws the rate-plan rows.
        roomDetail = room;
        roomRatePlanAdapter.setRoomDetail(roomDetail);
        roomRatePlanAdapter.notifyDataSetChanged();
    }

    private void setFeatureInfo(RoomDetailsBean.RoomDetails room) {
        // The first bed configuration is shown. With no configurations the whole service container
        // is hidden.
        if (room.bed_config_desc != null && room.bed_config_desc.size() > 0) {
            roomDetailFooterView.tvBedType.setText(room.bed_config_desc.get(0));
        } else {
            roomDetailFooterView.llServiceContainer.setVisibility(View.GONE);
        }
        boolean isAvailable = room.room_devices.window.is_available;
        roomDetailFooterView.tvWindow.setText(isAvailable ? getStringMethod(R.string.travel_have_window) : getStringMethod(R.string.travel_no_window));
        roomDetailFooterView.tvWindow.setCompoundDrawablesWithIntrinsicBounds(isAvailable ? R.drawable.icon_room_win : R.drawable.icon_room_win_n, 0, 0, 0);

        // With append_num 2 the label reads the add-bed string followed by "2", with the matching
        // icon. With 0 or less, the no-add-bed string and grey icon are used.
        roomDetailFooterView.tvAddBed.setText(room.append_num > 0 ? getStringMethod(R.string.travel_should_add_bed) + room.append_num : getStringMethod(R.string.travel_should_not_add_bed));
        roomDetailFooterView.tvAddBed.setCompoundDrawablesWithIntrinsicBounds(room.append_num > 0 ? R.drawable.icon_room_add : R.drawable.icon_room_add_n, 0, 0, 0);

        //设置房间面积
        if (!TextUtils.isEmpty(room.dimension + "") && room.dimension != 0) {
            roomDetailFooterView.tvRoomArea.setVisibility(View.VISIBLE);
            String roomArea = room.dimension + getStringMethod(R.string.travel_room_area);
            roomDetailFooterView.tvRoomArea.setText(roomArea);
        } else {
            roomDetailFooterView.tvRoomArea.setVisibility(View.GONE);
        }
    }

    private void setPhotoAdapter(RoomDetailsBean.RoomDetails room) {
        examples.clear();
        // Each photo URL becomes one map under the key "url", matching what the adapter receives
        // via setExamples.
        for (String url : room.room_photo_paths) {
            HashMap<String, String> map = new HashMap<>();
            map.put("url", url);
            examples.add(map);
        }
        photoAdapter.setExamples(examples);
        photoAdapter.notifyDataSetChanged();
        // With zero or one photo the page indicator is made INVISIBLE, which keeps its space. With
        // more, it is shown and told the page count.
        if (examples.size() <= 1) {
            roomDetailHeaderView.circleView.setVisibility(View.INVISIBLE);
        } else {
            roomDetailHeaderView.circleView.setVisibility(View.VISIBLE);
            roomDetailHeaderView.circleView.setCount(examples.size());
        }
    }

    /**
     * 有优惠时显示优惠标签
     */
    private void setCouponInfo(RoomDetailsBean.RoomDetails room) {
        if (TextUtils.isEmpty(room.discount_tag_text)) {
            roomDetailHeaderView.tvCoupon.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(room.discount_type)) {
            roomDetailHeaderView.tvCoupon.setVisibility(View.GONE);
        } else if (room.discount_type.equals("RetailerDiscount")) {
            setCouponText(room.discount_tag_text, 0, 3, View.VISIBLE);
        }
    }

    /**
     * Styles characters from start up to but not including end with styleHigh. setSpan throws if
     * end exceeds the text length, so tag_text must be at least end characters long.
     */
    public void setCouponText(String tag_text, int start, int end, int visibility) {
        SpannableString spStr = new SpannableString(tag_text);
        TextAppearanceSpan highSpan = new TextAppearanceSpan(this, R.style.styleHigh);
        spStr.setSpan(highSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        roomDetailHeaderView.tvCoupon.setText(spStr, TextView.BufferType.SPANNABLE);
        roomDetailHeaderView.tvCoupon.setVisibility(visibility);
    }

    public void selectDate() {
        //展示选择日期的提示信息
        travelChoiceDateWindow.setShowTips(true);
        // The picker opens with the current dates. The adapter is then handed the same
        // searchHouses object.
        travelChoiceDateWindow.show(false, searchHouses.start_day, searchHouses.end_day);
        roomRatePlanAdapter.setSearchHouses(searchHouses);
    }

    @Override
    public void showUpdateView() {
        // The full-page loading view is hidden first, so the retry view is not covered.
        fishLoadingView.setVisibility(View.GONE);
        rlyUpdate.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideUpdateView() {
        rlyUpdate.setVisibility(View.GONE);
    }

    /**
     * Dates go into the request only when both are set. Otherwise the request bean keeps its
     * defaults. The result comes back through onHttpSuccessUI or onHttpFailedUI under
     * TAG_GET_ROOM_DETAILS.
     */
    private void getRoomDetails(String room_id, boolean isPageLoading) {
        this.isPageLoading = isPageLoading;
        showProgressLoading(isPageLoading);
        RoomDetailRequestBean roomDetailRequestBean = new RoomDetailRequestBean();
        if (!TextUtils.isEmpty(searchHouses.start_day) && !TextUtils.isEmpty(searchHouses.end_day)) {
            roomDetailRequestBean.start_day = searchHouses.start_day;
            roomDetailRequestBean.end_day = searchHouses.end_day;
        }
        AgentClient.getRoomDetails(this, null, TAG_GET_ROOM_DETAILS, room_id, roomDetailRequestBean);
    }

    /**
     * true shows the full-page loading view and false shows the lighter progress dialog.
     * hideProgressLoading must receive the same choice, which the isPageLoading field keeps.
     */
    private void showProgressLoading(boolean isPageLoading) {
        if (isPageLoading) {
            showFishLoadingView();
        } else {
            showProgress();
        }
    }

    /**
     * A retry reloads with the lighter progress indicator.
     */
    @Override
    public void updateRequest() {
        getRoomDetails(roomId, false);
    }

    @Override
    public void onHttpSuccessUI(int tag, String responseString) {
        if (tag == TAG_GET_ROOM_DETAILS) {
            // start_time is zeroed after reporting, so only the first successful load reports a
            // real start time.
            StatisticsUtil.onPageLoading(getPageName(), start_time);
            start_time = 0L;
            RoomDetailsBean roomDetailsBean = SerializeUtils.fromJson(responseString, RoomDetailsBean.class);
            // On a "failed" status the loading indicator is hidden, the retry view is shown and
            // the page is not updated.
            if ("failed".equals(roomDetailsBean.status)) {
                showUpdateView();
                hideProgressLoading();
                return;
            }
            // The booking URL is stored before the views update. The date window then gets the
            // same room data, and the loading indicator is hidden last.
            tuJiaUrl = roomDetailsBean.getData().tujia_redirect_url;
            updateTheRoomDetails(roomDetailsBean.getData());
            travelChoiceDateWindow.setRoomInfosToBooking(roomDetailsBean.getData());
            hideProgressLoading();
        }
    }

    @Override
    public void onHttpFailedUI(int tag, int errorCode, String error) {
        super.onHttpFailedUI(tag, errorCode, error);
        if (tag == TAG_GET_ROOM_DETAILS) {
            // -1 is passed in place of a start time when page loading is reported for a failure.
            StatisticsUtil.onPageLoading(getPageName(), -1L);
            showUpdateView();
            hideProgressLoading();
        }
    }

    private void hideProgressLoading() {
        if (isPageLoading) {
            hideFishLoadingView();
        } else {
            hideProgress();
        }
    }

    /**
     * Besides finishing, this sets the app-wide goBack flag. onResume reads and clears it, so a
     * TravelRoomDetailsActivity resumed under this one sends a go-back event.
     */
    @OnClick(R.id.travel_room_detail_bt_back)
    public void clickBack() {
        FishBaseApplication.getInstance().goBack = true;
        finish();
    }

    @OnClick(R.id.travel_room_detail_bt_house_detail)
    public void clickHouseDetail() {
        // When this screen was opened from the house page, finishing returns there. Otherwise the
        // house page is opened with searchHouses, which carries house_id from the response.
        if (isComeFromHouse) {
            finish();
        } else {
            AppUtils.jumpToHouseDetailsPage(this, searchHouses);
        }
    }

    @OnClick(R.id.travel_room_detail_rl_booking_container)
    public void jumpToTuJiaGuide() {
        // The click is tracked before the web view opens. The web view gets tuJiaUrl, which is
        // null if no load has succeeded yet, and no top bar.
        trackViewToTuJia();
        Intent intent = new Intent(this, GeneralWebViewActivity.class);
        intent.putExtra("web_view_url", tuJiaUrl);
        intent.putExtra("web_view_is_contain_top_bar", false);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared right after goBackEvent, so each back press produces at most one
        // event.
        if (FishBaseApplication.getInstance().goBack) {
            goBackEvent();
            FishBaseApplication.getInstance().goBack = false;
        }
        if (roomRatePlanAdapter != null) {
            roomRatePlanAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // The back key is consumed (result stays true) and handled like the back button, setting
        // goBack before finishing. Every other key goes to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            FishBaseApplication.getInstance().goBack = true;
            finish();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public String getPageName() {
        // Example: roomId "12" gives the fixed prefix followed by "12".
        return "房型详情-" + roomId;
    }

    @Override
    public void onBookingBarClick(RoomDetailsBean.RoomDetails roomDetail, int index) {
        // Not logged in leads to sign-in with request code 32. Logged in without a cellphone leads
        // to binding. Otherwise the booking screen opens.
        if (GlobalData.isLogin()) {
            //未绑定手机 打开绑定手机页面
            if (!Boolean.parseBoolean(GlobalData.getCustomer().getHas_cellphone())) {
                Intent intent = new Intent(this, BindCellphoneActivity.class);
                intent.putExtra("setting_cellphone", "bind_cellphone_tag");
                startActivity(intent);
            } else {
                // index must be a valid position in room_rate_plans. The parameter roomDetail
                // shadows the field of the same name, and the parameter is what is read here.
                RoomDetailsBean.RoomDetails.RoomRatePlansEntity roomRatePlansEntity = roomDetail.room_rate_plans.get(index);
                // The dates, plan id, room id and house name are copied into the reused
                // bookingBean. The refund-policy bean gets the house id and start day. Both beans
                // go to the booking screen as extras.
                bookingBean.start = searchHouses.start_day;
                bookingBean.end = searchHouses.end_day;
                bookingBean.packageID = String.valueOf(roomRatePlansEntity.plan_id);
                bookingBean.roomId = roomId;
                bookingBean.houseName = roomDetail.house_name;
                RoomPrice.PriceDetail priceBean = roomPrice.data;
                priceBean.discount_type = roomRatePlansEntity.discount_type;
                priceBean.original_price = roomRatePlansEntity.original_price;
                priceBean.price = roomRatePlansEntity.price;
                drawbackPolicyBean.house_id = roomDetail.house_id;
                drawbackPolicyBean.start_day = searchHouses.start_day;
                Intent intent = new Intent(this, TravelBookingActivity.class);
                intent.putExtra("roomId", roomId);
                intent.putExtra("ratePlanId", roomRatePlansEntity.plan_id + "");
                intent.putExtra("roomDetail", roomDetail);
                intent.putExtra("searchHouse", searchHouses);
                intent.putExtra("drawbackPolicyBean", drawbackPolicyBean);
                intent.putExtra("bookingBean", bookingBean);

                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(this, SignInActivity.class);
            startActivityForResult(intent, 32);
        }
    }

    private void scrollEnd() {
        // Latching the flag makes the notice-area event fire only on the first time the list
        // reaches the bottom.
        if (!isFirstScrolledEnd) {
            trackViewRoomNoticeArea();
            isFirstScrolledEnd = true;
        }
    }

    private void goBackEvent() {
        RoomDetailBackBean roomDetailBackBean = new RoomDetailBackBean();
        // go_back 1 marks this view_room event as a return to the page. Dates are attached only
        // when both are set.
        roomDetailBackBean.go_back = 1;
        roomDetailBackBean.event_name = "view_room";
        roomDetailBackBean.options.id = roomId;
        if (!TextUtils.isEmpty(searchHouses.start_day) && !TextUtils.isEmpty(searchHouses.end_day)) {
            roomDetailBackBean.options.start_day = searchHouses.start_day;
            roomDetailBackBean.options.end_day = searchHouses.end_day;
        }
        AnalyticsUtil.trackEvent(this, roomDetailBackBean);
    }

    private void trackViewRoomNoticeArea() {
        // 浏览到房型详情页底部的房间说明区域
        RoomDetailTrackEvent roomDetailTrackEvent = new RoomDetailTrackEvent();
        roomDetailTrackEvent.options.id = roomId;
        // go_back 0 marks this as a normal view rather than a return.
        roomDetailTrackEvent.go_back = 0;
        roomDetailTrackEvent.event_name = "view_room_notice_area";
        AnalyticsUtil.trackEvent(this, roomDetailTrackEvent);
    }

    //获取前往途家app详情的点击量
    private void trackViewToTuJia() {
        TrackEventBean trackEventBean = new TrackEventBean();
        // Unlike the other two events, this one carries no room id.
        trackEventBean.go_back = 0;
        trackEventBean.event_name = "click_book_as_jumping_to_tujia";
        AnalyticsUtil.trackEvent(this, trackEventBean);
    }
}
