/*
 * Builds the home screen: a banner pager at the top plus three horizontal lists of recently viewed
 * houses, hot destinations and food-guide cities. On every resume or base-class refresh, initData
 * stops the banner loop. It then starts four loads: local history ids are read on a background
 * task and bounced back to the main thread through EventBus before their house details are
 * requested, while the banner, destination and food requests go straight out. Every network reply
 * lands in onHttpSuccess, which dispatches on the request tag and refills the static lists the
 * adapters already hold. A Handler message loop advances the banner every few seconds and is
 * paused while the header zoom is active.
 */
package com.raldadex.travel.activity.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.raldadex.AnalyticsUtil;
import com.raldadex.GlobalData;
import com.raldadex.activity.FishBaseFragment;
import com.raldadex.activity.FishWebViewDialog;
import com.raldadex.activity.customer.SignInActivity;
import com.raldadex.db.dao.HistoryInfoDao;
import com.raldadex.db.model.HistoryInfo;
import com.raldadex.food.foodCity.FoodCityActivity;
import com.raldadex.http.AgentClient;
import com.raldadex.hunter.R;
import com.raldadex.travel.adapter.CustomViewPager;
import com.raldadex.travel.adapter.FoodGuideAdapter;
import com.raldadex.travel.adapter.HomeBannerAdapter;
import com.raldadex.travel.adapter.HotDestinationAdapter;
import com.raldadex.travel.adapter.LastViewedAdapter;
import com.raldadex.travel.bean.FoodGuideBean;
import com.raldadex.travel.bean.HistoryViewHouseBean;
import com.raldadex.travel.bean.HomeBannerBean;
import com.raldadex.analytics.MoreFiiishTrackEvent;
import com.raldadex.travel.bean.HotDestinationResponseBean;
import com.raldadex.travel.bean.LastViewedHouseBean;
import com.raldadex.travel.bean.SearchHousesBean;
import com.raldadex.travel.http.request.CollectionHouse;
import com.raldadex.travel.http.request.TravelBaseRequest;
import com.raldadex.travel.http.response.TravelBaseBean;
import com.raldadex.travelplan.bean.RegionLocationBean;
import com.raldadex.travelplan.bean.RegionRequestBean;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.MessageEvent;
import com.raldadex.utils.ResourceUtils;
import com.raldadex.utils.SerializeUtils;
import com.raldadex.utils.TaskManager;
import com.raldadex.view.DividerItemDecoration;
import com.raldadex.view.HeadZoomScrollView;
import com.waka.webview.GeneralWebViewActivity;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Implements every adapter, pager and scroll-view callback interface itself, so all clicks, page
 * changes and zoom events route back into this one fragment.
 */
public class HomePageFragment extends FishBaseFragment implements LastViewedAdapter.LastViewedHouseClickListener, HotDestinationAdapter.HotDestinationClickListener, FoodGuideAdapter.FoodGuideClickListener, HomeBannerAdapter.HomeBannerItemClickListener, FoodGuideAdapter.FoodFeedbackItemClickListener, LastViewedAdapter.CollectionClickListener, HomeBannerAdapter.HomeCityInfoChangedListener, ViewPager.OnPageChangeListener, HeadZoomScrollView.StopZoomListener, HeadZoomScrollView.StartZoomListener {
    /**
     * Request tags passed to AgentClient and matched in onHttpSuccess; each value must stay
     * distinct or two replies would be handled by the same branch.
     */
    private static final int TAG_GET_BANNER_LIST = 16;
    private static final int TAG_GET_HOT_DESTINATION = 17;
    private static final int TAG_GET_FOOD_GUIDE = 19;
    private static final int TAG_COLLECT_HOUSE = 20;
    private static final int TAG_DELETE_COLLECT_HOUSE = 21;
    private static final int REGION_LOCATION_LIST_TAG = 22;
    private static final int TAG_GET_LAST_VIEWED_HOUSE = 23;
    /**
     * Duration in milliseconds that FixedSpeedScroller forces on every page change of the banner
     * pager.
     */
    private static final int ANIMATION_DURATION = 300;
    /**
     * Delay in milliseconds between automatic banner advances; MESSAGE_SCROLL is the single
     * message code the handler loop posts and removes.
     */
    private static final int SCROLL_INTERVAL = 3000;
    private static final int MESSAGE_SCROLL = 100;
    /**
     * These lists are static, so they are shared by all instances and keep their contents across
     * fragment recreation. Adapters receive these same list objects, so updates must clear and
     * refill them in place rather than assign new lists.
     */
    private static ArrayList<HomeBannerBean.DataEntity.AdwordsEntity> adwordList = new ArrayList<>();
    private static ArrayList<HistoryViewHouseBean.LastViewedHouseEntity> historyInfos = new ArrayList<>();
    private static ArrayList<HomeBannerBean.DataEntity.CitiesEntity> bannerCityLists = new ArrayList<>();
    private static ArrayList<HotDestinationResponseBean.DataEntity.CitiesEntity> citiesEntities = new ArrayList<>();
    private static ArrayList<FoodGuideBean.DataEntity.CitiesEntity> foodGuideList = new ArrayList<>();
    @Bind(R.id.fragment_home_page_zoom_scroll_view_container)
    HeadZoomScrollView zoomScrollView;
    @Bind(R.id.fragment_home_page_view_pager_container)
    CustomViewPager bannerViewPager;
    @Bind(R.id.layout_home_top_banner_rl_whole_container)
    LinearLayout rlRootBannerContainer;
    @Bind(R.id.layout_home_top_banner_rl_search_container)
    RelativeLayout rlSearchContainer;
    @Bind(R.id.fragment_home_page_rl_top_whole_bar_container)
    RelativeLayout rlTopWholeBarContainer;
    @Bind(R.id.fragment_home_page_rv_last_viewed_container)
    RecyclerView rvLastViewed;
    @Bind(R.id.fragment_home_page_rv_hot_destination_container)
    RecyclerView rvHotDestination;
    @Bind(R.id.fragment_home_page_rv_fiiish_food_guide_container)
    RecyclerView rvFoodGuide;
    @Bind(R.id.fragment_home_page_rl_last_viewed_container)
    RelativeLayout rlLastViewedContainer;
    @Bind(R.id.fragment_home_page_rl_hot_destination_container)
    RelativeLayout rlHotDestinationContainer;
    @Bind(R.id.fragment_home_page_rl_fiiish_food_guide_container)
    RelativeLayout rlFoodGuideContainer;
    @Bind(R.id.layout_home_top_banner_rl_city_info_container)
    RelativeLayout rlTopCityInfoContainer;
    @Bind(R.id.layout_home_top_banner_rl_bottom_city_info_container)
    RelativeLayout rlBottomCityInfoContainer;
    @Bind(R.id.layout_home_top_banner_tv_date)
    TextView tvTopBannerDate;
    @Bind(R.id.layout_home_top_banner_tv_temperature)
    TextView tvTopBannerTemperature;
    @Bind(R.id.layout_home_top_banner_tv_location)
    TextView tvTopBannerLocation;
    /**
     * Holds the last clicked city between the region request in getRegionLocation and
     * jumpToHouseList, which runs only when that reply arrives.
     */
    private String cityId;
    private String cityName;
    private LastViewedAdapter lastViewedAdapter;
    private HotDestinationAdapter hotDestinationAdapter;
    private FoodGuideAdapter foodGuideAdapter;
    private HomeBannerAdapter homeBannerAdapter;
    /**
     * Ensures the page-change listener is added only once, even though initBannerView runs again
     * on every banner reply.
     */
    private boolean isRegisterListener;
    /**
     * Set from the banner reply; chooses whether the adword list or the city list drives
     * onPageSelected and onStopZoom.
     */
    private boolean isAdword;
    private FishWebViewDialog bannerWebViewDialog;
    private HistoryViewHouseBean.LastViewedHouseEntity lastViewedHouseEntity;
    private ArrayList<RegionLocationBean.DataEntity.LandmarkDistrictsEntity> landmarkDistricts = new ArrayList<>();
    /**
     * Filled by the background task in loadHistoryInfo and sent as house_ids by
     * getLastViewedHouse.
     */
    private ArrayList<String> houseIdList = new ArrayList<>();
    /**
     * Lets onHomeCityInfoChanged fill the header only for the first position-0 report after each
     * initData; initBannerState sets it back to true.
     */
    private boolean isFirstChanged = true;
    /**
     * Each message moves the pager one page forward and then schedules the next message, forming a
     * loop that runs until stopAutoPlay removes the pending message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (null != bannerViewPager) {
                // The item index only grows here, for example 4 becomes 5. onPageSelected maps it
                // back onto the city list with a modulo.
                bannerViewPager.setCurrentItem(bannerViewPager.getCurrentItem() + 1);
                startAutoPlay();
            }
        }
    };

    /**
     * The layout must be added before initView, because initView uses the bound views; hideTopView
     * hides the base class's own top bar.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addCenterView(R.layout.fragment_home_page, HomePageFragment.class);
        hideTopView();
        initView();
    }

    /**
     * Reloads every section each time the fragment resumes, so changes made elsewhere, such as
     * collecting a house, show up on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    /**
     * Base-class refresh hook; runs the same full reload as onResume.
     */
    @Override
    public void updateRequest() {
        super.updateRequest();
        initData();
    }

    /**
     * Links the zoom scroll view to the banner container and two of its children and registers
     * this fragment for zoom start and stop. It then gives each list a horizontal layout manager
     * and an adapter.
     */
    private void initView() {
        zoomScrollView.setZoomView(rlRootBannerContainer);
        zoomScrollView.setSecondChildView(rlSearchContainer);
        zoomScrollView.setThirdChildView(rlBottomCityInfoContainer);
        zoomScrollView.setStartZoomListener(this);
        zoomScrollView.setStopZoomListener(this);
        Drawable drawable = getResources().getDrawable(R.drawable.recycler_view_item_horizontal_divider_15dp_background);
        // The divider is added only to the last-viewed list further down.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(drawable, 0);

        LinearLayoutManager lastViewedManager = new LinearLayoutManager(getBaseActivity());
        lastViewedManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ((SimpleItemAnimator) rvHotDestination.getItemAnimator()).setSupportsChangeAnimations(false);

        LinearLayoutManager hotDestinationManager = new LinearLayoutManager(getBaseActivity());
        hotDestinationManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ((SimpleItemAnimator) rvHotDestination.getItemAnimator()).setSupportsChangeAnimations(false);

        LinearLayoutManager foodGuideManager = new LinearLayoutManager(getBaseActivity());
        foodGuideManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ((SimpleItemAnimator) rvFoodGuide.getItemAnimator()).setSupportsChangeAnimations(false);

        // Adapters are built over the static lists; later replies mutate those lists and call
        // notifyDataSetChanged.
        lastViewedAdapter = new LastViewedAdapter(getBaseActivity(), historyInfos);
        lastViewedAdapter.setCollectionClickListener(this);
        lastViewedAdapter.setLastViewedHouseClickListener(this);
        hotDestinationAdapter = new HotDestinationAdapter(getBaseActivity(), citiesEntities);
        hotDestinationAdapter.setHotDestinationClickListener(this);
        foodGuideAdapter = new FoodGuideAdapter(getBaseActivity(), foodGuideList);
        foodGuideAdapter.setFoodGuideClickListener(this);
        foodGuideAdapter.setFoodFeedbackItemClickListener(this);

        rvLastViewed.setLayoutManager(lastViewedManager);
        rvLastViewed.addItemDecoration(dividerItemDecoration);
        rvLastViewed.setAdapter(lastViewedAdapter);

        rvHotDestination.setLayoutManager(hotDestinationManager);
        rvHotDestination.setAdapter(hotDestinationAdapter);

        rvFoodGuide.setLayoutManager(foodGuideManager);
        rvFoodGuide.setAdapter(foodGuideAdapter);
    }

    /**
     * A new adapter is created on each banner reply because the adword/city mode is fixed in the
     * adapter's constructor.
     */
    private void initBannerView(boolean isAdword) {
        homeBannerAdapter = new HomeBannerAdapter(getBaseActivity(), adwordList, bannerCityLists, isAdword);
        homeBannerAdapter.setHomeBannerItemClickListener(this);
        homeBannerAdapter.setHomeCityInfoChangedListener(this);

        if (!isRegisterListener) {
            isRegisterListener = true;
            bannerViewPager.addOnPageChangeListener(this);
        }

        bannerViewPager.setAdapter(homeBannerAdapter);
        // Returns to the first page whenever fresh banner data is applied.
        bannerViewPager.setCurrentItem(0);
        // Uses reflection to replace the pager's private mScroller with FixedSpeedScroller, so
        // page swaps animate at a fixed speed. If the field is missing or not accessible, the
        // stack trace is printed and the default scroller stays.
        try {
            Field mScroller;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(getBaseActivity(), new AccelerateDecelerateInterpolator(), ANIMATION_DURATION);
            mScroller.set(bannerViewPager, scroller);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        // Swiping and auto-play are turned on only when the active list has more than one entry.
        // With zero or one banner the pager is locked and any pending scroll message is removed.
        if (isAdword) {
            if (null != adwordList && adwordList.size() > 1) {
                bannerViewPager.setPagingEnabled(true);
                startAutoPlay();
            } else {
                bannerViewPager.setPagingEnabled(false);
                stopAutoPlay();
            }
        } else {
            if (null != bannerCityLists && bannerCityLists.size() > 1) {
                bannerViewPager.setPagingEnabled(true);
                startAutoPlay();
            } else {
                bannerViewPager.setPagingEnabled(false);
                stopAutoPlay();
            }
        }
    }

    /**
     * initBannerState runs first, so a loop left from an earlier resume stops before new banner
     * data arrives. The other four calls start independent loads whose replies may come back in
     * any order.
     */
    private void initData() {
        initBannerState();
        loadHistoryInfo();
        initBannerData();
        initHotDestination();
        initFoodGuide();
    }

    /**
     * Clears the first-change guard and stops the loop, so the header city info is refreshed by
     * the next adapter report.
     */
    private void initBannerState() {
        isFirstChanged = true;
        stopAutoPlay();
    }

    private void initBannerData() {
        AgentClient.getBannerList(this, null, TAG_GET_BANNER_LIST);
    }

    private void initHotDestination() {
        AgentClient.getHotDestination(this, null, TAG_GET_HOT_DESTINATION);
    }

    public void initFoodGuide() {
        AgentClient.getFoodGuide(this, null, TAG_GET_FOOD_GUIDE);
    }

    /**
     * Requests details for the ids gathered by loadHistoryInfo. It is also called after a collect
     * or uncollect succeeds, so the collection flags in the list are refreshed.
     */
    public void getLastViewedHouse() {
        LastViewedHouseBean lastViewedHouseBean = new LastViewedHouseBean();
        lastViewedHouseBean.house_ids = houseIdList;
        AgentClient.getLastViewedHouse(this, null, TAG_GET_LAST_VIEWED_HOUSE, lastViewedHouseBean);
    }

    //最近访问的房源
    private void loadHistoryInfo() {
        // Runs off the main thread: it reads at most 10 history rows by the "time" column and
        // collects their house ids. The event is posted only when rows exist, so with an empty
        // history no request is sent and the list keeps its previous contents. An SQLException is
        // printed and ignored.
        TaskManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                houseIdList.clear();
                HistoryInfoDao dao = new HistoryInfoDao();
                try {
                    ArrayList<HistoryInfo> tempHistoryInfos = dao.findHistoryInfoByLimit("time", false, 10L);
                    if (tempHistoryInfos != null && tempHistoryInfos.size() > 0) {
                        for (int i = 0; i < tempHistoryInfos.size(); i++) {
                            houseIdList.add(tempHistoryInfos.get(i).getHouseId());
                        }
                        // Posting the event hands control back to the main thread, where
                        // onEventMainThread starts the network request.
                        EventBus.getDefault().post(new MessageEvent("message_event_for_load_history_info_success"));
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reacts only to the history-loaded event; every event is still passed to the base class
     * first.
     */
    @Override
    public void onEventMainThread(MessageEvent event) {
        super.onEventMainThread(event);
        if ("message_event_for_load_history_info_success".equals(event.message)) {
            getLastViewedHouse();
        }
    }

    @OnClick(R.id.fragment_home_page_et_input)
    public void clickInputAddress() {
        // Opens the keyword search screen with an empty country id and the search flag set.
        jumpToSearch("", true);
    }

    /**
     * An adword click opens its URL in a web page. A city click stores the city and requests its
     * region data, and the house list opens only when that reply arrives.
     */
    @Override
    public void onHomeBannerItemClick(boolean isAdword, String url, int cityId, String cityName) {
        if (isAdword) {//点击广告位,跳转到指定H5活动页面
            jumpToHtmlPage(url);
        } else {//点击城市位,请求，并跳转到房源列表
            this.cityId = String.valueOf(cityId);
            this.cityName = cityName;
            getRegionLocation(String.valueOf(cityId));
        }
    }

    private void jumpToHtmlPage(String url) {
        Intent intent = new Intent(getBaseActivity(), GeneralWebViewActivity.class);
        // Extras read by the web view activity: the page URL, and whether to show its top bar.
        intent.putExtra("web_view_url", url);
        intent.putExtra("web_view_is_contain_top_bar", true);
        startActivity(intent);
    }

    /**
     * Sends a user who is not logged in to sign-in with no request. Otherwise it toggles the flag:
     * an already collected house is deleted from the collection, any other house is added. Either
     * success reply refetches the last-viewed list.
     */
    @Override
    public void onCollectionClick(HistoryViewHouseBean.LastViewedHouseEntity lastViewedHouseEntity) {
        this.lastViewedHouseEntity = lastViewedHouseEntity;
        if (!GlobalData.isLogin()) {
            Intent intent = new Intent(getBaseActivity(), SignInActivity.class);
            startActivity(intent);
            return;
        }
        if (lastViewedHouseEntity.isIs_collection()) {
            AgentClient.deleteCollection(this, null, TAG_DELETE_COLLECT_HOUSE, lastViewedHouseEntity.getId(), new TravelBaseRequest());
        } else {
            CollectionHouse params = new CollectionHouse();
            params.resource_id = lastViewedHouseEntity.getId();
            AgentClient.collection(this, TAG_COLLECT_HOUSE, params);
        }
    }

    /**
     * Packs id, name and collection state into a SearchHousesBean under the extra key the detail
     * screen reads.
     */
    @Override
    public void onLastViewedHouseClick(String houseId, String houseName, boolean isCollected) {
        SearchHousesBean houses = new SearchHousesBean();
        houses.house_id = houseId;
        houses.house_name = houseName;
        houses.isCollection = isCollected;
        Intent intent = new Intent(getBaseActivity(), TravelHouseDetailsActivity.class);
        intent.putExtra("key_get_search_bean", houses);
        startActivity(intent);
    }

    /**
     * Follows the same path as a banner city click: store the city, request its regions, then open
     * the house list on reply.
     */
    @Override
    public void onHotDestinationClick(int position, int cityId, String cityName) {
        this.cityId = String.valueOf(cityId);
        this.cityName = cityName;
        getRegionLocation(String.valueOf(cityId));
    }

    /**
     * The numeric city id travels as a string extra.
     */
    @Override
    public void onFoodGuideClick(int cityId) {
        Intent intent = new Intent(getBaseActivity(), FoodCityActivity.class);
        intent.putExtra("city_id", String.valueOf(cityId));
        startActivity(intent);
    }

    /**
     * Shows an input dialog. On confirm it shows a thank-you toast, sends the typed city as an
     * analytics event and dismisses the dialog.
     */
    @Override
    public void onFoodFeedbackItemClick() {
        AlertUtils.showInputDialog(getBaseActivity(), ResourceUtils.getString(R.string.tell_us_which_city), ResourceUtils.getString(""), null, new AlertUtils.InputDialogConfirmClickListener() {
            @Override
            public void onInputDialogConfirmClick(Dialog dialog, String message) {
                AlertUtils.showToast(getBaseActivity(), ResourceUtils.getString(R.string.food_ask_more_got));
                submitFeedback(message);
                dialog.dismiss();
            }
        });
    }

    /**
     * Reports the typed city as a tracking event named req_want_more_fiiish, with the page name
     * taken from a string resource.
     */
    public void submitFeedback(String message) {
        MoreFiiishTrackEvent homeMoreViewBean = new MoreFiiishTrackEvent();
        homeMoreViewBean.event_name = "req_want_more_fiiish";
        homeMoreViewBean.options.feedback_city_new = message;
        homeMoreViewBean.options.page_name = ResourceUtils.getString(R.string.country_page_title_name);
        AnalyticsUtil.trackEvent(this, homeMoreViewBean);
    }

    /**
     * The reply is handled under REGION_LOCATION_LIST_TAG in onHttpSuccess, which leads to
     * jumpToHouseList.
     */
    public void getRegionLocation(String cityId) {
        RegionRequestBean regionRequestBean = new RegionRequestBean();
        regionRequestBean.city_id = cityId;
        AgentClient.getRegionLocation(this, regionRequestBean, null, REGION_LOCATION_LIST_TAG);
    }

    /**
     * Only the first report for position 0 after a reset updates the header. Later city changes
     * come through onPageSelected instead.
     */
    @Override
    public void onHomeCityInfoChanged(HomeBannerBean.DataEntity.CitiesEntity citiesEntity, int position) {
        Log.d("onHomeCityInfoChanged: ", "" + position);
        if (position == 0 && isFirstChanged) {
            isFirstChanged = false;
            changeCityInfo(citiesEntity);
        }
    }

    /**
     * Starts the search screen through the host activity rather than through the fragment.
     */
    public void jumpToSearch(String countryId, boolean isSearch) {
        SearchHousesBean searchHouses = new SearchHousesBean();
        searchHouses.country_id = countryId;
        Intent intent = new Intent(getBaseActivity(), TravelInputKeywordActivity.class);
        intent.putExtra("get_the_search_houses_object", searchHouses);
        intent.putExtra("is_from_search", isSearch);
        getBaseActivity().startActivity(intent);
    }

    /**
     * Uses the landmark districts from the latest region reply and the stored city name as the
     * search keyword.
     */
    private void jumpToHouseList() {
        SearchHousesBean searchHouses = new SearchHousesBean();
        searchHouses.city_id = cityId;
        searchHouses.keyword = cityName;
        Intent intent = new Intent(getBaseActivity(), TravelHouseListActivity.class);
        intent.putExtra("landmarkDistricts", landmarkDistricts);
        intent.putExtra("get_the_input_key_object", searchHouses);
        startActivity(intent);
    }

    /**
     * Routes each successful reply by its request tag. Every branch checks the parsed bean before
     * using it, except the two collection branches.
     */
    @Override
    public void onHttpSuccess(int tag, String string) {
        super.onHttpSuccess(tag, string);
        switch (tag) {
            case TAG_GET_BANNER_LIST://载入banner
                HomeBannerBean homeBannerBean = SerializeUtils.fromJson(string, HomeBannerBean.class);
                if (null != homeBannerBean && null != homeBannerBean.getData()) {
                    if (null != homeBannerBean.getData()) {
                        // Stored for the later pager and zoom callbacks, which need to know which
                        // list is active.
                        isAdword = homeBannerBean.getData().isUse_adword();
                    }
                    // The list is replaced only when the reply has entries; a missing or empty
                    // list leaves the previous banners in place.
                    if (null != homeBannerBean.getData().getAdwords() && homeBannerBean.getData().getAdwords().size() > 0) {
                        adwordList.clear();
                        adwordList.addAll(homeBannerBean.getData().getAdwords());
                    }

                    if (null != homeBannerBean.getData().getCities() && homeBannerBean.getData().getCities().size() > 0) {
                        bannerCityLists.clear();
                        bannerCityLists.addAll(homeBannerBean.getData().getCities());
                    }
                    // The city date, temperature and location bars are hidden in adword mode,
                    // because only city banners carry that data.
                    rlTopCityInfoContainer.setVisibility(homeBannerBean.getData().isUse_adword() ? View.GONE : View.VISIBLE);
                    rlBottomCityInfoContainer.setVisibility(homeBannerBean.getData().isUse_adword() ? View.GONE : View.VISIBLE);
                    initBannerView(homeBannerBean.getData().isUse_adword());
                }
                break;
            case TAG_GET_HOT_DESTINATION:
                HotDestinationResponseBean hotDestinationBean = SerializeUtils.fromJson(string, HotDestinationResponseBean.class);
                if (null != hotDestinationBean && null != hotDestinationBean.getData()) {
                    ArrayList<HotDestinationResponseBean.DataEntity.CitiesEntity> cities = hotDestinationBean.getData().getCities();
                    // A missing or empty city list keeps the previously shown destinations.
                    if (null != cities && cities.size() > 0) {
                        citiesEntities.clear();
                        citiesEntities.addAll(cities);
                        hotDestinationAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case TAG_GET_FOOD_GUIDE:
                FoodGuideBean foodGuideBean = SerializeUtils.fromJson(string, FoodGuideBean.class);
                // Unlike hot destinations, the food section is hidden entirely when the reply has
                // no cities.
                if (null != foodGuideBean && null != foodGuideBean.getData() && null != foodGuideBean.getData().getCities() && foodGuideBean.getData().getCities().size() > 0) {
                    foodGuideList.clear();
                    foodGuideList.addAll(foodGuideBean.getData().getCities());
                    rlFoodGuideContainer.setVisibility(View.VISIBLE);
                    foodGuideAdapter.notifyDataSetChanged();
                } else {
                    rlFoodGuideContainer.setVisibility(View.GONE);
                }
                break;
            case TAG_COLLECT_HOUSE:
                //收藏
                TravelBaseBean travelBaseBean = SerializeUtils.fromJson(string, TravelBaseBean.class);
                // Success is detected by the exact status string "success"; on success a toast is
                // shown and the list is refetched to update the collection flags.
                if ("success".equals(travelBaseBean.status)) {
                    AlertUtils.showToast(getBaseActivity(), ResourceUtils.getString(R.string.travel_collection_success));
                    getLastViewedHouse();
                }
                break;
            case TAG_DELETE_COLLECT_HOUSE:
                //取消收藏房源
                TravelBaseBean travelBaseBean1 = SerializeUtils.fromJson(string, TravelBaseBean.class);
                if ("success".equals(travelBaseBean1.status)) {
                    AlertUtils.showToast(getBaseActivity(), ResourceUtils.getString(R.string.operation_success));
                    getLastViewedHouse();
                }
                break;
            case REGION_LOCATION_LIST_TAG:
                RegionLocationBean regionLocationBean = SerializeUtils.fromJson(string, RegionLocationBean.class);
                // Navigation happens only when the landmark list is present; an empty but present
                // list still opens the house list.
                if (null != regionLocationBean && null != regionLocationBean.getData() && null != regionLocationBean.getData().getLandmark_districts()) {
                    landmarkDistricts.clear();
                    landmarkDistricts.addAll(regionLocationBean.getData().getLandmark_districts());
                    jumpToHouseList();
                }
                break;
            case TAG_GET_LAST_VIEWED_HOUSE:

                HistoryViewHouseBean historyViewHouseBean = SerializeUtils.fromJson(string, HistoryViewHouseBean.class);
                // An empty or missing reply leaves the previous history unchanged, so the section
                // is never hidden from this branch.
                if (null != historyViewHouseBean && null != historyViewHouseBean.getData() && historyViewHouseBean.getData().size() > 0) {
                    historyInfos.clear();
                    historyInfos.addAll(historyViewHouseBean.getData());
                    updateLastViewedHouse();
                }
                break;
        }
    }

    /**
     * Shows the last-viewed section when it has entries and hides it otherwise.
     */
    private void updateLastViewedHouse() {
        if (null != historyInfos && historyInfos.size() > 0) {
            rlLastViewedContainer.setVisibility(View.VISIBLE);
            lastViewedAdapter.notifyDataSetChanged();
        } else {
            rlLastViewedContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Failures are passed to the base class only; no section changes its visibility or data on
     * error.
     */
    @Override
    public void onHttpFailed(int tag, int errorCode, String error) {
        super.onHttpFailed(tag, errorCode, error);
    }

    /**
     * Removes any pending message before scheduling one, so at most one advance is queued and
     * repeated calls never speed up the loop.
     */
    public void startAutoPlay() {
        stopAutoPlay();
        handler.sendEmptyMessageDelayed(MESSAGE_SCROLL, SCROLL_INTERVAL);
    }

    public void stopAutoPlay() {
        handler.removeMessages(MESSAGE_SCROLL);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Maps the ever-growing page index onto the city list. For example, with 3 cities, position 7
     * gives 7 % 3 = 1, the second city. This runs only in city mode with a non-empty list.
     */
    @Override
    public void onPageSelected(int position) {
        //position 最终滑动到的位置
        if (!isAdword && bannerCityLists.size() > 0) {
            int currentPosition = position % bannerCityLists.size();
            //改变城市信息
            if (currentPosition < bannerCityLists.size()) {
                HomeBannerBean.DataEntity.CitiesEntity citiesEntity = bannerCityLists.get(currentPosition);
                changeCityInfo(citiesEntity);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    /**
     * Fills the header bar; for example, temperature 25 becomes "25°C", and the name and country
     * are joined with " • ".
     */
    private void changeCityInfo(HomeBannerBean.DataEntity.CitiesEntity citiesEntity) {
        String temperature = citiesEntity.getTemperature() + "°C";
        tvTopBannerDate.setText(citiesEntity.getDate());
        tvTopBannerTemperature.setText(temperature);
        String location = citiesEntity.getName() + " • " + citiesEntity.getCountry_name();
        tvTopBannerLocation.setText(location);
    }

    /**
     * Resumes auto-play after a zoom ends, using the same more-than-one-entry rule as
     * initBannerView; the paging-enabled state is left untouched.
     */
    @Override
    public void onStopZoom() {
        if (isAdword) {
            if (null != adwordList && adwordList.size() > 1) {
                startAutoPlay();
            }
        } else {
            if (null != bannerCityLists && bannerCityLists.size() > 1) {
                startAutoPlay();
            }
        }
    }

    @Override
    public void onStartZoom() {
        stopAutoPlay();
    }

    /**
     * Both startScroll overloads ignore any duration they receive and use the stored value, so
     * every scroll started through this scroller takes ANIMATION_DURATION milliseconds.
     */
    private class FixedSpeedScroller extends Scroller {
        int duration;

        public FixedSpeedScroller(Context context, Interpolator interpolator, int duration) {
            super(context, interpolator);
            this.duration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }

    @Override
    public String getPageName() {
        return null;
    }

}
