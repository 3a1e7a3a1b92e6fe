/*
 * Shows a city's landmark districts either as a list or as a web map, with the title's right
 * button switching between them. The district list is fetched from the server and kept in one list
 * that both the adapter and the tap handler use. A tap on a district records it in the search and
 * opens the house list. The map page calls back through the JavaScript methods to open houses,
 * offer navigation and change the title. The back key and closeSelf leave the map for the list
 * before they finish the activity.
 */
package com.raldadex.travelplan.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.raldadex.AnalyticsUtil;
import com.raldadex.AppUtils;
import com.raldadex.CommonUtil;
import com.raldadex.GlobalData;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.http.AgentClient;
import com.raldadex.hunter.R;
import com.raldadex.travel.activity.home.TravelHouseListActivity;
import com.raldadex.travel.bean.GeoPoint;
import com.raldadex.travel.bean.HouseBean;
import com.raldadex.travel.bean.HouseResponseBean;
import com.raldadex.travel.bean.SearchHousesBean;
import com.raldadex.travel.http.request.DistrictParams;
import com.raldadex.travel.http.request.TrackEventBean;
import com.raldadex.travelplan.adapter.DistrictListAdapter;
import com.raldadex.travelplan.bean.RegionLocationBean;
import com.raldadex.travelplan.bean.RegionRequestBean;
import com.raldadex.travelplan.bean.TitleResponseBean;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.ReflectionUtils;
import com.raldadex.utils.SerializeUtils;
import com.raldadex.utils.StringUtils;
import com.raldadex.view.GeneralWebView;

import java.text.MessageFormat;
import java.util.ArrayList;

public class DistrictListActivity extends FishBaseActivity implements GeneralWebView.GeneralOnLoadingListener {

    private static final int DISTRICT_LIST_TYPE = 1;
    private static final int DISTRICT_MAP_TYPE = 2;
    private static final int REGION_LOCATION_TAG = 0X10;

    @Bind(R.id.lv_district_list)
    ListView districtList;
    @Bind(R.id.wv_district_map)
    GeneralWebView districtMap;
    private DistrictListAdapter districtListAdapter;

    /**
     * Shared with the adapter, so it is filled in place and list positions index straight into it.
     */
    private ArrayList<RegionLocationBean.DataEntity.LandmarkDistrictsEntity> landmarkDistricts = new ArrayList<>();
    /**
     * Starts at DISTRICT_MAP_TYPE, so the first switch hides the list and shows the map.
     */
    private int currentPageState = DISTRICT_MAP_TYPE;
    private String[] mapArray = { getStringMethod(R.string.map_google) };
    private SearchHousesBean searchHousesBean;
    private String cityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addCenterView(R.layout.activity_district_list, DistrictListActivity.class);
        initData();
        initListView();
        registerEvent();
    }

    private void registerEvent() {
        districtList.setOnItemClickListener(new ItemClickListener());
    }

    private void initData() {
        // The intent must carry "searchHouseBean": its keyword is read at once and it is changed
        // later when a district is picked.
        searchHousesBean = (SearchHousesBean) getIntent().getSerializableExtra("searchHouseBean");
        cityId = getIntent().getStringExtra("cityId");
        titleChangeToTravel();
        setTopLeftView(AppUtils.getLeftDrawableId());
        topTitle.setText(searchHousesBean.keyword);
        setTopRightViewText(getResources().getString(R.string.travel_plan_map_title_name));
        getRegionLocation();
        //统计
        TrackEventBean trackEventBean = new TrackEventBean();
        trackEventBean.event_name = "view_city_landmark_district";
        AnalyticsUtil.trackEvent(this, trackEventBean);

    }

    public class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            startTravelHouseList(position);
        }
    }

    @OnClick(R.id.btn_title_right)
    public void clickSwitchButton() {
        switchButton();
    }

    public void switchButton() {
        // The map page is rebuilt each time it is shown. Returning to the list also logs the same
        // view event that initData logs.
        if (currentPageState == DISTRICT_MAP_TYPE) {
            districtList.setVisibility(View.GONE);
            districtMap.setVisibility(View.VISIBLE);
            initWebView();
            setTopRightViewText(getResources().getString(R.string.travel_house_list_title));
            currentPageState = DISTRICT_LIST_TYPE;
        } else if (currentPageState == DISTRICT_LIST_TYPE) {
            districtList.setVisibility(View.VISIBLE);
            districtMap.setVisibility(View.GONE);
            setTopRightViewText(getResources().getString(R.string.travel_plan_map_title_name));
            currentPageState = DISTRICT_MAP_TYPE;
            //统计
            TrackEventBean trackEventBean = new TrackEventBean();
            trackEventBean.event_name = "view_city_landmark_district";
            AnalyticsUtil.trackEvent(this, trackEventBean);
        }
    }

    private void initWebView() {
        DistrictParams districtParams = new DistrictParams();
        districtParams.cityId = cityId;
        // The request object is turned into a query string by reflection. MessageFormat then puts
        // it in {0} and cityId in {1}. For example, cityId "12" gives
        // "/map?<params>#!/city/12/districts" on the web base URL.
        String params = StringUtils.handlerURLParams(ReflectionUtils.getSerializeFromObject(districtParams));
        districtMap.url = MessageFormat.format(AgentClient.getRaldadexWebUrl("/map?{0}#!/city/{1}/districts"), params, cityId);
        districtMap.initWebView(this, this);
    }

    private void initListView() {
        // When the adapter is first created it wraps landmarkDistricts, so later updates only need
        // notifyDataSetChanged.
        if (districtListAdapter != null) {
            districtListAdapter.notifyDataSetChanged();
        }else{
            districtListAdapter = new DistrictListAdapter(this, landmarkDistricts);
        }
        districtList.setAdapter(districtListAdapter);
    }

    public void getRegionLocation() {
        RegionRequestBean regionRequestBean = new RegionRequestBean();
        regionRequestBean.city_id = cityId;
        // The response comes back tagged REGION_LOCATION_TAG and is handled in onHttpSuccessUI.
        AgentClient.getRegionLocation(this, regionRequestBean, null, REGION_LOCATION_TAG);
    }

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * The state names the page the switch button leads to: DISTRICT_LIST_TYPE while the map is
     * visible, so the map is reloaded then, and the list request is repeated while the list is.
     */
    @Override
    public void updateRequest() {
        super.updateRequest();
        if (currentPageState == DISTRICT_LIST_TYPE) {
            initWebView();
        } else if (currentPageState == DISTRICT_MAP_TYPE) {
            getRegionLocation();
        }
    }

    @Override
    public void updateNavigationWebView() {

    }

    @JavascriptInterface
    public void jumpToOrder(String id) {

    }

    @JavascriptInterface
    public void jumpToHouse(String houseId) {
        // The argument is read as JSON for a house. Its id and name are copied into a new search
        // bean for the detail page.
        HouseResponseBean houseResponseBean = SerializeUtils.fromJson(houseId, HouseResponseBean.class);
        SearchHousesBean houses = new SearchHousesBean();
        houses.house_id = houseResponseBean.id;
        houses.house_name = houseResponseBean.name;
        AppUtils.jumpToHouseDetailsPage(this, houses);
    }

    @JavascriptInterface
    public void showMapNavigator(String geoPoint) {
        final GeoPoint mGeoPoint = SerializeUtils.fromJson(geoPoint, GeoPoint.class);
        // The index of the tapped item in mapArray is passed to the navigation helper as the map
        // choice. JavaScript calls arrive off the UI thread, so the dialog is shown on it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertUtils.showDialog(DistrictListActivity.this, "", mapArray, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HouseBean houseBean = new HouseBean();
                        houseBean.location = mGeoPoint.name;
                        houseBean.lat = mGeoPoint.lat;
                        houseBean.lng = mGeoPoint.lng;
                        CommonUtil.choiceMapToNavigation(DistrictListActivity.this, houseBean, which);
                    }
                });
            }
        });
    }

    @JavascriptInterface
    public void changeTitle(final String title) {
        // The JSON is parsed on the calling thread. Only the view update is posted to the UI
        // thread.
        final TitleResponseBean titleResponseBean = SerializeUtils.fromJson(title, TitleResponseBean.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                topTitle.setText(titleResponseBean.title);
            }
        });

    }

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

    public void startTravelHouseList(int position) {
        Intent intent = new Intent(this, TravelHouseListActivity.class);
        // 搜索位置数据
        searchHousesBean.landmark_district_id = landmarkDistricts.get(position).getId();
        searchHousesBean.landmark_district_name = landmarkDistricts.get(position).getName();
        /**
         * 添加搜索记录
         */
        AppUtils.addHistorySearchData(searchHousesBean);
        // Every pick goes through addHistorySearchData. When no one is logged in, it is also saved
        // through CommonUtil.saveSearchHistory.
        if (!GlobalData.isLogin()) {
            CommonUtil.saveSearchHistory(this, searchHousesBean);
        }
        //区域id
        intent.putExtra("districtId", searchHousesBean.landmark_district_id);
        //区域名称
        intent.putExtra("districtName", searchHousesBean.landmark_district_name);
        //地标区域集合
        intent.putExtra("landmarkDistricts", landmarkDistricts);
        intent.putExtra("get_the_input_key_object", searchHousesBean);
        startActivity(intent);
    }

    @Override
    public void onHttpSuccessUI(int tag, String string) {
        super.onHttpSuccessUI(tag, string);
        if (tag == REGION_LOCATION_TAG) {
            RegionLocationBean regionLocationBean = SerializeUtils.fromJson(string, RegionLocationBean.class);
            // The list is replaced only when the whole path down to the districts is non-null.
            // Otherwise the earlier contents stay.
            if (regionLocationBean != null && regionLocationBean.getData() != null && regionLocationBean.getData().getLandmark_districts() != null) {
                landmarkDistricts.clear();
                landmarkDistricts.addAll(regionLocationBean.getData().getLandmark_districts());
                districtListAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void closeSelf() {
        // While the map is visible, closing goes back to the list instead of finishing.
        if (districtMap != null && districtMap.getVisibility() == View.VISIBLE) {
            switchButton();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here. It either returns from the map or finishes, and
        // all other keys go to the base class.
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (districtMap != null && districtMap.getVisibility() == View.VISIBLE) {
                switchButton();
            } else {
                //关闭界面
                finish();
            }
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
}
