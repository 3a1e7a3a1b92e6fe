/*
 * Shows the user's upcoming travel plans as an expandable, pageable list, with one group per plan
 * and the plan's units as its children. On resume or pull-down, a logged-out user sees plans read
 * from a local file, while a logged-in user gets page one from the server; pull-up fetches later
 * pages until the server's total page count is reached. Server responses arrive in onHttpSuccess,
 * are routed by request tag, and are merged into one list that backs the adapter. Taps on a plan's
 * settings, units, orders, collections or recommendations each open another screen, and a unit tap
 * may first fetch the city's districts before opening the house list.
 */
package com.raldadex.travelplan.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldadex.GlobalData;
import com.raldadex.SharedPreferencesUtils;
import com.raldadex.activity.FishBaseFragment;
import com.raldadex.activity.RaldadexHomepageActivity;
import com.raldadex.activity.customer.CustomerCollectionChildActivity;
import com.raldadex.http.AgentClient;
import com.raldadex.hunter.R;
import com.raldadex.travel.activity.home.TravelCheckMapActivity;
import com.raldadex.travel.activity.home.TravelHouseListActivity;
import com.raldadex.travel.activity.home.TravelSubjectActivity;
import com.raldadex.travel.bean.OrderRequestBean;
import com.raldadex.travel.bean.SearchHousesBean;
import com.raldadex.travel.http.response.CollectionCountryBean;
import com.raldadex.travelplan.CommonUtils;
import com.raldadex.travelplan.adapter.PopupWindowAdapter;
import com.raldadex.travelplan.bean.RegionLocationBean;
import com.raldadex.travelplan.adapter.TravelPlanListAdapter;
import com.raldadex.travelplan.bean.PlanListRequestBean;
import com.raldadex.travelplan.bean.PopupNavigation;
import com.raldadex.travelplan.bean.RegionRequestBean;
import com.raldadex.travelplan.bean.TravelPlanBean;
import com.raldadex.travelplan.bean.TravelPlanInfo;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.SerializeUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import java.util.ArrayList;
import java.util.List;

import quabelia.architecture.annotation.FindViewById;

/**
 * Acts as the listener for every adapter callback and for both pull directions of the list, while
 * header and button clicks arrive through the inherited onClick.
 */
public class TravelPlanListFragment extends FishBaseFragment implements TravelPlanListAdapter.SettingClickListener,
        TravelPlanListAdapter.PlanCellClickListener, TravelPlanListAdapter.OrderCellClickListener,
        TravelPlanListAdapter.CollectionClickListener, TravelPlanListAdapter.RecommendClickListener, PullToRefreshBase.OnRefreshListener2 {

    /**
     * Name prefixes passed to PopupNavigation, together with the item count, to build the popup
     * menu entries.
     */
    private static final String TRAVEL_PLAN_POPUP_WINDOW_ITEM_ICON_TITLE = "travel_plan_popup_window_navigation_icon";
    private static final String TRAVEL_PLAN_POPUP_WINDOW_ITEM_NAME_TITLE = "travel_plan_popup_window_navigation_item";
    /**
     * The popup has two entries, and the click handler compares the tapped position against 0 and
     * 1, so these indices must follow the order of the built navigation list.
     */
    private static final int TRAVEL_PLAN_POPUP_WINDOW_ITEM_COUNT = 2;
    private static final int TRAVEL_PLAN_POPUP_WINDOW_CREATE_PLAN_ITEM = 0;
    private static final int TRAVEL_PLAN_POPUP_WINDOW_HISTORY_PLAN_ITEM = 1;
    /**
     * Request tags that onHttpSuccess uses to tell three requests apart: a first-page load, which
     * replaces the list; a next-page load, which appends; and a region lookup.
     */
    private static final int LOAD_TRAVEL_PLAN_INFO_TAG = 1;
    private static final int LOAD_MORE_TRAVEL_PLAN_INFO_TAG = 2;
    /**
     * Preference key for the first-visit guide flag; it reads true until the guide button stores
     * false.
     */
    private static final String IS_FIRST_ENTER_TRAVEL_LIST = "is_first_enter_travel_list";
    /**
     * Gap in pixels between plan groups, set as the group divider height while the group divider
     * drawable itself is null.
     */
    private static final int TRAVEL_PLAN_CARD_DIVIDER = 28;
    /**
     * Passed to getLoadingLayoutProxy so the custom labels below change only the pull-up loading
     * layout and leave the pull-down one as it is.
     */
    private static final boolean includePullUp = true;
    private static final boolean includePullDown = false;
    private static final int REGION_LOCATION_LIST_TAG = 3;

    @FindViewById(id = R.id.activity_travel_plan_list_bt_first_enter_guide)
    Button btFirstGuide;

    @FindViewById(id = R.id.activity_travel_plan_list_iv_top_more)
    ImageView ivTopMore;

    @FindViewById(id = R.id.activity_travel_plan_list_iv_top_update_notice_close)
    ImageView ivUpdateNoticeClose;

    @FindViewById(id = R.id.rly_unlogin_state)
    RelativeLayout rlyUnLoginState;

    @FindViewById(id = R.id.activity_travel_plan_list_rl_first_enter_guide_container)
    RelativeLayout rlGuideContainer;

    @FindViewById(id = R.id.activity_travel_plan_list_rl_top_conflict_notice_container)
    RelativeLayout rlConflictNoticeContainer;

    @FindViewById(id = R.id.activity_travel_plan_list_rl_top_conflict_enter_container)
    RelativeLayout rlConflictEnterContainer;

    @FindViewById(id = R.id.activity_travel_plan_list_tv_top_conflict_notice_text)
    TextView tvConflictNoticeText;

    @FindViewById(id = R.id.activity_travel_plan_list_rl_top_update_notice_container)
    RelativeLayout rlUpdateNoticeContainer;

    @FindViewById(id = R.id.activity_travel_plan_list_tv_top_update_notice_text)
    TextView tvUpdateNoticeText;

    @FindViewById(id = R.id.activity_travel_plan_expandable_list_view_container)
    PullToRefreshExpandableListView travelPlanListView;

    @FindViewById(id = R.id.btn_add_new_plan)
    Button btnAddNew;

    @FindViewById(id = R.id.activity_travel_plan_list_whole_container)
    RelativeLayout rlWholeContainer;

    private TravelPlanListAdapter travelPlanListAdapter;

    private PopupWindowAdapter popupWindowAdapter;

    /**
     * Single list of plans behind the adapter; it is changed in place and then followed by
     * notifyDataSetChanged, and its group positions index every adapter callback.
     */
    private List<TravelPlanBean.DataEntity> dataEntities = new ArrayList<TravelPlanBean.DataEntity>();

    /**
     * Districts from the latest region response, cleared and refilled each time, then handed to
     * the house list screen.
     */
    private ArrayList<RegionLocationBean.DataEntity.LandmarkDistrictsEntity> landmarkDistricts = new ArrayList<RegionLocationBean.DataEntity.LandmarkDistrictsEntity>();

    /**
     * Set by each unit tap and read again by jumpToHouseList only after the asynchronous region
     * response returns, so a newer tap in between replaces the search that gets sent.
     */
    private SearchHousesBean searchHouseBean;

    private int defaultPage = 1;

    /**
     * Page numbers come from the server response. totalPage starts at 0, so a pull-up before any
     * successful load just ends the refresh.
     */
    private int currentPage = defaultPage;

    private int totalPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addCenterView(R.layout.activity_travel_plan_list, TravelPlanListFragment.class);
        hideTopView();
        // initData must run before registerEvent, because registerEvent attaches listeners to the
        // adapter that initData creates.
        initData();
        registerEvent();
    }

    private void initData(){
        ArrayList<PopupNavigation> popupNavigationList = PopupNavigation.getInstance().getNavigationList(
                TRAVEL_PLAN_POPUP_WINDOW_ITEM_COUNT, TRAVEL_PLAN_POPUP_WINDOW_ITEM_NAME_TITLE, TRAVEL_PLAN_POPUP_WINDOW_ITEM_ICON_TITLE);
        // The stored flag defaults to true, so the guide overlay shows until the user dismisses it
        // through the guide button.
        Boolean isFirstEnter = (Boolean)SharedPreferencesUtils.get(IS_FIRST_ENTER_TRAVEL_LIST, true);

        hideConflictAndUpdateInfo();
        if(isFirstEnter){
            rlGuideContainer.setVisibility(View.VISIBLE);
        }else{
            rlGuideContainer.setVisibility(View.GONE);
        }

        popupWindowAdapter = new PopupWindowAdapter(getBaseActivity(), popupNavigationList);
        travelPlanListAdapter = new TravelPlanListAdapter(getBaseActivity(), dataEntities);
        // BOTH enables pull-down to reload page one and pull-up to load the next page.
        travelPlanListView.setMode(PullToRefreshBase.Mode.BOTH);
        travelPlanListView.getLoadingLayoutProxy(includePullDown, includePullUp).setPullLabel(getBaseActivity().getResources().getString(R.string.pull_to_refresh_up_label));
        travelPlanListView.getLoadingLayoutProxy(includePullDown, includePullUp).setRefreshingLabel(getBaseActivity().getResources().getString(R.string.pull_to_refresh_refreshing_label));
        travelPlanListView.getLoadingLayoutProxy(includePullDown, includePullUp).setReleaseLabel(getBaseActivity().getResources().getString(R.string.pull_to_refresh_up_release_label));

        Drawable drawable = getResources().getDrawable(R.drawable.recycler_view_item_vertical_divider_background);
        // A null group indicator hides the expand arrow; child rows get the drawable divider,
        // while groups are separated only by the blank divider height.
        travelPlanListView.getRefreshableView().setGroupIndicator(null);
        travelPlanListView.getRefreshableView().setChildDivider(drawable);
        travelPlanListView.getRefreshableView().setDivider(null);
        travelPlanListView.getRefreshableView().setDividerHeight(TRAVEL_PLAN_CARD_DIVIDER);
        travelPlanListView.setOnRefreshListener(this);
        travelPlanListView.getRefreshableView().setAdapter(travelPlanListAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment becomes visible, including on return from the edit
        // screen, so the list reflects changes made elsewhere.
        updateRequest();
    }

    private void registerEvent(){
        ivTopMore.setOnClickListener(this);
        btFirstGuide.setOnClickListener(this);
        rlGuideContainer.setOnClickListener(this);
        ivUpdateNoticeClose.setOnClickListener(this);
        rlConflictEnterContainer.setOnClickListener(this);
        btnAddNew.setOnClickListener(this);
        travelPlanListAdapter.setSettingClickListener(this);
        travelPlanListAdapter.setPlanCellClickListener(this);
        travelPlanListAdapter.setOrderCellClickListener(this);
        travelPlanListAdapter.setCollectionClickListener(this);
        travelPlanListAdapter.setRecommendClickListener(this);

    }

    @Override
    public void updateRequest() {
        if(!GlobalData.isLogin()){
            // A logged-out user's plans come only from the locally saved file; no server request
            // is made, so the refresh spinner is ended here directly.
            TravelPlanBean travelPlanBean = CommonUtils.getTravelPlanDataFromFile(getActivity());
            if(travelPlanBean != null && travelPlanBean.getData() != null && travelPlanBean.getData().size() > 0){
                updateView(travelPlanBean, false);
                showTravelPlanList();
            }else{
                // A null, missing or empty cache swaps the list for the logged-out state layout.
                hideTravelPlanList();
            }
            hideConflictAndUpdateInfo();
            travelPlanListView.onRefreshComplete();
        }else{
            // Always asks for page one with the first-load tag, so the response replaces the list
            // rather than appending to it.
            loadTravelPlanInfo(defaultPage, LOAD_TRAVEL_PLAN_INFO_TAG);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.activity_travel_plan_list_iv_top_more:
                showPopupWindow();
                break;
            case R.id.activity_travel_plan_list_iv_top_update_notice_close:
                // Closing only hides the banner for now; the next successful load runs
                // showPlanUpdateInfo again and can show it once more.
                rlUpdateNoticeContainer.setVisibility(View.GONE);
                break;
            case R.id.activity_travel_plan_list_rl_top_conflict_enter_container:
                rlConflictNoticeContainer.setVisibility(View.GONE);
                // The conflict banner opens the homepage activity with these extras; the banner is
                // hidden first so it is gone on return until the next load decides again.
                Intent intent = new Intent(getBaseActivity(), RaldadexHomepageActivity.class);
                intent.putExtra("key_new_intent", 1);
                intent.putExtra("key_is_comment", "key_is_comment");
                startActivity(intent);
                break;
            case R.id.activity_travel_plan_list_bt_first_enter_guide:
                // Persisting false keeps the guide hidden on later visits, because initData reads
                // this flag.
                SharedPreferencesUtils.save(IS_FIRST_ENTER_TRAVEL_LIST, false);
                rlGuideContainer.setVisibility(View.GONE);
                break;
            case R.id.btn_add_new_plan:
                createTravelPlan();
                break;
            default:
                break;
        }
    }

    private void showPopupWindow(){
        AlertUtils.showPopupWindow(getBaseActivity(), rlWholeContainer, popupWindowAdapter, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case TRAVEL_PLAN_POPUP_WINDOW_CREATE_PLAN_ITEM:
                        createTravelPlan();
                        break;
                    case TRAVEL_PLAN_POPUP_WINDOW_HISTORY_PLAN_ITEM:
                        showHistoryPlanList();
                        break;
                    default:break;
                }
                // The popup is dismissed after any tap, including positions outside the two
                // handled entries.
                AlertUtils.hidePopupWindow();
            }
        });
    }

    private void createTravelPlan(){
        Intent intent = new Intent(getBaseActivity(), CountrySelectActivity.class);
        // This extra marks the country selection as the start of a new plan.
        intent.putExtra("create_travel_plan_name", "create_travel_plan_tag");
        startActivity(intent);
    }

    private void showHistoryPlanList(){
        Intent intent = new Intent(getBaseActivity(), TravelHistoryListActivity.class);
        startActivity(intent);
    }

    @Override
    public void onHttpSuccess(int tag, String string){
        super.onHttpSuccess(tag, string);
        switch (tag){
            case LOAD_TRAVEL_PLAN_INFO_TAG:
                // The boolean chooses between replacing the list (first page) and appending to it
                // (next page).
                parseResponseData(string, false);
                break;
            case LOAD_MORE_TRAVEL_PLAN_INFO_TAG:
                parseResponseData(string, true);
                break;
            case REGION_LOCATION_LIST_TAG:
                RegionLocationBean regionLocationBean = SerializeUtils.fromJson(string, RegionLocationBean.class);
                // Only a response with a non-null district list leads on to the house list;
                // otherwise the tap silently ends here.
                if(regionLocationBean != null && regionLocationBean.getData() != null && regionLocationBean.getData().getLandmark_districts() != null){
                    landmarkDistricts.clear();
                    landmarkDistricts.addAll(regionLocationBean.getData().getLandmark_districts());
                    jumpToHouseList();
                }
                break;
            default:
                break;
        }
    }

    private void parseResponseData(String string, boolean isLoadMore){
        // The spinner is stopped before parsing, so it ends whether the response has data or not.
        travelPlanListView.onRefreshComplete();
        TravelPlanBean travelPlanBean = SerializeUtils.fromJson(string, TravelPlanBean.class);
        if(travelPlanBean != null && travelPlanBean.getData() != null && travelPlanBean.getData().size() > 0){
            // Page counters are taken from the server, which corrects the local increment made on
            // pull-up.
            currentPage = travelPlanBean.getCurrent_page();
            totalPage = travelPlanBean.getTotal_page();
            updateView(travelPlanBean, isLoadMore);
            showPlanUpdateInfo();
            showTravelPlanList();
        }else{
            // A null, unparsable or empty response, including one for a later page, hides the list
            // and shows the empty-state layout.
            hideTravelPlanList();
        }
    }

    private void updateView(TravelPlanBean travelPlanBean, boolean isLoadMore){
        if(isLoadMore){
            // A later page is appended after the rows already shown; a first-page load clears the
            // list first so earlier results are not repeated.
            dataEntities.addAll(travelPlanBean.getData());
        }else{
            dataEntities.clear();
            dataEntities.addAll(travelPlanBean.getData());
        }
        travelPlanListAdapter.notifyDataSetChanged();
        // Every group is expanded after each change so all units of all plans stay visible; groups
        // added by a later page are expanded here as well.
        for(int i = 0; i < dataEntities.size(); i ++){
            travelPlanListView.getRefreshableView().expandGroup(i);
        }
    }

    private void loadTravelPlanInfo(int currentPage, int tag){
        PlanListRequestBean planListRequestBean = new PlanListRequestBean();
        // Asks for future plans three per page, so with seven plans the server would report three
        // pages.
        planListRequestBean.action = "future";
        planListRequestBean.page = currentPage;
        planListRequestBean.per_page = 3;
        AgentClient.getTravelPlanInfo(this, null, tag, planListRequestBean);
    }

    private void showPlanUpdateInfo(){
        int size = dataEntities.size();
        boolean isHasNewUpdate = false;
        boolean isHasUnitConflictOrder = false;
        String newUpdateMessage = "";
        String unitConflictOrderMessage = "";
        // Scans plans in order and stops at the first one that has an update or a conflict; the
        // banner texts come from that plan.
        for(int i = 0; i < size; i ++){
            isHasNewUpdate = dataEntities.get(i).isHas_new_update();
            isHasUnitConflictOrder = dataEntities.get(i).isHas_unit_conflict_order();
            newUpdateMessage = dataEntities.get(i).getHas_new_update_tips();
            unitConflictOrderMessage = dataEntities.get(i).getHas_unit_conflict_order_tips();
            if(isHasNewUpdate || isHasUnitConflictOrder){
                break;
            }
        }
        // When a plan has both an update and a conflict, the conflict block below runs second and
        // hides the update banner, so the conflict banner wins.
        if(isHasNewUpdate){
            rlConflictNoticeContainer.setVisibility(View.GONE);
            rlUpdateNoticeContainer.setVisibility(View.VISIBLE);
            tvUpdateNoticeText.setText(newUpdateMessage);
        }else{
            rlUpdateNoticeContainer.setVisibility(View.GONE);
        }
        if(isHasUnitConflictOrder){
            rlUpdateNoticeContainer.setVisibility(View.GONE);
            rlConflictNoticeContainer.setVisibility(View.VISIBLE);
            tvConflictNoticeText.setText(unitConflictOrderMessage);
        }else{
            rlConflictNoticeContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSettingClick(int groupPosition) {
        // The size check guards only the order flag; the plan info is built from the list before
        // that check.
        TravelPlanInfo travelPlanInfo = TravelPlanInfo.fillTravelPlanInfo(dataEntities, groupPosition);
        travelPlanInfo.groupPosition = groupPosition;
        boolean isBuildByOrder = false;
        if(dataEntities.size() > 0){
            isBuildByOrder = dataEntities.get(groupPosition).is_build_by_order();
        }
        Intent intent = new Intent(getBaseActivity(), TravelPlanEditActivity.class);
        intent.putExtra("travel_plan_infos", travelPlanInfo);
        intent.putExtra("edit_travel_plan_name", "edit_saved_travel_plan_tag");
        intent.putExtra("is_build_by_order", isBuildByOrder);
        // Opened with request code 276; on return, onResume reloads the list.
        startActivityForResult(intent, 276);
    }

    @Override
    public void onPlanCellClick(int groupPosition, int childPosition) {
        searchHouseBean = SearchHousesBean.fillSearchHouseBean(dataEntities, groupPosition, childPosition);
        // The numeric city id is turned into a string by concatenating it with the empty string.
        String cityId = dataEntities.get(groupPosition).getTravel_plan_units().get(childPosition).getCity_id() + "";
        // When the search already carries a district or a filter, the region list is fetched first
        // and the house list opens from onHttpSuccess; otherwise the user picks a district on
        // DistrictListActivity.
        if(isValid()){
            getRegionLocation(cityId);
        }else{
            Intent intent = new Intent(getBaseActivity(), DistrictListActivity.class);
            intent.putExtra("cityId", cityId);
            intent.putExtra("searchHouseBean", searchHouseBean);
            startActivity(intent);
        }
    }

    @Override
    public void onOrderCellClick(int groupPosition, int childPosition) {
        TravelPlanBean.DataEntity.TravelPlanUnitsEntity travelPlanUnitsEntity = dataEntities.get(groupPosition).getTravel_plan_units().get(childPosition);
        OrderRequestBean orderRequestBean = OrderRequestBean.fillOrderRequestBean(travelPlanUnitsEntity);
        Intent intent = new Intent(getBaseActivity(), TravelCheckMapActivity.class);
        intent.putExtra("key_order_bean", orderRequestBean);
        intent.putExtra("key_get_entrance", 3);
        startActivity(intent);
    }

    @Override
    public void onCollectionClick(int groupPosition, int childPosition) {
        Intent intent = new Intent(getBaseActivity(), CustomerCollectionChildActivity.class);
        CollectionCountryBean.CollectionCountry collectionCountry = new CollectionCountryBean.CollectionCountry();
        // City id and name are turned into strings by the same concatenation with the empty
        // string.
        collectionCountry.city_id = dataEntities.get(groupPosition).getTravel_plan_units().get(childPosition).getCity_id()+"";
        collectionCountry.city_name = dataEntities.get(groupPosition).getTravel_plan_units().get(childPosition).getCity_name()+"";
        intent.putExtra("key_of_city_id", collectionCountry);
        startActivity(intent);
    }

    @Override
    public void onRecommendClick(int groupPosition, int childPosition) {
        // The link comes from the unit's recommend object, and TravelSubjectActivity shows it
        // under the fixed recommend title.
        String url = dataEntities.get(groupPosition).getTravel_plan_units().get(childPosition).getRecommend().getUrl();
        Intent intent = new Intent(getBaseActivity(), TravelSubjectActivity.class);
        intent.putExtra("key_get_the_project_title", getBaseActivity().getResources().getString(R.string.recommend_title_name));
        intent.putExtra("travel_plan_recommend_url", url);
        startActivity(intent);
    }

    public void getRegionLocation(String cityId) {
        RegionRequestBean regionRequestBean = new RegionRequestBean();
        regionRequestBean.city_id = cityId;
        // The reply returns through onHttpSuccess with REGION_LOCATION_LIST_TAG, which fills
        // landmarkDistricts and then calls jumpToHouseList.
        AgentClient.getRegionLocation(this, regionRequestBean, null, REGION_LOCATION_LIST_TAG);
    }


    public void jumpToHouseList() {
        Intent intent = new Intent(getBaseActivity(), TravelHouseListActivity.class);
        // Sends the district chosen in the pending search together with the full district list, so
        // the house list can show both.
        intent.putExtra("districtId", searchHouseBean.landmark_district_id);
        intent.putExtra("districtName", searchHouseBean.landmark_district_name);
        intent.putExtra("landmarkDistricts", landmarkDistricts);
        intent.putExtra("get_the_input_key_object", searchHouseBean);
        startActivity(intent);
    }


    // True when the search already carries a district or any filter
    public boolean isValid() {
        // Because && binds tighter than ||, this is true when both the district id and name are
        // non-empty, or there are feature tags, or there are room types, or low_cost is above 0
        // and high_cost is below 1000; for example, low 100 with high 1000 fails the price clause.
        return !TextUtils.isEmpty(searchHouseBean.landmark_district_id) && !TextUtils.isEmpty(searchHouseBean.landmark_district_name)
                || searchHouseBean.feature_tag_ids != null
                && searchHouseBean.feature_tag_ids.size() > 0
                || searchHouseBean.room_type != null
                && searchHouseBean.room_type.size() > 0
                || searchHouseBean.low_cost != null
                && searchHouseBean.low_cost > 0
                && searchHouseBean.high_cost != null
                && searchHouseBean.high_cost < 1000;
    }

    private void showTravelPlanList(){
        // The list and the empty-state layout are always toggled together, so exactly one of them
        // is visible.
        travelPlanListView.setVisibility(View.VISIBLE);
        rlyUnLoginState.setVisibility(View.GONE);
    }

    private void hideTravelPlanList(){
        travelPlanListView.setVisibility(View.GONE);
        rlyUnLoginState.setVisibility(View.VISIBLE);
    }

    private void hideConflictAndUpdateInfo(){
        rlConflictNoticeContainer.setVisibility(View.GONE);
        rlUpdateNoticeContainer.setVisibility(View.GONE);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down reuses the resume path, which reloads page one or rereads the local file.
        updateRequest();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // With currentPage 1 and totalPage 3, this requests page 2 with the load-more tag; on the
        // last page it only ends the spinner.
        if(currentPage < totalPage){
            currentPage ++;
            loadTravelPlanInfo(currentPage, LOAD_MORE_TRAVEL_PLAN_INFO_TAG);
        }else{
            travelPlanListView.onRefreshComplete();
        }
    }

    @Override
    public String getPageName() {
        // Returns null as this fragment's page name.
        return null;
    }

}
