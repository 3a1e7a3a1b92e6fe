/*
 * Shows one house's details as a ListView of rooms between an inflated header (photos, name,
 * dates, rating, hunter slogan) and footer (rates, comment photos, nearby houses, nearby food).
 * initDate takes the house from a deep link or from the serialized bean extra. It then sends the
 * detail, comment photo and related house requests. Every reply returns to onHttpSuccessUI under
 * its tag, and a successful detail reply sends the nearby food and room price requests, whose
 * rooms are merged into the detail bean. The shared searchHouses bean holds the id, the dates and
 * the collection flag that all requests and the favourite icon read. Scrolling drives the sliding
 * title bar and one-time analytics events, and an application-wide goBack flag, set when a page
 * closes, marks a resume as a return.
 */
package com.raldadex.travel.activity.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raldadex.AnalyticsUtil;
import com.raldadex.AppUtils;
import com.raldadex.GlobalData;
import com.raldadex.GlobalField;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.activity.FishBaseApplication;
import com.raldadex.activity.FishWebViewDialog;
import com.raldadex.activity.adapter.ShareholderAdapter;
import com.raldadex.activity.customer.CustomerTipsWindow;
import com.raldadex.activity.customer.SignInActivity;
import com.raldadex.db.dao.HistoryInfoDao;
import com.raldadex.db.model.HistoryInfo;
import com.raldadex.food.poiFiiishList.POIFiiishListActivity;
import com.raldadex.food.restaurantDetail.RestaurantDetailActivity;
import com.raldadex.http.AgentClient;
import com.raldadex.hunter.R;
import com.raldadex.travel.adapter.HouseRatesPhotoAdapter;
import com.raldadex.travel.adapter.NearbyFoodRecommendAdapter;
import com.raldadex.travel.adapter.NearbyRecommendAdapter;
import com.raldadex.travel.adapter.PhotoViewPagerAdapter;
import com.raldadex.travel.adapter.RoomListAdapter;
import com.raldadex.travel.adapter.SimilarityRecommendAdapter;
import com.raldadex.travel.bean.HouseBean;
import com.raldadex.travel.bean.NearbyFoodBean;
import com.raldadex.travel.bean.NearbyPOIRequest;
import com.raldadex.travel.bean.RelatedHouseBean;
import com.raldadex.travel.bean.RoomPriceBean;
import com.raldadex.travel.bean.RoomsEntity;
import com.raldadex.travel.bean.SearchHousesBean;
import com.raldadex.travel.http.request.HouseDetailBackBean;
import com.raldadex.travel.http.request.HouseDetailTrackEvent;
import com.raldadex.travel.http.request.HouseDetails;
import com.raldadex.travel.http.request.TravelBaseRequest;
import com.raldadex.travel.http.request.UrlCommentBean;
import com.raldadex.travel.http.response.HouseRatePhotoBean;
import com.raldadex.travel.http.response.ShareHouseBean;
import com.raldadex.travel.http.response.TravelBaseBean;
import com.raldadex.travel.http.response.TravelHouseDetailBean;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.MessageEvent;
import com.raldadex.utils.ResourceUtils;
import com.raldadex.utils.SerializeUtils;
import com.raldadex.utils.ShareUtils;
import com.raldadex.view.RateItemView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.GridHolder;
import com.orhanobut.dialogplus.OnItemClickListener;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TravelHouseDetailsActivity extends FishBaseActivity implements SimilarityRecommendAdapter.SimilarityRecommendClickListener,
        NearbyRecommendAdapter.NearbyRecommendClickListener, ImageLoadingListener, CustomerTipsWindow.CommentDialogCloseListener,
        NearbyFoodRecommendAdapter.NearbyFoodItemClickListener {

    /**
     * Request code used when sign-in is started from the share sheet because the user is not
     * logged in.
     */
    private static final int SHAREHOLDER_LOGIN_SUCCEED_FLAG = 0x10;
    /**
     * Prefix a deep link path must start with for parseDeepLink to read house fields from its
     * query. Because startsWith is used, "/houseDetail" and any longer path beginning with it both
     * match.
     */
    public static final String HOUSE_DETAIL_DEEP_LINK = "/houseDetail";

    @Bind(R.id.wb_titlelayout)
    LinearLayout webTitleLayout;
    @Bind(R.id.wb_title)
    TextView webTitle;
    @Bind(R.id.wb_titlebg)
    ImageView ivTitleBackground;
    @Bind(R.id.lv_room_list)
    ListView listView;
    /**
     * Inflated once in initView and added to listView, so room rows sit between them and every
     * list position is shifted by the one header.
     */
    private View headerView;
    private View footerView;

    /**
     * Share templates loaded in initShareData. shareItem formats the wechat title and both "First"
     * templates with the house name through MessageFormat; the other three are appended as they
     * are.
     */
    private String wechatShareTitle;
    private String wechatShareContent;
    private String friendCircleFirstShareTitle;
    private String friendCircleSecondShareTitle;
    private String weiboFirstShareContent;
    private String weiboSecondShareContent;
    /**
     * Both are read from intent extras in initDate. recommendTag selects the referer header in
     * getHeaders, and collectionTag equal to "travel_collection" makes setCollectionState store
     * the bean as the passed-back intent.
     */
    private String collectionTag;
    private String recommendTag;

    private RoomListAdapter roomListAdapter;
    private TravelHouseDetailBean travelHouseDetailBean;
    private TravelChoiceDateWindow travelChoiceDateWindow;
    private ShareholderAdapter shareholderAdapter;
    /**
     * Current house and stay dates. It starts as an empty bean so a deep link has an object to
     * fill; otherwise initDate replaces it with the bean from the intent extras.
     */
    private SearchHousesBean searchHouses = new SearchHousesBean();
    /**
     * Collection state as loaded. When a later change makes searchHouses.isCollection differ from
     * it, setUpdate(true) is called.
     */
    private boolean isCollectionCopy = false;
    private NearbyRecommendAdapter nearbyRecommendAdapter;
    /**
     * Backing lists handed to the recycler adapters. Replies append to them with addAll and then
     * notify, so the same list objects must stay in place.
     */
    private List<RelatedHouseBean.DataEntity.NearbyHousesEntity> nearbyHouseList = new ArrayList<>();
    private ArrayList<NearbyFoodBean.DataEntity.FiiishGroupEntity.FiiishsEntity> nearbyFoodList = new ArrayList<>();
    private NearbyFoodRecommendAdapter nearbyFoodRecommendAdapter;
    private ReloadReceiver loginSucceedReceiver;
    private LocalBroadcastManager mLocalBroadcastManager;
    /**
     * True when the from_travel_plan_tag extra is set. A successful collection change then posts a
     * "click_collection_house_tag" EventBus message.
     */
    private boolean isTravelPlanTag;
    private PhotoViewPagerAdapter photoAdapter;
    /**
     * Data part of the detail bean. It is set in initViewFromData and turnToHouseMap, and the
     * hunter click needs it non-null.
     */
    private TravelHouseDetailBean.DataEntity houseDetails;
    /**
     * Parsed share reply. The menu button does nothing until it is non-null, and shareItem reads
     * its referral url.
     */
    private ShareHouseBean shareHouseBean;
    /**
     * House picture handed over by onLoadingComplete and used as the share image. It stays null
     * until that load completes.
     */
    private Bitmap bitmap;
    /**
     * Intrinsic pixel height of the star drawable. initView applies it to both rating bars so each
     * bar is one star tall.
     */
    public int height;
    private HouseRatePhotoBean houseRatePhotoBean;

    private static final int WECHAT_POSITION = 1;
    private static final int WEIBO_POSITION = 2;
    private static final int FRIEND_CIRCLE_POSITION = 0;
    private static final int LINK_POSITION = 3;
    public static final int BOTTOM_SHEET_COLUMN_SIZE = 3;
    private static final int NEARBY_FOOD_RECOMMEND_COLUMN_SIZE = 2;

    // 请求标示
    public static final int TAG_GET_HOUSE_DETAILS = 3;
    /**
     * Each tag travels with its request and comes back to onHttpSuccessUI or onHttpFailedUI, where
     * it picks the handler. Values must differ from each other and from 101 and 102, which the
     * collection replies use.
     */
    public static final int TAG_GET_HOUSE_COMMENT_PHOTOS = 4;
    public static final int TAG_GET_RELATED_HOUSES = 6;
    public static final int TAG_GET_ROOM_PRICES = 7;
    private static final int TAG_GET_SHARE_INFO = 2;
    private static final int TAG_IS_BEEN_COLLECTED = 1;
    private static final int TAG_GET_NEARBY_FOOD_POI = 17;
    /**
     * Extra key for the serialized house bean. It is used to read this screen's input and to put
     * the current bean into the passed-back intent.
     */
    public static final String KEY_GET_SEARCH_BEAN = "key_get_search_bean";

    /**
     * Set by the nearby food reply just before the view_house event is sent, so that event reports
     * it.
     */
    private boolean hasFoodNearby;
    /**
     * isFirstScrolledEnd and isFirstViewRoomList make the recommend-area and room-area events fire
     * once per page. isGoBackStatus allows one more event of either kind after a return, and
     * whichever fires first clears it.
     */
    private boolean isFirstScrolledEnd;
    private boolean isGoBackStatus;
    private boolean isInitTag;
    private boolean isFirstViewRoomList;
    /**
     * Pixels the header row has scrolled above the list top. setTopBarVisible compares it with the
     * top layout height.
     */
    private int mCurrentY;
    private boolean isTopVisible;
    private Animation topTitleShow;
    private Animation topTitleHide;
    /**
     * True while the title bar show or hide animation runs. setTopBarVisible starts no new
     * animation until an onAnimationEnd sets it back to false.
     */
    private boolean mIsAnim = false;


    /**
     * Built on the first hunter click and reused afterwards, so it keeps the url and nickname it
     * was built with.
     */
    private FishWebViewDialog hunterInfoDialog;

    private NearbyFoodBean poiFoodNearbyBean;

    /**
     * Holders for the inflated header and footer views, made in initView. Most setup methods reach
     * the header and footer widgets through them.
     */
    private TravelHouseHeaderView travelHouseHeaderView;
    private TravelHouseFooterView travelHouseFooterView;
    private CustomerTipsWindow customerTipsWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // addCenterView must run first because it binds the @Bind fields. initView then builds the
        // header and footer holders that initViewListener, initDate and the recommend setups use,
        // so these calls cannot be reordered.
        super.onCreate(savedInstanceState);
        addCenterView(R.layout.travel_house_detail, TravelHouseDetailsActivity.class);
        titleChangeToTravel();
        topTitle.setTextColor(getColorMethod(R.color.white));
        initView();
        initViewListener();
        initDate();
        initShareData();
        initRecommendData();
        initNearbyFoodRecommend();
        getShareInfo(searchHouses.house_id);
        ivTitleBackground.setVisibility(View.GONE);
        initRegister();
        // Setting isInitTag here makes the first onResume take the else branch of
        // handleGoBackStatus, so opening the page is not counted as a return.
        isInitTag = true;
        isFirstScrolledEnd = false;    //初始化首次滑动到底部的状态为假
        isFirstViewRoomList = false;
        isGoBackStatus = false;
    }

    /**
     * Horizontal list of nearby houses backed by nearbyHouseList. Change animations are turned
     * off, so notifyDataSetChanged redraws items without the change cross-fade.
     */
    private void initRecommendData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ((SimpleItemAnimator)travelHouseFooterView.rvNearbyRecommend.getItemAnimator()).setSupportsChangeAnimations(false);
        travelHouseFooterView.rvNearbyRecommend.setLayoutManager(linearLayoutManager);
        nearbyRecommendAdapter = new NearbyRecommendAdapter(this, nearbyHouseList);
        nearbyRecommendAdapter.setNearbyRecommendClickListener(this);
        travelHouseFooterView.rvNearbyRecommend.setAdapter(nearbyRecommendAdapter);
    }

    /**
     * Two-column grid of nearby restaurants backed by nearbyFoodList. A tap reaches
     * onNearbyFoodItemClick with the restaurant id.
     */
    private void initNearbyFoodRecommend() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, NEARBY_FOOD_RECOMMEND_COLUMN_SIZE);
        ((SimpleItemAnimator)travelHouseFooterView.rvNearbyFoodRecommend.getItemAnimator()).setSupportsChangeAnimations(false);
        travelHouseFooterView.rvNearbyFoodRecommend.setLayoutManager(gridLayoutManager);
        nearbyFoodRecommendAdapter = new NearbyFoodRecommendAdapter(this, nearbyFoodList);
        nearbyFoodRecommendAdapter.setNearbyFoodItemClickListener(this);
        travelHouseFooterView.rvNearbyFoodRecommend.setAdapter(nearbyFoodRecommendAdapter);
    }


    /**
     * Loads the share templates from resources, so it must run before any shareItem call.
     * shareholderAdapter supplies the grid items of the share sheet.
     */
    private void initShareData() {
        wechatShareTitle = ResourceUtils.getString(R.string.recommend_to_you_fish);
        wechatShareContent = ResourceUtils.getString(R.string.house_detail_weibo_share_second_content);
        friendCircleFirstShareTitle = ResourceUtils.getString(R.string.i_recommend_fish);
        friendCircleSecondShareTitle = ResourceUtils.getString(R.string.house_detail_friend_circle_share_second_title);
        weiboFirstShareContent = ResourceUtils.getString(R.string.i_found_in_fish);
        weiboSecondShareContent = ResourceUtils.getString(R.string.house_detail_weibo_share_second_content);
        shareholderAdapter = new ShareholderAdapter(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent without the bean keeps the current house. One with a bean becomes the
        // screen's intent, which initDate reads with its flags.
        if (intent.getSerializableExtra(KEY_GET_SEARCH_BEAN) != null) {
            searchHouses = (SearchHousesBean) intent.getSerializableExtra(KEY_GET_SEARCH_BEAN);
            setIntent(intent);
        }
        // Runs the full load again for whatever house searchHouses now holds. With no bean in the
        // new intent, initDate reads the screen's existing intent again.
        initDate();
        getShareInfo(searchHouses.house_id);
    }

    /**
     * Measures the star drawable first so both rating bars can be sized before the header and
     * footer are attached. The loaded animations slide webTitleLayout in and out on scroll.
     */
    public void initView() {
        Drawable drawable = getResources().getDrawable(R.drawable.icon_star_1);
        height = drawable.getIntrinsicHeight();
        headerView = LayoutInflater.from(this).inflate(R.layout.view_travel_house_header, null);
        footerView = LayoutInflater.from(this).inflate(R.layout.view_travel_house_footer, null);
        travelHouseHeaderView = new TravelHouseHeaderView(headerView);
        travelHouseFooterView = new TravelHouseFooterView(footerView);
        initRatingBarHeight(height, travelHouseHeaderView.rbHouseStar);
        initRatingBarHeight(height, travelHouseFooterView.rbCommentStar);

        // Added here, before initRoomListView sets the adapter. The one header shifts room
        // positions by one, which the item click handler undoes.
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);

        setTopLeftView(com.waka.webview.R.drawable.blue_back_icon);
        showMenuView();
        topLine.setVisibility(View.GONE);
        topRightView.setOnClickListener(this);
        layoutTop.setBackgroundColor(0);   //将头部背景设置为透明
        travelHouseHeaderView.rlHunterContainer.setOnClickListener(this);

        topTitleShow = AnimationUtils.loadAnimation(this, R.anim.app_in_from_top);
        topTitleHide = AnimationUtils.loadAnimation(this, R.anim.app_out_to_top);
    }

    /**
     * Header and footer click targets all route to this activity's onClick, which switches on the
     * view id. The scroll listener drives title visibility and the area events.
     */
    private void initViewListener() {
        travelHouseHeaderView.llCheckInContainer.setOnClickListener(this);
        travelHouseHeaderView.llCheckOutContainer.setOnClickListener(this);
        travelHouseHeaderView.llAddressContainer.setOnClickListener(this);

        travelHouseFooterView.tvAllComment.setOnClickListener(this);
        travelHouseFooterView.expandAllLayout.setOnClickListener(this);
        travelHouseFooterView.llFooterContainer.setOnClickListener(this);
        travelHouseFooterView.llSeeAllContainer.setOnClickListener(this);
        listView.setOnScrollListener(new ListScrollListener());
    }

    /**
     * Overwrites the bar's layout height in pixels and asks for a new layout. The bar must already
     * have layout params, which it has when it comes from an inflated layout.
     */
    public void initRatingBarHeight(int height, RatingBar ratingBar) {
        ViewGroup.LayoutParams ratingBarLayoutParams = ratingBar.getLayoutParams();
        ratingBarLayoutParams.height = height;
        ratingBar.requestLayout();
    }

    /**
     * Listens on the local broadcast manager for the "reload_flag" action. onDestroy unregisters
     * the same receiver.
     */
    public void initRegister() {
        loginSucceedReceiver = new ReloadReceiver();
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("reload_flag");
        mLocalBroadcastManager.registerReceiver(loginSucceedReceiver, intentFilter);
    }

    @Override
    protected void onResume() {
        // Each resume fetches share info and collection state again, rebuilds the share dialog
        // with initView(false) if there is one, and then runs the go-back check.
        super.onResume();
        getShareInfo(searchHouses.house_id);
        if (null != fishShareDialog) {
            fishShareDialog.initView(false);
        }
        isCollected(searchHouses);
        handleGoBackStatus();
    }

    /**
     * A resume counts as a return only when the application goBack flag is set and it is not the
     * first resume after onCreate. On a return the list is scrolled by one pixel with no delay so
     * onScroll runs with isGoBackStatus set; view_house is sent with go_back 1 and the flag is
     * cleared. Example: onCreate sets isInitTag true, so the first resume only clears isInitTag,
     * and a later resume with goBack true takes the first branch.
     */
    private void handleGoBackStatus() {

        if (FishBaseApplication.getInstance().goBack && !isInitTag) {
            isGoBackStatus = true;
            listView.smoothScrollBy(-1, 0);
            trackViewHouseDetail(1);
            FishBaseApplication.getInstance().goBack = false;
        } else {
            isInitTag = false;
        }
    }

    /**
     * Closing the comment window runs the same check as a resume, so a return flagged while the
     * window was open is still handled.
     */
    @Override
    public void onCommentDialogClose() {
        handleGoBackStatus();
    }

    @Override
    protected void onDestroy() {
        // Removes the receiver added in initRegister. The menu dialog's bitmap is recycled only
        // when share info had arrived.
        super.onDestroy();
        if (mLocalBroadcastManager != null) {
            mLocalBroadcastManager.unregisterReceiver(loginSucceedReceiver);
        }

        if (null != shareHouseBean && null != fishMenuDialog) {
            fishMenuDialog.recycleBitmap();
        }
    }

    /**
     * Sent without headers; the reply is stored under TAG_GET_SHARE_INFO.
     */
    private void getShareInfo(String house_id) {
        TravelBaseRequest travelBaseRequest = new TravelBaseRequest();
        AgentClient.getShareInfos(this, house_id, travelBaseRequest, null, TAG_GET_SHARE_INFO);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Sizes the title bar and its background to the base top layout's height, using 200 px
        // while that height is still 0, as it is before layout has run.
        super.onWindowFocusChanged(hasFocus);
        ViewGroup.LayoutParams wblayoutParam = webTitleLayout.getLayoutParams();
        ViewGroup.LayoutParams bgLayoutParam = ivTitleBackground.getLayoutParams();
        wblayoutParam.height = layoutTop.getHeight() != 0 ? layoutTop.getHeight() : 200;
        bgLayoutParam.height = layoutTop.getHeight() != 0 ? layoutTop.getHeight() : 200;
        webTitleLayout.requestLayout();
        ivTitleBackground.requestLayout();
    }

    /**
     * A deep link fills fields of the existing searchHouses. Otherwise the bean and three tags
     * come from the extras, and the bean must then be present because its fields are read next.
     * After showing the name, the favourite icon and the dates, the method shows the loading view
     * and sends the detail, comment photo and related house requests.
     */
    public void initDate() {
        Intent intent = getIntent();
        if (intent != null) {
            Uri deepLink = intent.getData();
            if (deepLink != null) {
                parseDeepLink(deepLink);
            } else {
                searchHouses = (SearchHousesBean) getIntent().getSerializableExtra(KEY_GET_SEARCH_BEAN);
                isTravelPlanTag = getIntent().getBooleanExtra("from_travel_plan_tag", false);
                recommendTag = getIntent().getStringExtra("from_recommend_tag");
                collectionTag = getIntent().getStringExtra("from_travel_collection_page_tag");
            }
        }
        webTitle.setText(searchHouses.house_name);
        setTopRightView(searchHouses.isCollection ? R.drawable.favorited_icon : R.drawable.favorites_icon);
        changeMoreMenuView(false);
        isCollectionCopy = searchHouses.isCollection;
        isCollected(searchHouses);
        initDateView();
        showFishLoadingView();
        start_time = System.currentTimeMillis();
        getHouseDetail(searchHouses);
        getHouseCommentPhotos();
        getRelatedHouses();
    }

    /**
     * Saves a history row built from searchHouses and the detail reply, so it may only run after
     * travelHouseDetailBean holds a successful reply. A database error is only printed.
     */
    private void addHistoryInfo() {
        HistoryInfoDao historyInfoDao = new HistoryInfoDao();
        HistoryInfo historyInfo = new HistoryInfo();
        historyInfo.setHouseId(searchHouses.house_id);
        historyInfo.setHouseName(searchHouses.house_name);
        historyInfo.setCityName(travelHouseDetailBean.getData().getCity_name());
        historyInfo.setAreaName(travelHouseDetailBean.getData().getLocation_tag_name());
        historyInfo.setImageUrl(travelHouseDetailBean.getData().getPicture_url());
        historyInfo.setIsCollection(searchHouses.isCollection + "");
        historyInfo.setTime(System.currentTimeMillis());
        try {
            historyInfoDao.addHistoryInfo(historyInfo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Paths that do not start with HOUSE_DETAIL_DEEP_LINK leave searchHouses unchanged. A missing
     * query parameter sets its field to null: "/houseDetail?houseId=12&houseName=A" gives id "12",
     * name "A" and null dates.
     */
    private void parseDeepLink(Uri deepLink) {
        if (deepLink.getPath().startsWith(HOUSE_DETAIL_DEEP_LINK)) {
            searchHouses.house_id = deepLink.getQueryParameter("houseId");
            searchHouses.start_day = deepLink.getQueryParameter("startDay");
            searchHouses.end_day = deepLink.getQueryParameter("endDay");
            searchHouses.house_name = deepLink.getQueryParameter("houseName");
        }
    }

    /**
     * The body carries only the two dates, and the house id goes as a separate argument. The reply
     * comes back as TAG_GET_HOUSE_DETAILS.
     */
    public void getHouseDetail(SearchHousesBean searchHouses) {
        HouseDetails houseDetails = new HouseDetails();
        houseDetails.start_day = searchHouses.start_day;
        houseDetails.end_day = searchHouses.end_day;
        AgentClient.getHouseDetailInfos(this, getHeaders(), TAG_GET_HOUSE_DETAILS, searchHouses.house_id, houseDetails);
    }

    public void getHouseCommentPhotos() {
        AgentClient.getHouseCommetPhotos(this, getHeaders(), TAG_GET_HOUSE_COMMENT_PHOTOS, searchHouses.house_id);
    }

    /**
     * Sends the same date body as getHouseDetail; nearby houses from the reply are appended to the
     * footer list.
     */
    public void getRelatedHouses() {
        HouseDetails houseDetails = new HouseDetails();
        houseDetails.start_day = searchHouses.start_day;
        houseDetails.end_day = searchHouses.end_day;
        AgentClient.getRelatedHouses(this, getHeaders(), TAG_GET_RELATED_HOUSES, searchHouses.house_id, houseDetails);
    }

    /**
     * Sent after a successful detail reply and again from updateBaseView. The reply's rooms are
     * merged into the detail bean.
     */
    public void getRoomPrices() {
        HouseDetails houseDetails = new HouseDetails();
        houseDetails.start_day = searchHouses.start_day;
        houseDetails.end_day = searchHouses.end_day;
        AgentClient.getRoomPrices(this, getHeaders(), TAG_GET_ROOM_PRICES, searchHouses.house_id, houseDetails);
    }

    /**
     * Reads coordinates and ids from the detail reply, so it is called only from that reply's
     * success branch. Numeric ids become strings by concatenation with "".
     */
    public void getNearbyFoodPoi() {

        NearbyPOIRequest request = new NearbyPOIRequest();
        request.latitude = travelHouseDetailBean.getData().getLatitude();
        request.longitude = travelHouseDetailBean.getData().getLongitude();
        request.country_id = travelHouseDetailBean.getData().getCountry_id() + "";
        request.city_id = travelHouseDetailBean.getData().getCity_id() + "";
        AgentClient.getNearbyFoodPoi(this, null, TAG_GET_NEARBY_FOOD_POI, request);
    }

    /**
     * Returns null instead of an empty map when there is no referer. Example: recommendTag "x",
     * which headerMap maps to "y", gives {Action-Referer: y}; an empty or unmapped tag gives null.
     */
    public HashMap<String, String> getHeaders() {
        String referer = TextUtils.isEmpty(recommendTag) ? null : AnalyticsUtil.headerMap.get(recommendTag);
        HashMap<String, String> headerMap = null;
        if (!TextUtils.isEmpty(referer)) {
            headerMap = new HashMap<>();
            headerMap.put("Action-Referer", referer);
        }
        return headerMap;
    }

    public void initViewFromData() {

        // The first reply whose data has rooms builds the header, room list and footer. Later
        // replies find roomListAdapter set and refresh only the adapter and the footer, so the
        // header keeps its first content.
        houseDetails = travelHouseDetailBean.getData();

        // The listener is this activity, and onLoadingComplete keeps the loaded picture as the
        // share image.
        ImageLoader.getInstance().loadImage(houseDetails.getPicture_url(), this);
        if (roomListAdapter == null) {

            initHeaderView(houseDetails);

            initRoomListView(houseDetails);

            initFooterView(houseDetails);

        } else {
            roomListAdapter.setSearchHouses(searchHouses);
            roomListAdapter.setDataEntity(houseDetails);
            roomListAdapter.notifyDataSetChanged();
            initFooterView(houseDetails);
        }
    }

    /**
     * A rate count of 0 hides the whole rating block. Otherwise the score goes through a string to
     * float for the bar, so a score of 4.5 shows 4.5 stars.
     */
    private void initFooterView(TravelHouseDetailBean.DataEntity houseDetails) {
        if (houseDetails.getRate_count() == 0) {
            travelHouseFooterView.llRateCommentContainer.setVisibility(View.GONE);
        } else {
            travelHouseFooterView.llRateCommentContainer.setVisibility(View.VISIBLE);
            travelHouseFooterView.rbCommentStar.setRating(Float.valueOf("" + houseDetails.getRates_score()));
            travelHouseFooterView.commentNum.setText(MessageFormat.format(getResources().getString(R.string.comment_like), houseDetails.getRate_count()));
            initRateView(houseDetails);
        }
    }


    /**
     * Removes old rows first so a repeated call does not double them, then adds one RateItemView
     * per rate. Each view is attached before initData fills it.
     */
    private void initRateView(TravelHouseDetailBean.DataEntity houseDetails) {
        travelHouseFooterView.llRateInfoContainer.removeAllViews();
        int rateHouseListSize = houseDetails.getRates().size();
        for (int i = 0; i < rateHouseListSize; i++) {
            TravelHouseDetailBean.DataEntity.RatesEntity ratesEntity = houseDetails.getRates().get(i);
            RateItemView rateItemView = new RateItemView(this);
            travelHouseFooterView.llRateInfoContainer.addView(rateItemView);
            rateItemView.initData(ratesEntity);
        }
    }

    private void initHeaderView(TravelHouseDetailBean.DataEntity houseDetails) {
        // Any photo tap opens the picture page for the whole house; the tapped position is not
        // used.
        photoAdapter = new PhotoViewPagerAdapter(this, houseDetails.getPictures(), new PhotoViewPagerAdapter.PhotoAdapterInterface() {
            @Override
            public void onClickImageView(int photoPos) {
                showHouseImg(searchHouses.house_id, searchHouses.house_name);
            }

        }, -1);
        travelHouseHeaderView.viewPager.setAdapter(photoAdapter);

        travelHouseHeaderView.tvHouseName.setText(houseDetails.getName());

        String roomPhotoNum = houseDetails.getPicture_count() + " " + getStringMethod(R.string.room_photo_count);
        travelHouseHeaderView.tvPhotoNum.setText(roomPhotoNum);

        travelHouseHeaderView.tvHouseAddress.setText(houseDetails.getLocation());

        // With no rates, the star block is swapped for a reward line built by formatting the rate
        // reward into its template.
        if (houseDetails.getRate_count() > 0) {
            travelHouseHeaderView.llStarContainer.setVisibility(View.VISIBLE);
            travelHouseHeaderView.tvReward.setVisibility(View.GONE);
            travelHouseHeaderView.rbHouseStar.setRating(Float.valueOf("" + houseDetails.getRates_score()));
            travelHouseHeaderView.tvCommentNum.setText(MessageFormat.format(getResources().getString(R.string.comment_title), houseDetails.getRate_count()));
        } else {
            String reward = MessageFormat.format(ResourceUtils.getString(R.string.order_comment_to_take_money), houseDetails.getRate_reward());
            travelHouseHeaderView.llStarContainer.setVisibility(View.GONE);
            travelHouseHeaderView.tvReward.setVisibility(View.VISIBLE);
            travelHouseHeaderView.tvReward.setText(reward);
        }

        // Hunter info must be non-null here. The recommend block is shown only for a non-empty
        // slogan, whose text is trimmed.
        ImageLoader.getInstance().displayImage(houseDetails.getHunter_info().getAvatar_url(), travelHouseHeaderView.ivHunterAvatar, GlobalField.imageOptions);
        travelHouseHeaderView.tvNickname.setText(houseDetails.getHunter_info().getNickname());
        if (!TextUtils.isEmpty(houseDetails.getSlogans())) {
            travelHouseHeaderView.rlHunterContainer.setVisibility(View.VISIBLE);
            travelHouseHeaderView.tvRecommendContent.setText(houseDetails.getSlogans().trim());
        } else {
            travelHouseHeaderView.rlHunterContainer.setVisibility(View.GONE);
        }
    }

    /**
     * A null room list sets nothing and leaves roomListAdapter null, so the next detail reply
     * rebuilds the header. Three rooms or fewer hide the expand row; with more it stays, and its
     * label shows the full count.
     */
    private void initRoomListView(final TravelHouseDetailBean.DataEntity dataEntity) {
        if (dataEntity.getRooms() != null) {
            final int size = dataEntity.getRooms().size();
            if (size <= 3) {
                travelHouseFooterView.expandAllLayout.setVisibility(View.GONE);
            }
            travelHouseFooterView.expandAll.setText(MessageFormat.format(getStringMethod(R.string.expand_all_house), size));
            roomListAdapter = new RoomListAdapter(this, dataEntity);
            roomListAdapter.setSearchHouses(searchHouses);
            listView.setAdapter(roomListAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 is the header and size+1 the footer, so only 1..size are rooms.
                    // Example: with 5 rooms, a tap at position 3 opens rooms.get(2).
                    if (position >= 1 && position <= size) {
                        RoomsEntity roomsEntity = dataEntity.getRooms().get(position - 1);
                        if (roomsEntity != null) {
                            showRoom(roomsEntity.getId(), roomsEntity.getName());
                        }
                    }
                }

            });
        }
    }

    /**
     * Appends nearby houses to the shared list and notifies the adapter. A null list leaves it
     * unchanged.
     */
    private void initRecommendView(RelatedHouseBean relatedHouseBean) {
        if (relatedHouseBean.getData().getNearby_houses() != null) {
            nearbyHouseList.addAll(relatedHouseBean.getData().getNearby_houses());
            nearbyRecommendAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void addCenterView(int xmlId, Class<?> activity) {
        // Inserts the layout at index 1 of baseView, above the lower bar. ButterKnife.bind must
        // come after addView because it looks up the bound ids among the activity's views.
        centerView = LayoutInflater.from(this).inflate(xmlId, null);
        RelativeLayout.LayoutParams layLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layLayoutParams.addRule(RelativeLayout.ABOVE, R.id.rll_base_blewcenter);
        baseView.addView(centerView, 1, layLayoutParams);
        ButterKnife.bind(this);
        initFindViewById(baseView, activity);
    }

    /**
     * Picks the filled or empty favourite icon from searchHouses.isCollection.
     */
    private void updateCollectionView() {
        if (isTopVisible) {
            setTopRightView(searchHouses.isCollection ? R.drawable.favorited_icon : R.drawable.favorites_icon);
        } else {
            setTopRightView(searchHouses.isCollection ? R.drawable.favorited_icon : R.drawable.favorites_icon);
        }
    }

    /**
     * Asks the server only when logged in. The reply under TAG_IS_BEEN_COLLECTED sets
     * isCollection.
     */
    private void isCollected(SearchHousesBean house) {
        if (GlobalData.isLogin()) {
            AgentClient.isCollected(this, null, TAG_IS_BEEN_COLLECTED, house.house_id, new TravelBaseRequest());
        }
    }

    /**
     * The window is built on first use with searchHouses and reused afterwards. Each call shows it
     * with the current dates.
     */
    public void selectDate() {
        if (null == travelChoiceDateWindow) {
            initAnimation(200L);
            travelChoiceDateWindow = new TravelChoiceDateWindow(this, searchHouses);
            travelChoiceDateWindow.setTag(1);
            travelChoiceDateWindow.setSearchHouses(searchHouses);
        }
        travelChoiceDateWindow.show(false, searchHouses.start_day, searchHouses.end_day);
    }

    /**
     * Acts only while the bar is not VISIBLE. The bar becomes visible at animation start; at the
     * end the menu and favourite icon switch to bar mode and mIsAnim is cleared.
     */
    public void showHouseTop() {
        if (webTitleLayout.getVisibility() != View.VISIBLE) {

            webTitleLayout.startAnimation(topTitleShow);
            mIsAnim = true;
            topTitleShow.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    webTitleLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    webTitleLayout.clearAnimation();
                    mIsAnim = false;
                    changeMoreMenuView(true);
                    setTopRightView(searchHouses.isCollection ? R.drawable.favorited_icon : R.drawable.favorites_icon);
                }
            });
        }
    }

    /**
     * Mirrors showHouseTop. The menu switches back at animation start, and at the end the bar
     * becomes INVISIBLE, not GONE, so it keeps its layout space.
     */
    @JavascriptInterface
    public void hideHouseTop() {
        if (webTitleLayout.getVisibility() == View.VISIBLE) {

            webTitleLayout.startAnimation(topTitleHide);
            mIsAnim = true;
            topTitleHide.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                    changeMoreMenuView(false);
                    setTopRightView(searchHouses.isCollection ? R.drawable.favorited_icon : R.drawable.favorites_icon);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    webTitleLayout.setVisibility(View.INVISIBLE);
                    webTitleLayout.clearAnimation();
                    mIsAnim = false;
                }
            });
        }
    }

    /**
     * Opens another details page with only id and name, so that page has no dates.
     */
    public void showHouse(String house_name, String house_id) {
        SearchHousesBean housesBean = new SearchHousesBean();
        housesBean.house_id = house_id;
        housesBean.house_name = house_name;
        AppUtils.jumpToHouseDetailsPage(this, housesBean);
    }

    /**
     * Writes the given id and name into the shared searchHouses before passing it to the picture
     * page.
     */
    public void showHouseImg(String houseId, String houseName) {
        searchHouses.house_id = houseId;
        searchHouses.house_name = houseName;
        AppUtils.jumpToCheckPicturePage(this, searchHouses);
    }

    /**
     * Passes the whole searchHouses bean, dates included, to the room page.
     */
    public void showRoom(String roomId, String roomName) {
        AppUtils.jumpToRoomDetailsPage(this, roomId, roomName, searchHouses, true);
    }

    /**
     * The map page receives a HouseBean under "key_get_house_bean" and entrance value 1.
     */
    public void showHouseMap(String houseID, String houseName, String location, double lng, double lat, String near_info) {
        HouseBean houseBean = new HouseBean();
        houseBean.house_id = houseID;
        houseBean.house_name = houseName;
        houseBean.lng = lng;
        houseBean.lat = lat;
        houseBean.location = location;
        houseBean.near_infos = near_info;
        Intent intent = new Intent(this, TravelCheckMapActivity.class);
        intent.putExtra("key_get_house_bean", houseBean);
        intent.putExtra("key_get_entrance", 1);
        startActivity(intent);
    }

    /**
     * A new comment window is made on each call. This activity registers as its close listener so
     * handleGoBackStatus runs on close.
     */
    public void showRates(String houeID) {
        UrlCommentBean urlCommentBean = new UrlCommentBean();
        urlCommentBean.rateable_id = houeID;
        customerTipsWindow = new CustomerTipsWindow(this, AgentClient.getUrlComment(urlCommentBean), "");
        customerTipsWindow.setCommentDialogCloseListener(this);
        customerTipsWindow.show();
    }

    @Override
    public void updateBaseView() {
        // Marks the page updated, stores the current bean as the passed-back intent, refreshes the
        // date text and asks for room prices for the current dates.
        setUpdate(true);
        Intent intent = new Intent();
        intent.putExtra(KEY_GET_SEARCH_BEAN, searchHouses);
        setPassintent(intent);
        initDateView();
        showProgress();
        getRoomPrices();
    }

    /**
     * Shows each date with its weekday appended. An empty date leaves the old text in place.
     */
    private void initDateView() {
        if (!TextUtils.isEmpty(searchHouses.start_day)) {
            String checkInDate = searchHouses.start_day + AppUtils.getDayOfWeek(searchHouses.start_day);
            travelHouseHeaderView.tvCheckIn.setText(checkInDate);
        }

        if (!TextUtils.isEmpty(searchHouses.end_day)) {
            String checkOutDate = searchHouses.end_day + AppUtils.getDayOfWeek(searchHouses.end_day);
            travelHouseHeaderView.tvCheckOut.setText(checkOutDate);
        }
    }

    /**
     * Only failures of the detail, related house, 101 and 102 requests reach the base handler.
     * Failures of photos, prices, share info, nearby food and the collected check are silent.
     */
    @Override
    public void onHttpFailedUI(int TAG, int errCode, String errString) {
        switch (TAG) {
            case TAG_GET_HOUSE_DETAILS:
                super.onHttpFailedUI(TAG, errCode, errString);
                break;
            case TAG_GET_RELATED_HOUSES:
                super.onHttpFailedUI(TAG, errCode, errString);
                break;
            case 101:
                super.onHttpFailedUI(TAG, errCode, errString);
                break;
            case 102:
                super.onHttpFailedUI(TAG, errCode, errString);
                break;
            default:
                break;
        }
    }


    @Override
    public void onHttpSuccessUI(int TAG, String json) {
        switch (TAG) {
            case TAG_GET_HOUSE_DETAILS:
                // The loading view is hidden even when parsing fails. Only a "success" status
                // fills the views, saves history and sends the nearby food and room price
                // requests, which read this bean.
                travelHouseDetailBean = SerializeUtils.fromJson(json, TravelHouseDetailBean.class);
                hideFishLoadingView();
                if (null != travelHouseDetailBean && "success".equals(travelHouseDetailBean.status)) {
                    initViewFromData();
                    addHistoryInfo();
                    start_time = 0;
                    getNearbyFoodPoi();
                    getRoomPrices();
                }
                break;
            case TAG_GET_HOUSE_COMMENT_PHOTOS:
                setHousePhoto(json);
                break;
            case TAG_GET_RELATED_HOUSES:
                RelatedHouseBean relatedHouseBean = SerializeUtils.fromJson(json, RelatedHouseBean.class);
                if (relatedHouseBean != null && relatedHouseBean.getData() != null) {
                    initRecommendView(relatedHouseBean);
                }
                break;
            // Merged only when the reply has rooms; one without data, or no JSON, is skipped.
            case TAG_GET_ROOM_PRICES:
                RoomPriceBean roomPriceBean = SerializeUtils.fromJson(json, RoomPriceBean.class);
                if (roomPriceBean != null && roomPriceBean.getData() != null
                        && roomPriceBean.getData().getRooms() != null && roomPriceBean.getData().getRooms().size() > 0) {
                    // fillTravelHouseDetailBean returns the bean to keep. The adapter is refreshed
                    // only if the room list was built.
                    travelHouseDetailBean = TravelHouseDetailBean.fillTravelHouseDetailBean(travelHouseDetailBean, roomPriceBean);
                    if (null != travelHouseDetailBean && null != roomListAdapter) {
                        roomListAdapter.setDataEntity(travelHouseDetailBean.getData());
                        roomListAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case TAG_GET_SHARE_INFO:
                // Stored even if parsing yields null, and a null value keeps the share button
                // inactive.
                shareHouseBean = SerializeUtils.fromJson(json, ShareHouseBean.class);
                break;
            case TAG_GET_NEARBY_FOOD_POI:
                poiFoodNearbyBean = SerializeUtils.fromJson(json, NearbyFoodBean.class);
                if (poiFoodNearbyBean != null && poiFoodNearbyBean.getData() != null &&
                        poiFoodNearbyBean.getData().getFiiishGroup() != null &&
                        poiFoodNearbyBean.getData().getFiiishGroup().getFiiishs() != null &&
                        poiFoodNearbyBean.getData().getFiiishGroup().getFiiishs().size() > 0) {
                    // Both branches send view_house with go_back 0 after setting hasFoodNearby, so
                    // the event carries the result of this reply.
                    hasFoodNearby = true;
                    travelHouseFooterView.rlNearbyFoodContainer.setVisibility(View.VISIBLE);
                    nearbyFoodList.addAll(poiFoodNearbyBean.getData().getFiiishGroup().getFiiishs());
                    nearbyFoodRecommendAdapter.notifyDataSetChanged();
                    trackViewHouseDetail(0);   // view_house action 0 为进入页面的
                } else {
                    hasFoodNearby = false;
                    travelHouseFooterView.rlNearbyFoodContainer.setVisibility(View.GONE);
                    trackViewHouseDetail(0);
                }
                break;
            // Both tags use one handler, which reads the tag to decide the new collected state.
            case 101:
            case 102:
                setCollectionState(TAG, json);
                break;
            case TAG_IS_BEEN_COLLECTED:
                // Any status other than "success" counts as not collected.
                TravelBaseBean travelBaseBean = SerializeUtils.fromJson(json, TravelBaseBean.class);
                searchHouses.isCollection = ("success".equals(travelBaseBean.status) ? true : false);
                updateCollectionView();
                break;
            default:
                break;
        }
    }

    private void setHousePhoto(String json) {

        // Kept in a field because the click handler passes the whole bean, together with the
        // tapped position, to the photo page.
        houseRatePhotoBean = SerializeUtils.fromJson(json, HouseRatePhotoBean.class);
        if (houseRatePhotoBean != null) {
            if ("success".equals(houseRatePhotoBean.status)) {

                HouseRatesPhotoAdapter houseRatesPhotoAdapter = new HouseRatesPhotoAdapter(this, houseRatePhotoBean);
                travelHouseFooterView.ratesPhotos.setAdapter(houseRatesPhotoAdapter);
                travelHouseFooterView.ratesPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(TravelHouseDetailsActivity.this, TravelRatePhotoActivity.class);
                        intent.putExtra("key_get_allphoto_bean", houseRatePhotoBean);
                        intent.putExtra("key_get_photo_position", position);
                        startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * On success the state follows the tag, with 101 meaning collected and 102 not, and the
     * history row and toast follow. On any other status the flag is inverted and the server
     * message is shown. Either way setUpdate(true) runs when the state now differs from
     * isCollectionCopy, for example loaded false and now true. When opened from the collection
     * page, the bean is also stored as the passed-back intent.
     */
    private void setCollectionState(int TAG, String json) {
        TravelBaseBean travelBaseBean = SerializeUtils.fromJson(json, TravelBaseBean.class);
        if (travelBaseBean == null) {
            return;
        }
        if ("success".equals(travelBaseBean.status)) {
            if (isTravelPlanTag) {
                EventBus.getDefault().post(new MessageEvent("click_collection_house_tag"));
            }
            searchHouses.isCollection = (TAG == 101) ? true : false;
            if (searchHouses.isCollection != isCollectionCopy) {
                setUpdate(true);
            }
            updateCollectionView();
            updateHistoryInfo(searchHouses.isCollection);
            AlertUtils.showToastView(this, R.drawable.icon_check_ok, getStringMethod(R.string.operation_success));
        } else {
            searchHouses.isCollection = !searchHouses.isCollection;
            if (searchHouses.isCollection != isCollectionCopy) {
                setUpdate(true);
            }
            updateCollectionView();
            AlertUtils.showToastView(this, 0, travelBaseBean.msg);
        }
        if (!TextUtils.isEmpty(collectionTag) && "travel_collection".equals(collectionTag)) {
            setUpdate(true);
            Intent intent = new Intent();
            intent.putExtra(KEY_GET_SEARCH_BEAN, searchHouses);
            setPassintent(intent);
        }
    }

    /**
     * Updates the stored collected flag of this house's history row. A database error is only
     * printed.
     */
    private void updateHistoryInfo(boolean isClollection) {
        HistoryInfoDao historyInfoDao = new HistoryInfoDao();
        try {
            historyInfoDao.updateHistoryInfo(searchHouses.house_id, isClollection);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 256 refreshes and, when logged in, repeats the collection call with the current
        // flag. Request 274 asks the share dialog for its code. Request 262 sets collected on
        // RESULT_OK and not collected on RESULT_CANCELED, then redraws the icon in every case.
        switch (requestCode) {
            case 256:
                updateRequest();
                if (GlobalData.isLogin() && searchHouses != null) {
                    AppUtils.collection(this, searchHouses.house_id, searchHouses.isCollection);
                }
                break;
            case 274:
                if (null != fishShareDialog) {
                    fishShareDialog.getMyCode();
                }
            break;
            case 262:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        searchHouses.isCollection = true;
                        setUpdate(true);
                        break;
                    case Activity.RESULT_CANCELED:
                        searchHouses.isCollection = false;
                        break;
                    default:
                        break;
                }
                setTopRightView(searchHouses.isCollection ? R.drawable.favorited_icon : R.drawable.favorites_icon);
                break;
            default:
                break;
        }
    }

    /**
     * Missing coordinates become 0.0. Text that is not a number throws NumberFormatException.
     * Before the house's details have come, there is no map to open.
     */
    private void turnToHouseMap() {
        if (null == travelHouseDetailBean) {
            return;
        }
        // Reads the data fresh from the bean, so the map always uses the latest detail reply.
        houseDetails = travelHouseDetailBean.getData();
        if (null != houseDetails) {
            Double lng = 0.0;
            Double lat = 0.0;
            if (!TextUtils.isEmpty(houseDetails.getLongitude())) {
                lng = Double.parseDouble(houseDetails.getLongitude());
            }
            if (!TextUtils.isEmpty(houseDetails.getLatitude())) {
                lat = Double.parseDouble(houseDetails.getLatitude());
            }
            showHouseMap(houseDetails.getId(), houseDetails.getName(), houseDetails.getLocation(), lng, lat, houseDetails.getTraffic_info());

        }
    }

    @Override
    public void onClick(View v) {
        // Switches on the clicked view id, and unmatched ids go to the base class. The share sheet
        // waits for share info and the hunter dialog waits for details.
        switch (v.getId()) {
            case R.id.btn_title_right:
                // The current flag goes with the call, so the call is based on the state as shown.
                AppUtils.collection(this, searchHouses.house_id, searchHouses.isCollection);
                break;
            case R.id.btn_title_menu:
                if (null != shareHouseBean) {
                    clickShareButton();
                }
                break;
            case R.id.view_travel_house_footer_ll_expand_all_container:
                // Expanding shows every room and hides the expand row for the rest of this page's
                // life.
                if (roomListAdapter != null) {
                    roomListAdapter.setExpand(true);
                    roomListAdapter.notifyDataSetChanged();
                    travelHouseFooterView.expandAllLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.view_travel_house_footer_tv_all_comment:
                showRates(searchHouses.house_id);
                break;
            case R.id.view_travel_house_footer_ll_see_all_container:
                jumpToNearbyPoiList();
                break;
            case R.id.view_travel_house_header_ll_address_container:
                turnToHouseMap();
                break;
            case R.id.view_travel_house_header_rl_hunter_recommend_container:
                if (houseDetails != null) {
                    if (hunterInfoDialog == null) {
                        hunterInfoDialog = new FishWebViewDialog(this, houseDetails.getHunter_info().getUrl(), houseDetails.getHunter_info().getNickname());
                        hunterInfoDialog.setBottomVisibility(View.GONE);
                    }
                    hunterInfoDialog.show();
                }
                break;
            case R.id.view_travel_house_header_ll_select_check_in_container:
            case R.id.view_travel_house_header_ll_select_check_out_container:
                selectDate();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Does nothing before the nearby food reply. After it, the reply must hold data and a group,
     * because both are read without checks; the group's title request goes to the list page.
     */
    private void jumpToNearbyPoiList() {
        if (null != poiFoodNearbyBean) {
            Intent intent = new Intent(this, POIFiiishListActivity.class);
            intent.putExtra("houseName", searchHouses.house_name);
            intent.putExtra("titleRequestBean", poiFoodNearbyBean.getData().getFiiishGroup().getTitle_req());
            startActivity(intent);
        }
    }

    /**
     * Opens a bottom sheet grid with BOTTOM_SHEET_COLUMN_SIZE columns, and a tap reaches
     * ShareItemClickListener.
     */
    private void clickShareButton() {
        AlertUtils.showPopupWindow(this, new GridHolder(BOTTOM_SHEET_COLUMN_SIZE), shareholderAdapter,
                Gravity.BOTTOM, null, new ShareItemClickListener(), null, null);
    }

    @Override
    public void onSimilarityRecommendClick(String houseId, String houseName) {
        showHouse(houseName, houseId);
    }

    @Override
    public void onNearbyRecommendClick(String houseId, String houseName) {
        trackClickHouseRecommendButton(houseId);
        showHouse(houseName, houseId);
    }

    @Override
    public void onNearbyFoodItemClick(String restaurantId) {
        Intent intent = new Intent(this, RestaurantDetailActivity.class);
        intent.putExtra("restaurant_id", restaurantId);
        startActivity(intent);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    /**
     * Keeps the picture requested in initViewFromData for the share calls. The other callbacks do
     * nothing, so a failed load leaves the earlier value, which is null on the first load.
     */
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        bitmap = loadedImage;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

    /**
     * Runs the share for the tapped position and then dismisses the sheet.
     */
    public class ShareItemClickListener implements OnItemClickListener {
        @Override
        public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
            selectShareItem(position);
            dialog.dismiss();
        }
    }

    /**
     * Tracks room and recommend area views and shows or hides the title bar on every scroll
     * callback.
     */
    public class ListScrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            Log.d("ListViewScroll", "firstVisibleItem: " + firstVisibleItem + "visibleItemCount" + visibleItemCount + "totalItemCount" + totalItemCount);
            // Every row, header and footer included, fits on screen and the list is not empty, so
            // the room area is counted as seen. That event fires once per page and once more after
            // a return.
            if (totalItemCount - visibleItemCount == 0 && totalItemCount != 0){
                Log.d("ViewRoomList","trackEvent-->");
                if(!isFirstViewRoomList) {

                    trackViewHouseRoomArea();
                    isFirstViewRoomList=true;
                }

                if(isGoBackStatus){

                    trackViewHouseRoomArea();
                    isGoBackStatus=false;

                }
            }
            int lasVisibleItemIndex = listView.getLastVisiblePosition();
            // True when the last visible row is the footer and the first visible row is one of the
            // last two. Example: with 8 items, last visible 7 and first visible 6 or 7 mark the
            // end. The application flag follows that state on every callback.
            if ((lasVisibleItemIndex == totalItemCount - 1) && ((firstVisibleItem == totalItemCount - 2) || (firstVisibleItem == totalItemCount - 1))) {

                FishBaseApplication.getInstance().isViewHouseRecommend=true;

                scrollEnd();  //当滑动到最后一项，并且滚动调为上一项

            }else {
                FishBaseApplication.getInstance().isViewHouseRecommend=false;
            }
            setTopBarVisible(firstVisibleItem);
        }
    }

    /**
     * While the header row is first, the bar shows once the header has scrolled further up than
     * the top layout's height. Example: a top height of 150 and a header top of -200 give
     * mCurrentY 200, so the bar shows. When any later row is first, the bar always shows.
     */
    private void setTopBarVisible(int firstVisibleItem) {
        // 滑动listview改变top的显示隐藏
        if (firstVisibleItem == 0) {

            View firstView = listView.getChildAt(0);
            if (firstView != null && !mIsAnim) {
                mCurrentY = -firstView.getTop();
                if (mCurrentY > layoutTop.getHeight()) {
                    isTopVisible = true;
                    showHouseTop();
                } else {
                    isTopVisible = false;
                    hideHouseTop();
                }
            }
        } else {
            showHouseTop();
        }
    }


    // 返回键：记录返回状态并关闭页面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets goBack before finishing, so a details page resumed afterwards takes the return
        // branch of handleGoBackStatus. The key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            FishBaseApplication.getInstance().goBack=true;
            finish();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public void closeSelf() {
        // Sets the same flag as the back key for the base class's close path.
        FishBaseApplication.getInstance().goBack=true;
        super.closeSelf();
    }

    /**
     * Sends the recommend-area event once per page and once more after a return. Both branches can
     * run in one call, so reaching the end for the first time right after a return sends two
     * events.
     */
    private void scrollEnd() {
        if (!isFirstScrolledEnd) {
            trackViewRecommendArea();
            isFirstScrolledEnd = true;
        }

        if(isGoBackStatus){
            trackViewRecommendArea();

            isGoBackStatus=false;
        }

    }

    /**
     * 获取当前页面的页面名称
     */
    @Override
    public String getPageName() {
        // Appends "-" and the house name when there is a bean, so name A gives the fixed title
        // followed by "-A".
        String page = "";
        if (searchHouses != null) {
            page += "-" + searchHouses.house_name;
        }
        return "住宿详情页面" + page;
    }
    /**
     * go_back 0 marks the entry event sent from the nearby food reply, and 1 marks a return from
     * handleGoBackStatus. has_food_nearby is whatever the last food reply set, and false before
     * any.
     */
    private void trackViewHouseDetail(int isGoBack) {
        HouseDetailBackBean houseDetailBackBean=new HouseDetailBackBean();
        houseDetailBackBean.go_back=isGoBack;
        houseDetailBackBean.event_name="view_house";
        houseDetailBackBean.options.id=searchHouses.house_id;
        houseDetailBackBean.options.start_day=searchHouses.start_day;
        houseDetailBackBean.options.end_day=searchHouses.end_day;
        houseDetailBackBean.options.has_food_nearby=String.valueOf(hasFoodNearby);
        AnalyticsUtil.trackEvent(this,houseDetailBackBean);
    }

    /**
     * Room-area, recommend-area and recommend-button events all send go_back 0 and only a house
     * id. The button event uses the clicked house's id, not this page's.
     */
    private void trackViewHouseRoomArea() {
        Log.d("ViewRoomList","trackViewHouseRoomArea-->");
        HouseDetailTrackEvent houseDetailTrackEvent=new HouseDetailTrackEvent();
        houseDetailTrackEvent.options.id=searchHouses.house_id;
        houseDetailTrackEvent.go_back=0;
        houseDetailTrackEvent.event_name="view_house_room_area";
        AnalyticsUtil.trackEvent(this, houseDetailTrackEvent);
    }


    private void trackViewRecommendArea(){
        HouseDetailTrackEvent houseDetailTrackEvent=new HouseDetailTrackEvent();
        houseDetailTrackEvent.options.id=searchHouses.house_id;
        houseDetailTrackEvent.go_back=0;
        houseDetailTrackEvent.event_name="view_house_recommend_area";
        AnalyticsUtil.trackEvent(this,houseDetailTrackEvent);

    }

    private void trackClickHouseRecommendButton(String houseId){

        HouseDetailTrackEvent houseDetailTrackEvent=new HouseDetailTrackEvent();
        houseDetailTrackEvent.options.id=houseId;
        houseDetailTrackEvent.go_back=0;
        houseDetailTrackEvent.event_name="click_recommend_house_btn";
        AnalyticsUtil.trackEvent(this,houseDetailTrackEvent);


    }


    /**
     * When not logged in, it opens sign-in instead of sharing. When logged in, it shares at once.
     */
    private void selectShareItem(int position) {
        if (!GlobalData.isLogin()) {
            Intent intent = new Intent(this, SignInActivity.class);
            startActivityForResult(intent, SHAREHOLDER_LOGIN_SUCCEED_FLAG);
        } else {
            shareItem(position);
        }
    }

    /**
     * Positions follow the sheet: FRIEND_CIRCLE_POSITION 0, WECHAT_POSITION 1, WEIBO_POSITION 2,
     * LINK_POSITION 3. shareHouseBean must be set, which onClick checks before opening the sheet,
     * and bitmap may still be null. Example: for position 0, the first title formatted with the
     * name is joined to the second title by a full-width comma.
     */
    private void shareItem(int position) {
        String content;
        switch (position) {
            case FRIEND_CIRCLE_POSITION:
                content = MessageFormat.format(friendCircleFirstShareTitle, searchHouses.house_name) + "，" + friendCircleSecondShareTitle;
                ShareUtils.shareToWechatCircle(this, content, bitmap, shareHouseBean.data.referral_url);
                break;
            case WECHAT_POSITION:
                String wechatTitle = MessageFormat.format(wechatShareTitle, searchHouses.house_name);
                ShareUtils.shareToWechatFriends(TravelHouseDetailsActivity.this, wechatTitle, shareHouseBean.data.referral_url, wechatShareContent, bitmap);
                break;
            case WEIBO_POSITION:
                content = MessageFormat.format(weiboFirstShareContent, searchHouses.house_name) + shareHouseBean.data.referral_url + "，" +
                        weiboSecondShareContent;
                ShareUtils.shareToSinaWeibo1(TravelHouseDetailsActivity.this, content, bitmap);
                break;
            case LINK_POSITION:
                // Uses the text-package ClipboardManager, whose setText puts the plain url on the
                // clipboard.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(shareHouseBean.data.referral_url);
                AlertUtils.showToastView(TravelHouseDetailsActivity.this, 0, getStringMethod(R.string.operation_success));
                break;
            default:
                break;
        }
    }

    /**
     * On "reload_flag" it reloads the shareholders dialog, if one has been built, with its bottom
     * part hidden, and then calls updateRequest.
     */
    private class ReloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (fishShareDialog != null && fishShareDialog.shareholdersDialog != null) {
                fishShareDialog.shareholdersDialog.setBottomVisibility(View.GONE);
                fishShareDialog.shareholdersDialog.reloadShare();
            }
            updateRequest();
        }
    }

}
