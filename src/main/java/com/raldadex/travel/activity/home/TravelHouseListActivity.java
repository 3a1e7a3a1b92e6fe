/*
 * Shows a house search as a scrolling list, with a switch to a web map of the same search. A
 * single SearchHousesBean holds the query: keyword, dates, area, page and the flash-booking flag.
 * The date and screening windows, the area popup and the returning details screen all read or
 * change it, and each change ends in getSearchHouseList. That method checks the network, shows
 * loading and sends a request tagged either as a first page or as a further page. Replies come
 * back through onHttpSuccessUI and onHttpFailedUI, which refill listHouse and choose between the
 * list, empty and network-error views. The adapter puts two rows ahead of the houses, so adapter
 * positions are offset by LIST_HEADER_COUNT when indexing listHouse.
 */
package com.raldadex.travel.activity.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.raldadex.AnalyticsUtil;
import com.raldadex.AppUtils;
import com.raldadex.CommonUtil;
import com.raldadex.GlobalData;
import com.raldadex.StatisticsUtil;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.activity.FishBaseApplication;
import com.raldadex.db.dao.HistoryInfoDao;
import com.raldadex.http.AgentClient;
import com.raldadex.hunter.R;
import com.raldadex.travel.adapter.SelectAreaPopupWindowAdapter;
import com.raldadex.travel.adapter.TravelHouseListAdapter;
import com.raldadex.travel.bean.GeoPoint;
import com.raldadex.travel.bean.HouseBean;
import com.raldadex.travel.bean.HouseResponseBean;
import com.raldadex.travel.bean.SearchHousesBean;
import com.raldadex.travel.http.request.DistrictParams;
import com.raldadex.travel.http.request.DistrictSearchBean;
import com.raldadex.travel.http.request.HouseListBackBean;
import com.raldadex.travel.http.request.HouseMapBackBean;
import com.raldadex.travel.http.request.SearchHouses;
import com.raldadex.travel.http.response.HouseStarBean;
import com.raldadex.travel.http.response.TravelBaseBean;
import com.raldadex.travelplan.activity.DistrictListActivity;
import com.raldadex.travelplan.bean.RegionLocationBean;
import com.raldadex.travelplan.bean.TitleResponseBean;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.ReflectionUtils;
import com.raldadex.utils.ResourceUtils;
import com.raldadex.utils.SerializeUtils;
import com.raldadex.utils.StringUtils;
import com.raldadex.utils.TaskManager;
import com.raldadex.view.GeneralWebView;
import com.raldadex.view.LoadMoreRecyclerOnScrollListener;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.Holder;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;

import quabelia.architecture.utils.HttpUtils;

public class TravelHouseListActivity extends FishBaseActivity implements TravelHouseListAdapter.SelectDateListener,
        TravelHouseListAdapter.SelectConditionListener,
        TravelHouseListAdapter.CollectionClickListener, TravelHouseListAdapter.CustomItemClickListener
        , TravelHouseListAdapter.FlashItemClickListener, TravelHouseListAdapter.TipItemClickListener, GeneralWebView.GeneralOnLoadingListener {

    /**
     * the key for get SearchHousesBean object
     */
    public static final String GET_THE_INPUT_KEY_OBJECT = "get_the_input_key_object";

    /**
     * the tag for search house list http interface,in the first jump,will pass this tag
     */
    private static final int SEARCH_HOUSE_LIST_TAG = 1;

    /**
     * the tag for search more house list http interface
     */
    private static final int SEARCH_MORE_HOUSE_LIST_TAG = 3;
    /**
     * Values of currentPageState. HOUSE_LIST_TYPE is also given to the date window as its tag.
     */
    private static final int HOUSE_LIST_TYPE = 1;
    private static final int HOUSE_MAP_TYPE = 2;
    /**
     * The bound fields are package-private so the view binder in this package can assign them.
     */
    @Bind(R.id.travel_house_list_recycler_view_container)
    RecyclerView houseRecyclerView;
    @Bind(R.id.travel_house_list_rl_more_condition_container)
    RelativeLayout rlMoreConditionContainer;
    @Bind(R.id.travel_house_tv_more_condition)
    TextView tvMoreCondition;
    @Bind(R.id.travel_house_list_tv_flash)
    TextView tvFlash;
    @Bind(R.id.travel_house_list_iv_tips)
    ImageView ivTips;
    @Bind(R.id.travel_house_list_empty_container)
    LinearLayout llEmptyContainer;
    @Bind(R.id.travel_house_list_bt_change_condition)
    Button btChangeCondition;
    @Bind(R.id.travel_house_list_ll_network_not_avaliable_container)
    LinearLayout llNetworkContainer;
    @Bind(R.id.travel_house_list_bt_retry)
    Button btRetry;
    @Bind(R.id.travel_house_list_ll_discount_tip)
    RelativeLayout rlDiscountTip;
    @Bind(R.id.travel_house_list_web_view_container)
    GeneralWebView houseMapView;
    /**
     * Rows the adapter places ahead of the first house. Adapter position minus this value gives
     * the listHouse index, e.g. position 5 is listHouse.get(3).
     */
    private static final int LIST_HEADER_COUNT = 2;
    /**
     * Request code whose RESULT_OK reply carries a whole new search under
     * GET_THE_INPUT_KEY_OBJECT, which then replaces searchHouses.
     */
    private static final int JUMP_INPUT_KEYWORD = 2;
    /**
     * Areas offered by the popup. initData inserts a default entry at index 0, so a popup position
     * indexes this list directly.
     */
    private ArrayList<RegionLocationBean.DataEntity.LandmarkDistrictsEntity> landmarkDistricts = new ArrayList<>();
    /**
     * Houses on screen. The adapter is built with this same list, so it is cleared and refilled in
     * place rather than replaced.
     */
    private ArrayList<HouseStarBean.HouseStar> listHouse = new ArrayList<>();
    private TravelHouseListAdapter adapter;
    private TravelScreeningWindow travelScreeningWindow;
    private TravelChoiceDateWindow travelChoiceDateWindow;
    private TravelHelpFlashWindow travelFlashHelpWindow;
    /**
     * The one search shared with the windows, the adapter and the requests. Replacing it requires
     * pushing the new object to the windows, as updateBaseView does.
     */
    private SearchHousesBean searchHouses = new SearchHousesBean();
    private LinearLayoutManager linearLayoutManager;
    private LoadMoreRecyclerOnScrollListener loadMoreRecyclerOnScrollListener;
    /**
     * Page count from the last successful reply. onLoadMore stops asking once the requested page
     * exceeds it.
     */
    private int totalPage;
    private DialogPlus dialogPlus;
    private SelectAreaPopupWindowAdapter selectAreaPopupWindowAdapter;
    /**
     * Title bar height in pixels, used as the top margin so the area popup opens below the title.
     */
    private int popupMarginTop;
    private String districtId;
    private String districtName;
    private String cityId;

    private LocalBroadcastManager mLocalBroadcastManager;
    private LoginSucceedReceiver loginSucceedReceiver;
    /**
     * the variable for current page state,has two state,one is list list,the
     * another is map list.default value is 1,list list
     */
    private int currentPageState = 1;
    /**
     * the page number of the house list request, starts at 1
     */
    private int currentPage = 1;
    /**
     * Adapter position of the last collection tap, -1 until one happens. The collect replies and
     * request code 256 read it.
     */
    private int collectionPos = -1;
    /**
     * Index in landmarkDistricts of the highlighted area. It is 0 on first use and keeps its value
     * when districtId matches no entry.
     */
    private int currentSelectPosition = 0;
    /**
     * Set by initData and cleared by the next onResume, so the resume right after a fresh load
     * does not count as a return.
     */
    private boolean isInitTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds the list layout to the page before initData, which reads the bound views.
        addCenterView(R.layout.travel_house_list, TravelHouseListActivity.class);
        getIntentData(getIntent());
        initData();
        // First-page request. Its reply arrives in onHttpSuccessUI under SEARCH_HOUSE_LIST_TAG.
        getSearchHouseList(searchHouses, SEARCH_HOUSE_LIST_TAG);
    }

    /**
     * searchHouses and landmarkDistricts keep their current values when their extras are absent.
     * cityId, districtId and districtName are always overwritten, possibly with null.
     */
    public void getIntentData(Intent intent) {
        if (intent != null) {
            cityId = intent.getStringExtra("cityId");
            districtId = intent.getStringExtra("districtId");
            districtName = intent.getStringExtra("districtName");
            if (intent.getSerializableExtra("landmarkDistricts") != null) {
                landmarkDistricts = (ArrayList<RegionLocationBean.DataEntity.LandmarkDistrictsEntity>) intent.getSerializableExtra("landmarkDistricts");
            }
            if (intent.getSerializableExtra(GET_THE_INPUT_KEY_OBJECT) != null) {
                searchHouses = (SearchHousesBean) intent.getSerializableExtra(GET_THE_INPUT_KEY_OBJECT);
            }
        }
    }

    /**
     * Prepares the titles, area popup, windows and broadcast receiver for the current
     * searchHouses. onNewIntent runs it again, so every step here must tolerate repetition.
     */
    public void initData() {
        isInitTag = true;
        titleChangeToTravel();
        // Restarts paging at currentPage. resetLoadMoreView keeps the two page values in step
        // afterwards.
        searchHouses.page = currentPage;
        tvFirstTitle.setText(searchHouses.keyword);
        // The second title falls back to the generic area label when no area name came with the
        // intent.
        if (TextUtils.isEmpty(districtName)) {
            tvSecondTitle.setText(getResources().getString(R.string.district_title_name));
        } else {
            tvSecondTitle.setText(this.districtName);
        }
        setTopLeftView(R.drawable.btn_left_blue);
        setTopRightViewText(getResources().getString(R.string.travel_plan_map_title_name));
        rlDefaultTitleContainer.setVisibility(View.GONE);
        rlTitleWholeContainer.setVisibility(View.VISIBLE);
        popupMarginTop = this.getResources().getDimensionPixelSize(R.dimen.app_title_bar_height);
        selectAreaPopupWindowAdapter = new SelectAreaPopupWindowAdapter(TravelHouseListActivity.this, landmarkDistricts);
        RegionLocationBean.DataEntity.LandmarkDistrictsEntity districtEntity = new RegionLocationBean.DataEntity.LandmarkDistrictsEntity();
        districtEntity.setId("");
        districtEntity.setName(getResources().getString(R.string.district_title_name));
        // The default entry sits at index 0, so popup position i refers to
        // landmarkDistricts.get(i).
        landmarkDistricts.add(0, districtEntity);
        int size = landmarkDistricts.size();
        // Stops at the first entry whose id equals districtId. A null districtId matches nothing,
        // so the previous selection stays.
        for (int i = 0; i < size; i++) {
            String id = landmarkDistricts.get(i).getId();
            if (id.equals(districtId)) {
                currentSelectPosition = i;
                break;
            }
        }
        selectAreaPopupWindowAdapter.setCurrentSelectPosition(currentSelectPosition);
        selectAreaPopupWindowAdapter.notifyDataSetChanged();

        travelScreeningWindow = new TravelScreeningWindow(this);
        // The date window gets the same searchHouses object, so date choices land directly in the
        // shared search.
        travelChoiceDateWindow = new TravelChoiceDateWindow(this, searchHouses);
        travelChoiceDateWindow.setTag(HOUSE_LIST_TYPE);
        travelChoiceDateWindow.setSearchHouses(searchHouses);

        // Because initData can run again from onNewIntent, the earlier receiver is removed first
        // so that only one is registered.
        if (mLocalBroadcastManager != null && loginSucceedReceiver != null) {
            mLocalBroadcastManager.unregisterReceiver(loginSucceedReceiver);
        }
        loginSucceedReceiver = new LoginSucceedReceiver();
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        // Any local broadcast with this action reloads the visible view through updateRequest.
        intentFilter.addAction("list_collection_flag");
        mLocalBroadcastManager.registerReceiver(loginSucceedReceiver, intentFilter);

        initListView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        getIntentData(intent);
        initData();
        getSearchHouseList(searchHouses, SEARCH_HOUSE_LIST_TAG);
        super.onNewIntent(intent);
    }

    /**
     * Reloads whichever view is showing. The list restarts at page 1, and the map rebuilds its URL
     * and reloads.
     */
    @Override
    public void updateRequest() {
        if (currentPageState == HOUSE_LIST_TYPE) {
            resetLoadMoreView();
            getSearchHouseList(searchHouses, SEARCH_HOUSE_LIST_TAG);
        } else if (currentPageState == HOUSE_MAP_TYPE) {
            initWebView();
        }
    }

    /**
     * Does nothing before initListView has created the listener. Once it exists, this rewinds both
     * page counters and the listener's own state so paging starts over.
     */
    private void resetLoadMoreView() {
        if (loadMoreRecyclerOnScrollListener != null) {
            searchHouses.page = 1;
            currentPage = 1;
            loadMoreRecyclerOnScrollListener.initData();
        }
    }

    private void initListView() {
        updateTheScreenTextView();
        adapter = new TravelHouseListAdapter(this, this, listHouse, searchHouses);
        adapter.setSelectDateListener(this);
        adapter.setSelectConditionListener(this);
        adapter.setCollectionClickListener(this);
        adapter.setCustomItemClickListener(this);

        adapter.setFlashItemClickListener(this);
        adapter.setTipItemClickListener(this);

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ((SimpleItemAnimator) houseRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        houseRecyclerView.setLayoutManager(linearLayoutManager);
        houseRecyclerView.setAdapter(adapter);

        // The listener must be built after linearLayoutManager exists, because its constructor
        // takes it.
        initScrollListener();
        houseRecyclerView.addOnScrollListener(loadMoreRecyclerOnScrollListener);
    }

    private void initScrollListener() {
        loadMoreRecyclerOnScrollListener = new LoadMoreRecyclerOnScrollListener(linearLayoutManager) {

            // current_page is supplied by the listener. Example: with totalPage 3, page 3 is
            // requested under SEARCH_MORE_HOUSE_LIST_TAG with load-more shown, while page 4 only
            // turns load-more off.
            @Override
            public void onLoadMore(int current_page) {

                if (current_page <= totalPage) {
                    searchHouses.page = current_page;
                    adapter.setLoadMore(true);
                    getSearchHouseList(searchHouses, SEARCH_MORE_HOUSE_LIST_TAG);
                } else {
                    adapter.setLoadMore(false);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onScroll(RecyclerView recyclerView, int dx, int dy) {

                int firstItemPosition = ((LinearLayoutManager) houseRecyclerView.getLayoutManager())
                        .findFirstVisibleItemPosition();

                // Recolours the flash button on each scroll so it matches confirm_response, which
                // the flash toggles set to 1 or 0.
                boolean isFlash = searchHouses.confirm_response == 1;
                tvFlash.setTextColor(isFlash ?
                        ResourceUtils.getColor(R.color.btn_own_blue)
                        : ResourceUtils.getColor(R.color.house_list_flash_text_color));

                /**
                 * show the floating condition bar only once the list header
                 * has scrolled out of view
                 */
                if (firstItemPosition < 1) {
                    // Visibility is written only when it changes, since this runs on every scroll
                    // event.
                    if (rlMoreConditionContainer.getVisibility() == View.VISIBLE) {
                        rlMoreConditionContainer.setVisibility(View.GONE);
                    }
                } else {
                    if (rlMoreConditionContainer.getVisibility() == View.GONE) {
                        rlMoreConditionContainer.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
    }

    @Override
    public void onSelectDateClick() {
        jumpToChoiceDatePage();
    }

    @Override
    public void onSelectConditionClick() {
        jumpToScreeningPage();
    }

    /**
     * Stores the position and id for the 101/102 branches of onHttpSuccessUI and for
     * updateHistoryInfo, then sends the collect or uncollect call.
     */
    @Override
    public void onClickCollection(String houseId, boolean isCollected, int position) {
        collectionPos = position;
        this.houseId = houseId;
        AppUtils.collection(this, houseId, isCollected);
    }

    @Override
    public void onItemClickListener(int position) {
        // Adapter position minus the two leading rows gives the house, e.g. position 2 is
        // listHouse.get(0).
        HouseStarBean.HouseStar tempHouseStar = listHouse.get(position - 2);
        jumpToHouseDetailsPage(tempHouseStar.house_id, tempHouseStar.house_encoded_id, tempHouseStar.house_name, tempHouseStar.is_collected);
    }

    @Override
    public void onFlashItemClick(boolean isFlashBooking) {
        // Flash filtering needs both dates. If either is an empty string, a toast is shown and
        // confirm_response stays unchanged.
        if (searchHouses.start_day.equals("") || searchHouses.end_day.equals("")) {
            AlertUtils.showToastView(this, 0, getStringMethod(R.string.tips_select_date_info));
            return;
        }
        searchHouses.confirm_response = isFlashBooking ? 1 : 0;
        // Saves the changed search to history, then reloads from page 1.
        AppUtils.addHistorySearchData(searchHouses);
        resetLoadMoreView();
        getSearchHouseList(searchHouses, SEARCH_HOUSE_LIST_TAG);
    }

    @Override
    public void onTipItemClick() {
        // Created on first use and then reused.
        if (travelFlashHelpWindow == null) {
            travelFlashHelpWindow = new TravelHelpFlashWindow(this);
        }
        travelFlashHelpWindow.show(Gravity.BOTTOM);
    }

    private void adapterNotifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Id from the last collection tap. updateHistoryInfo reads it when the reply arrives.
     */
    private String houseId;

    /**
     * Writes the tapped house into the shared searchHouses so the details page receives the
     * current dates and filters. These house fields stay set afterwards. Request code 261 brings
     * the result back to onActivityResult.
     */
    private void jumpToHouseDetailsPage(String houseId, String houseEncodeId, String houseName, boolean isCollection) {
        searchHouses.house_id = houseId;
        searchHouses.house_encoded_id = houseEncodeId;
        searchHouses.house_name = houseName;
        searchHouses.isCollection = isCollection;
        Intent intent = new Intent(this, TravelHouseDetailsActivity.class);
        intent.putExtra("key_get_search_bean", searchHouses);
        startActivityForResult(intent, 261);
    }

    /**
     * Resyncs the window with searchHouses before each show, since the field may have been
     * replaced since the window was built.
     */
    private void jumpToScreeningPage() {
        if (travelScreeningWindow == null) {
            travelScreeningWindow = new TravelScreeningWindow(this);
        }
        travelScreeningWindow.setSearchHouses(searchHouses);
        travelScreeningWindow.initSearchInfo();
        travelScreeningWindow.setTravelChoiceDateWindow(travelChoiceDateWindow);
        travelScreeningWindow.show();
    }

    private void jumpToChoiceDatePage() {
        travelChoiceDateWindow.show(false, searchHouses.start_day, searchHouses.end_day);
    }

    /**
     * Loading further pages keeps the list on screen. Only other tags hide the list, floating bar,
     * discount tip and empty view behind the loading view.
     */
    private void showLoadingView(int tag) {
        if (tag != SEARCH_MORE_HOUSE_LIST_TAG) {

            if (rlMoreConditionContainer.getVisibility() != View.GONE) {
                rlMoreConditionContainer.setVisibility(View.GONE);
            }
            if (houseRecyclerView.getVisibility() != View.GONE) {
                houseRecyclerView.setVisibility(View.GONE);
                rlDiscountTip.setVisibility(View.GONE);
            }
            llEmptyContainer.setVisibility(View.GONE);
            showFishLoadingView();
        }
    }

    /**
     * Ends the loading view and then shows either the list or the empty panel, depending on
     * whether listHouse has any houses. When it is empty, the floating condition bar is hidden
     * too.
     */
    private void showEmptyView() {
        hideFishLoadingView();
        if (listHouse.size() > 0) {
            llEmptyContainer.setVisibility(View.GONE);
            if (houseRecyclerView.getVisibility() != View.VISIBLE) {
                houseRecyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            llEmptyContainer.setVisibility(View.VISIBLE);

            if (houseRecyclerView.getVisibility() != View.GONE) {
                houseRecyclerView.setVisibility(View.GONE);
            }

            if (rlMoreConditionContainer.getVisibility() != View.GONE) {
                rlMoreConditionContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * When offline, the network panel is shown instead of sending a request and the loading view
     * is dropped. The tag decides whether loading hides the list and how the reply is parsed.
     */
    private void getSearchHouseList(SearchHousesBean searchHousesBean, int tag) {
        if (!HttpUtils.isNetworkConnected()) {
            llNetworkContainer.setVisibility(View.VISIBLE);
            hideFishLoadingView();
            return;
        } else {
            llNetworkContainer.setVisibility(View.GONE);
        }

        // The load time reported on first-page success is measured from here.
        start_time = System.currentTimeMillis();

        showLoadingView(tag);
        // The request receives a SearchHouses built from the bean rather than the bean itself.
        SearchHouses params = ReflectionUtils.getNewObject(searchHousesBean, SearchHouses.class);
        AgentClient.getSearchHouseList(this, null, tag, params);
    }

    public SearchHousesBean getSearchHouses() {
        return searchHouses;
    }

    public void setSearchHouses(SearchHousesBean searchHouses) {
        this.searchHouses = searchHouses;
    }

    /**
     * Passes a date choice to the screening window, if one exists.
     */
    public void updateScreeningView(SearchHousesBean choiceDate) {
        if (travelScreeningWindow != null) {
            travelScreeningWindow.setChoiceDate(choiceDate);
        }
    }

    /**
     * The drawable changes side as well as image: a blue point at the right when filters are set,
     * and an arrow at the bottom when none are.
     */
    private void updateTheScreenTextView() {
        if (searchHouses.isHaveConditions) {
            tvMoreCondition.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_blue_point, 0);
        } else {
            tvMoreCondition.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.icon_arrow_down);
        }
    }

    /**
     * Pushes searchHouses to both windows and refreshes the filter icon. If both windows exist and
     * either is still showing, it stops there. Otherwise it saves the search to history and
     * reloads from page 1.
     */
    @Override
    public void updateBaseView() {
        if (travelScreeningWindow != null) {
            travelScreeningWindow.setSearchHouses(searchHouses);
        }
        if (travelChoiceDateWindow != null) {
            travelChoiceDateWindow.setSearchHouses(searchHouses);
        }
        updateTheScreenTextView();

        if (travelScreeningWindow != null && travelChoiceDateWindow != null) {
            if (travelScreeningWindow.isShowing() || travelChoiceDateWindow.isShowing()) {
                return;
            }
        }

        AppUtils.addHistorySearchData(searchHouses);
        resetLoadMoreView();
        getSearchHouseList(searchHouses, SEARCH_HOUSE_LIST_TAG);
    }

    /**
     * Only first-page failures change views. With no houses yet, the network panel replaces the
     * list, and page loading is reported with -1. Otherwise the old list stays visible. Collect
     * failures go only to the base handler, and further-page failures are not handled in this
     * switch.
     */
    @Override
    public void onHttpFailedUI(int TAG, int errorCode, String error) {

        switch (TAG) {
            case SEARCH_HOUSE_LIST_TAG:
                super.onHttpFailedUI(TAG, errorCode, error);
                StatisticsUtil.onPageLoading(this.getPageName(), -1L);
                hideFishLoadingView();
                if (listHouse.size() <= 0) {
                    llNetworkContainer.setVisibility(View.VISIBLE);

                    if (houseRecyclerView.getVisibility() != View.GONE) {
                        houseRecyclerView.setVisibility(View.GONE);
                    }
                    if (rlMoreConditionContainer.getVisibility() != View.GONE) {
                        rlMoreConditionContainer.setVisibility(View.GONE);
                    }
                } else if (houseRecyclerView.getVisibility() != View.VISIBLE) {
                    houseRecyclerView.setVisibility(View.VISIBLE);
                }
                break;
            case 101:
            case 102:
                super.onHttpFailedUI(TAG, errorCode, error);
                break;
        }
    }

    @Override
    public void onHttpSuccessUI(int TAG, String responseString) {
        switch (TAG) {
            case SEARCH_HOUSE_LIST_TAG:
                // Reports the time since start_time, then clears it so a later reply is not timed
                // from the same start.
                StatisticsUtil.onPageLoading(this.getPageName(), start_time);
                start_time = 0L;
                parseResponseHouseData(responseString, false);
                break;

            case SEARCH_MORE_HOUSE_LIST_TAG:
                parseResponseHouseData(responseString, true);
                break;

            case 101:
            case 102:
                // Replies to the collect and uncollect calls. TAG 101 marks the house collected
                // and 102 marks it uncollected, in both the local history and the list row.
                TravelBaseBean bean = SerializeUtils.fromJson(responseString, TravelBaseBean.class);
                if (bean == null) {
                    break;
                }
                if ("success".equals(bean.status)) {
                    final boolean isCollected = TAG == 101;
                    updateHistoryInfo(isCollected);
                    // collectionPos is an adapter position. Example: position 4 updates
                    // listHouse.get(2), and notifyItemChanged redraws only that row.
                    if (collectionPos > 0) {
                        listHouse.get(collectionPos - LIST_HEADER_COUNT).is_collected = isCollected;
                        if (adapter != null) {
                            adapter.notifyItemChanged(collectionPos);
                        }
                    }
                    AlertUtils.showToastView(this, R.drawable.icon_check_ok,
                            getStringMethod(R.string.operation_success));
                } else {
                    // On any status other than success, the server's message is shown as is.
                    AlertUtils.showToastView(this, 0, bean.msg);
                }
                break;
        }
    }

    /**
     * On a failed status, a first-page load shows the empty view and a further page leaves the
     * list untouched. Otherwise totalPage is refreshed. A first page replaces listHouse and
     * scrolls to the top, while a further page appends to it.
     */
    private void parseResponseHouseData(String response, boolean isLoadMore) {
        HouseStarBean houseListBean = SerializeUtils.fromJson(response, HouseStarBean.class);
        if ("failed".equals(houseListBean.status)) {
            if (!isLoadMore) {
                showEmptyView();
            }
            return;
        }
        totalPage = houseListBean.total_page;
        if (!isLoadMore) {
            listHouse.clear();
            listHouse.addAll(houseListBean.data);
            adapterNotifyDataSetChanged();
            houseRecyclerView.scrollToPosition(0);
        } else {
            listHouse.addAll(houseListBean.data);
            adapterNotifyDataSetChanged();
        }
        if (!isLoadMore) {
            showEmptyView();
        }
    }

    /**
     * Writes the collection state for houseId on a TaskManager task. It uses the id set by the
     * last collection tap.
     */
    private void updateHistoryInfo(final boolean isCollected) {
        final HistoryInfoDao historyInfoDao = new HistoryInfoDao();
        // Copied into a final local so the task writes the id from this reply, even if a later tap
        // changes houseId before it runs.
        final String collectedHouseId = houseId;
        TaskManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                try {
                    historyInfoDao.updateHistoryInfo(collectedHouseId, isCollected);
                } catch (SQLException e) {
                    // A database failure is only printed. The list row has already been updated by
                    // the caller.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A down, move or up anywhere hides the discount tip. Dispatch then continues normally, so the
     * touch still reaches its view.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        int touchEvent = event.getAction();
        switch (touchEvent) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                if (rlDiscountTip.getVisibility() == View.VISIBLE) {
                    rlDiscountTip.setVisibility(View.GONE);
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Receives the list_collection_flag action registered in initData and reloads through
     * updateRequest.
     */
    private class LoginSucceedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            updateRequest();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 261:
            case 263:
                // On RESULT_OK from the details page (261) or 263, only changed start or end dates
                // are copied back and pushed to both windows. The page then reloads either way.
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        SearchHousesBean bean = (SearchHousesBean) data.getSerializableExtra("key_get_search_bean");
                        if (!bean.start_day.equals(searchHouses.start_day) || !bean.end_day.equals(searchHouses.end_day)) {
                            searchHouses.start_day = bean.start_day;
                            searchHouses.end_day = bean.end_day;
                            if (travelScreeningWindow != null) {
                                travelScreeningWindow.setSearchHouses(searchHouses);
                            }
                            if (travelChoiceDateWindow != null) {
                                travelChoiceDateWindow.setSearchHouses(searchHouses);
                            }
                        }
                    }
                    updateRequest();
                }
                break;
            // After 256 returns, the collection request is repeated for the stored row if the user
            // is now logged in. The page then reloads either way.
            case 256:
                if (GlobalData.isLogin()) {
                    AppUtils.collection(this, listHouse.get(collectionPos - 2).house_id,
                            listHouse.get(collectionPos - 2).is_collected);
                }
                updateRequest();
                break;
            case JUMP_INPUT_KEYWORD:
                if (resultCode == RESULT_OK) {
                    // Replaces the whole search with the returned one. updateBaseView then reloads
                    // unless a window is still open.
                    searchHouses = (SearchHousesBean) data.getSerializableExtra(GET_THE_INPUT_KEY_OBJECT);
                    updateBaseView();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Toggles between list and map and records the new state afterwards. Each switch method starts
     * its own load.
     */
    private void switchCurrentPage() {
        if (currentPageState == HOUSE_LIST_TYPE) {
            switchToMapPage();
            currentPageState = HOUSE_MAP_TYPE;
        } else if (currentPageState == HOUSE_MAP_TYPE) {
            switchToListPage();
            currentPageState = HOUSE_LIST_TYPE;

        }
    }

    /**
     * Restores the area title bar and the list, then requests the list again with searchHouses as
     * it stands.
     */
    private void switchToListPage() {
        setTopRightViewText(getResources().getString(R.string.travel_plan_map_title_name));
        rlTitleWholeContainer.setVisibility(View.VISIBLE);
        houseRecyclerView.setVisibility(View.VISIBLE);
        rlDefaultTitleContainer.setVisibility(View.GONE);
        houseMapView.setVisibility(View.GONE);
        getSearchHouseList(searchHouses, SEARCH_HOUSE_LIST_TAG);
    }

    /**
     * Closes the area popup, shows the plain title with the keyword, swaps the list for the web
     * view and loads the map.
     */
    private void switchToMapPage() {
        setTopRightViewText(getResources().getString(R.string.travel_house_list_title));
        hideSelectAreaPopupWindow();
        setTitleString(searchHouses.keyword);
        rlDefaultTitleContainer.setVisibility(View.VISIBLE);
        houseMapView.setVisibility(View.VISIBLE);
        rlTitleWholeContainer.setVisibility(View.GONE);
        houseRecyclerView.setVisibility(View.GONE);
        initWebView();
    }

    @OnClick(R.id.travel_house_list_bt_change_condition)
    public void clickOtherCondition() {
        jumpToScreeningPage();
    }

    @OnClick(R.id.travel_house_tv_more_condition)
    public void clickMoreCondition() {
        jumpToScreeningPage();
    }

    @OnClick(R.id.travel_house_list_bt_retry)
    public void clickRetry() {
        // The panel is hidden before the retry. getSearchHouseList shows it again if the list is
        // showing and still offline.
        llNetworkContainer.setVisibility(View.GONE);
        updateRequest();
    }

    @OnClick(R.id.travel_house_list_iv_tips)
    public void clickTopTips() {
        onTipItemClick();
    }

    @OnClick(R.id.travel_house_list_tv_flash)
    public void clickListFlashButton() {
        // Turns flash booking on when confirm_response is not 1, and off when it is.
        onFlashItemClick(searchHouses.confirm_response != 1);
    }

    @OnClick(R.id.layout_base_top_rl_center_title_container)
    public void clickCenterTitle() {
        showAreaSelectPopupWindow();
    }

    @OnClick(R.id.btn_title_right)
    public void clickSwitchBar() {
        switchCurrentPage();
    }

    ////////////////////////////////////////////////////////////
    //////////////////////// WEB VIEW INTERFACE ////////////////
    ////////////////////////////////////////////////////////////
    @Override
    public void updateNavigationWebView() {

    }

    /**
     * Progress of 90 or more counts as loaded. On an error, the loading view is replaced by the
     * base activity's update view.
     */
    @Override
    public void loadingProgress(int newProgress, boolean isError) {
        if (isError) {
            hideFishLoadingView();
            showUpdateView();
        } else if (newProgress >= 90) {
            hideFishLoadingView();
        } else {
            showFishLoadingView();
        }

    }

    /**
     * With an area chosen, the map URL carries the search as URL-encoded JSON and as a query
     * string and opens that area's houses. Otherwise it opens the city's area list, using cityId
     * from the intent.
     */
    public void initWebView() {
        String url;
        if (!TextUtils.isEmpty(searchHouses.landmark_district_id)) {
            String json = SerializeUtils.toJson(searchHouses);
            DistrictSearchBean districtSearchBean = DistrictSearchBean.getDistrictSearchBean(searchHouses);
            String params = StringUtils.handlerURLArrayParams(quabelia.architecture.utils.ReflectionUtils.getSerializeFromObject(districtSearchBean));
            // {0} is the area search as a query string, {1} the URL-encoded search JSON, and {2}
            // and {3} the city and area ids from searchHouses.
            url = MessageFormat.format(AgentClient.getRaldadexWebUrl("/map?{0}&json={1}#!/city/{2}/districts/{3}/houses"), params, StringUtils.encode(json), searchHouses.city_id, searchHouses.landmark_district_id);
        } else {
            DistrictParams districtParams = new DistrictParams();
            districtParams.cityId = cityId;
            String params = StringUtils.handlerURLParams(ReflectionUtils.getSerializeFromObject(districtParams));
            // Here the city comes from the intent's cityId rather than from searchHouses.city_id.
            url = MessageFormat.format(AgentClient.getRaldadexWebUrl("/map?{0}#!/city/{1}/districts"), params, cityId);
        }
        houseMapView.url = url;
        // The url field must be set before initWebView, which passes this activity as both
        // listeners.
        houseMapView.initWebView(this, this);
    }

    @JavascriptInterface
    public void jumpToOrder(String id) {

    }

    /**
     * Called from the map page's JavaScript with a JSON object, not a bare id. A new bean carrying
     * only that house's id and name opens its details.
     */
    @JavascriptInterface
    public void jumpToHouse(String houseId) {
        HouseResponseBean houseResponseBean = SerializeUtils.fromJson(houseId, HouseResponseBean.class);
        SearchHousesBean houses = new SearchHousesBean();
        houses.house_id = houseResponseBean.id;
        houses.house_name = houseResponseBean.name;
        AppUtils.jumpToHouseDetailsPage(this, houses);
    }

    @JavascriptInterface
    public void showMapNavigator(String geoPoint) {
        final GeoPoint mGeoPoint = SerializeUtils.fromJson(geoPoint, GeoPoint.class);
        // JavaScript interface calls arrive off the UI thread, so the dialog is posted to it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertUtils.showDialog(TravelHouseListActivity.this, "", mapArray, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped index in mapArray and is passed on unchanged with
                        // the point's name and coordinates.
                        HouseBean houseBean = new HouseBean();
                        houseBean.location = mGeoPoint.name;
                        houseBean.lat = mGeoPoint.lat;
                        houseBean.lng = mGeoPoint.lng;
                        CommonUtil.choiceMapToNavigation(TravelHouseListActivity.this, houseBean, which);

                    }
                });
            }
        });
    }

    /**
     * Labels offered by the navigation dialog in showMapNavigator.
     */
    private String[] mapArray = {getStringMethod(R.string.map_google)};

    @JavascriptInterface
    public void changeTitle(String title) {
        final TitleResponseBean titleResponseBean = SerializeUtils.fromJson(title, TitleResponseBean.class);
        // The title parsed from the page's JSON is applied on the UI thread, for the same
        // threading reason as above.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setTitleString(titleResponseBean.title);
            }
        });

    }

    /**
     * Opens the full district list for searchHouses.city_id, passes the whole search along, and
     * closes the popup.
     */
    private class FooterClickListener implements OnClickListener {
        @Override
        public void onClick(final DialogPlus dialog, View view) {
            Intent intent = new Intent(TravelHouseListActivity.this, DistrictListActivity.class);
            intent.putExtra("cityId", searchHouses.city_id);
            intent.putExtra("searchHouseBean", searchHouses);
            TravelHouseListActivity.this.startActivity(intent);
            dialog.dismiss();

        }
    }

    private class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

            // position indexes landmarkDistricts directly because both share the default entry at
            // index 0.
            TravelHouseListActivity.this.currentSelectPosition = position;
            TravelHouseListActivity.this.selectAreaPopupWindowAdapter.setCurrentSelectPosition(position);
            TravelHouseListActivity.this.selectAreaPopupWindowAdapter.notifyDataSetChanged();
            TravelHouseListActivity.this.hideSelectAreaPopupWindow();
            TravelHouseListActivity.this.tvSecondTitle.setText(landmarkDistricts.get(position).getName());
            TravelHouseListActivity.this.resetLoadMoreView();
            TravelHouseListActivity.this.searchHouses.landmark_district_id = landmarkDistricts.get(position).getId();
            TravelHouseListActivity.this.searchHouses.landmark_district_name = landmarkDistricts.get(position).getName();
            // The chosen area becomes the search filter and is saved to history, and also to local
            // search history when logged out. Paging was rewound above, so page 1 is requested.
            AppUtils.addHistorySearchData(TravelHouseListActivity.this.searchHouses);
            if (!GlobalData.isLogin()) {
                CommonUtil.saveSearchHistory(TravelHouseListActivity.this, TravelHouseListActivity.this.searchHouses);
            }

            getSearchHouseList(TravelHouseListActivity.this.searchHouses, SEARCH_HOUSE_LIST_TAG);
        }
    }

    /**
     * Restores the expand icon however the popup is closed.
     */
    private class DismissListener implements OnDismissListener {
        @Override
        public void onDismiss(DialogPlus dialogPlus) {
            dialogPlus.dismiss();
            TravelHouseListActivity.this.ivTopCenterIcon.setImageResource(R.drawable.expend_icon);
        }
    }

    /**
     * Works as a toggle: a tap while the popup is open closes it. Otherwise it builds a new popup
     * under the title bar and shows the collapse icon.
     */
    private void showAreaSelectPopupWindow() {
        if (dialogPlus != null && dialogPlus.isShowing()) {
            dialogPlus.dismiss();
        } else {
            ivTopCenterIcon.setImageResource(R.drawable.fewer_icon);
            Holder holder = new ViewHolder(R.layout.layout_select_area_list);
            dialogPlus = AlertUtils.showAreaPopupWindow(this, holder, searchHouses.keyword,
                    selectAreaPopupWindowAdapter,
                    Gravity.TOP, popupMarginTop,
                    new FooterClickListener(),
                    new ItemClickListener(),
                    new DismissListener(),
                    null);
        }
    }

    private void hideSelectAreaPopupWindow() {
        if (dialogPlus != null && dialogPlus.isShowing()) {
            dialogPlus.dismiss();
        }
    }

    /**
     * Back from the map returns to the list. Back from the list sets the app-wide goBack flag and
     * finishes.
     */
    @Override
    public void closeSelf() {
        if (null != houseMapView && houseMapView.getVisibility() == View.VISIBLE) {
            switchCurrentPage();
        } else {
            FishBaseApplication.getInstance().goBack = true;
            finish();
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (null != houseMapView && houseMapView.getVisibility() == View.VISIBLE) {
                switchCurrentPage();
            } else {
                FishBaseApplication.getInstance().goBack = true;
                finish();
            }
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The first resume after initData only clears isInitTag. A later resume with goBack set
        // sends the back analytics event and clears the flag.
        if (FishBaseApplication.getInstance().goBack && !isInitTag) {
            goBackEvent();
            FishBaseApplication.getInstance().goBack = false;
        } else {
            isInitTag = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLocalBroadcastManager != null) {
            mLocalBroadcastManager.unregisterReceiver(loginSucceedReceiver);
        }
    }

    /**
     * Sends a go_back event named for the visible view. The list sends the full search as its
     * options, and the map sends an area search built from it.
     */
    private void goBackEvent() {
        if (currentPageState == HOUSE_LIST_TYPE) {
            HouseListBackBean houseListBackBean = new HouseListBackBean();
            houseListBackBean.go_back = 1;
            houseListBackBean.event_name = "view_house_list";
            houseListBackBean.options = searchHouses;
            AnalyticsUtil.trackEvent(this, houseListBackBean);
        } else if (currentPageState == HOUSE_MAP_TYPE) {
            DistrictSearchBean districtSearchBean = DistrictSearchBean.getDistrictSearchBean(searchHouses);
            HouseMapBackBean houseMapBackBean = new HouseMapBackBean();
            houseMapBackBean.go_back = 1;
            houseMapBackBean.event_name = "view_house_list_map";
            houseMapBackBean.options = districtSearchBean;
            AnalyticsUtil.trackEvent(this, houseMapBackBean);
        }
    }

    @Override
    public String getPageName() {
        return "";
    }
}
