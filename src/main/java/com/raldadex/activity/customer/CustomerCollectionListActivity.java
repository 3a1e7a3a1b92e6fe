/*
 * Shows one city's saved favourites in two pager tabs, lodgings first and food second, and lets
 * the user open an entry or remove it from favourites. The city arrives as a serialized intent
 * extra. initUi builds a pager adapter that holds houseList and foodList by reference, so every
 * response handler changes those lists in place and then tells the adapter to refresh. Requests go
 * through AgentClient with an integer tag, and onHttpSuccess dispatches on that tag. Lodgings are
 * fetched in initDatas, food only on the first visit to its tab, and the visible tab is refetched
 * after returning from any screen started for a result.
 */
package com.raldadex.activity.customer;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.raldadex.AnalyticsUtil;
import com.raldadex.activity.RaldadexHomepageActivity;
import com.raldadex.activity.adapter.CustomerCollectionFoodAdapter;
import com.raldadex.activity.adapter.CustomerCollectionHouseAdapter;
import com.raldadex.activity.adapter.CustomerCollectionPagerAdapter;
import com.raldadex.activity.model.CancelFoodCollection;
import com.raldadex.activity.model.CollectionFoodList;
import com.raldadex.analytics.ViewFavoriteCityPageTrackEvent;
import com.raldadex.base.BaseActivity;
import com.raldadex.db.dao.HistoryInfoDao;
import com.raldadex.food.restaurantDetail.RestaurantDetailActivity;
import com.raldadex.http.AgentClient;
import com.raldadex.http.HttpClient;
import com.raldadex.hunter.R;
import com.raldadex.hunter.http.request.CollectionFoodRequest;
import com.raldadex.travel.activity.home.TravelHouseDetailsActivity;
import com.raldadex.travel.bean.SearchHousesBean;
import com.raldadex.travel.http.request.TravelBaseRequest;
import com.raldadex.travel.http.response.CollectionBean;
import com.raldadex.travel.http.response.CollectionCityBean;
import com.raldadex.travel.http.response.TravelBaseBean;
import com.raldadex.utils.ResourceUtils;
import com.raldadex.utils.SerializeUtils;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * 收藏列表页面
 */
public class CustomerCollectionListActivity extends BaseActivity
        implements HttpClient.HttpClientInterface,
        CustomerCollectionHouseAdapter.CollectionHouseItemClickListener,
        CustomerCollectionHouseAdapter.CollectionHouseIconClickListener,
        CustomerCollectionFoodAdapter.CollectionFoodItemClickListener,
        CustomerCollectionFoodAdapter.CollectionFoodIconClickListener,
        CustomerCollectionPagerAdapter.DiscoveryButtonClickListener {

    /**
     * Key of the required intent extra holding a serialized CollectionCityBean.DataEntity; initUi
     * dereferences it at once.
     */
    private static final String KEY_OF_CITY_ID = "key_of_city_id";

    /**
     * Page indexes in the order initUi fills tabTitles: lodgings at 0, food at 1.
     */
    private static final int HOUSE_TAB_BAR_INDEX = 0;
    private static final int FOOD_TAB_BAR_INDEX = 1;
    /**
     * Request tags handed to AgentClient and switched on in onHttpSuccess; all four tag values
     * must stay distinct.
     */
    private static final int TAG_CANCEL_COLLECT_HOUSE = 19;
    private static final int TAG_CANCEL_COLLECT_FOOD = 20;

    private static final int TAG_COLLECTION_HOUSES_LIST = 16;
    private static final int TAG_COLLECTION_FOOD_LIST = 17;

    @Bind(R.id.activity_customer_collection_tv_title)
    TextView tvTitleName;
    @Bind(R.id.activity_customer_collection_tag_layout_container)
    TabLayout tabLayout;
    @Bind(R.id.activity_customer_collection_view_pager_container)
    ViewPager viewPager;

    private CollectionCityBean.DataEntity cityEntity;
    private ArrayList<String> tabTitles = new ArrayList<>();

    private ArrayList<CollectionBean.Collection> houseList = new ArrayList<>();
    private ArrayList<CollectionFoodList.CollectionFoodEntity> foodList = new ArrayList<>();

    private CustomerCollectionPagerAdapter collectionPagerAdapter;

    /**
     * True from onCreate until the food tab is first selected. It gates the lodging fetch in
     * initDatas and makes the first food-tab visit load data instead of sending the analytics
     * event.
     */
    private boolean isInit;
    /**
     * Start offset for food requests; no code here advances it, so every food fetch asks from 0.
     */
    private int currentPage = 0;
    //点击收藏的Position
    private int housePosition;
    private int foodPosition;
    /**
     * Id of the lodging whose delete request is in flight, kept for updateHistoryInfo once the
     * server confirms.
     */
    private String houseId;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate runs, so any setup the base class triggers from there
        // already sees the flag set.
        isInit = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public int initContentView() {
        return R.layout.activity_customer_collection_list;
    }

    @Override
    protected void initUi() {
        tabTitles.add(ResourceUtils.getString(R.string.house_type_title_name));
        tabTitles.add(ResourceUtils.getString(R.string.food_type_title_name));

        // A missing extra leaves cityEntity null and the next line throws.
        cityEntity = (CollectionCityBean.DataEntity) getIntent().getSerializableExtra(KEY_OF_CITY_ID);
        tvTitleName.setText(cityEntity.getCity_name());

        // The adapter gets the very list instances the response handlers fill, which is why those
        // handlers clear and refill rather than reassign them.
        collectionPagerAdapter = new CustomerCollectionPagerAdapter(this, tabTitles, houseList, foodList, cityEntity.getCity_name());
        collectionPagerAdapter.setCollectionHouseItemClickListener(this);
        collectionPagerAdapter.setCollectionHouseIconClickListener(this);
        collectionPagerAdapter.setCollectionFoodItemClickListener(this);
        collectionPagerAdapter.setCollectionFoodIconClickListener(this);
        collectionPagerAdapter.setDiscoveryButtonClickListener(this);
        viewPager.setAdapter(collectionPagerAdapter);
        // Links the tab strip to the pager, so tapping a tab changes the page and fires the
        // page-change listener added in initListener.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initDatas() {
        if (isInit) {
            getCollectionHouseList();
        }
    }

    private void getCollectionHouseList() {
        //民宿列表
        AgentClient.getCollectionHouseList(this, null, TAG_COLLECTION_HOUSES_LIST, String.valueOf(cityEntity.getCity_id()), new TravelBaseRequest());
    }

    private void getCollectionFoodList(int start) {
        //美食列表
        CollectionFoodRequest foodRequest = new CollectionFoodRequest();
        foodRequest.city_id = String.valueOf(cityEntity.getCity_id());
        foodRequest.start = start;
        // Start 0 with limit 1000 asks for the whole list in one request, matching the handler,
        // which replaces foodList instead of appending pages.
        foodRequest.limit = 1000;
        AgentClient.getCollectionFoodList(this, null, TAG_COLLECTION_FOOD_LIST, foodRequest);
    }

    @Override
    protected void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case HOUSE_TAB_BAR_INDEX:
                        trackViewFavoriteCityPage(cityEntity.getCity_name(), "accommodation", houseList.size());
                        break;
                    case FOOD_TAB_BAR_INDEX:
                        if (isInit) {
                            isInit = false;
                            getCollectionFoodList(currentPage);
                        } else {
                            trackViewFavoriteCityPage(cityEntity.getCity_name(), "food", foodList.size());
                        }
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onClick() {

    }

    @OnClick(R.id.activity_customer_collection_iv_top_back)
    public void clickBack() {
        // Reached through the debounced listener the view binder installs on the back icon.
        finish();
    }

    @Override
    public void onCollectionHouseItemClick(String id, String houseName, boolean isCollection) {
        //跳转详情页面
        SearchHousesBean housesBean = new SearchHousesBean();
        housesBean.house_id = id;
        housesBean.house_name = houseName;
        housesBean.isCollection = isCollection;
        Intent intent = new Intent(this, TravelHouseDetailsActivity.class);
        intent.putExtra("key_get_search_bean", housesBean);
        startActivityForResult(intent, 261);
    }

    @Override
    public void onCollectionHouseIconClick(String id, boolean isCollection, int position) {
        //取消民宿收藏
        housePosition = position;
        houseId = id;
        AgentClient.deleteCollection(this, null, TAG_CANCEL_COLLECT_HOUSE, id, new TravelBaseRequest());
    }

    @Override
    public void onCollectionFoodClick(int restaurant_id) {
        //跳转餐厅详情页面
        Intent intent = new Intent(this, RestaurantDetailActivity.class);
        intent.putExtra("restaurant_id", String.valueOf(restaurant_id));
        startActivityForResult(intent, 1);
    }

    @Override
    public void onCollectionIconClickListener(int id, int position) {
        //取消美食收藏
        foodPosition = position;
        CancelFoodCollection cancelFoodCollection = new CancelFoodCollection();
        cancelFoodCollection.ref_ids.add(id);
        AgentClient.deleteFoodCollection(this, null, TAG_CANCEL_COLLECT_FOOD, cancelFoodCollection);
    }

    @Override
    public void onDiscoveryButtonClick() {
        // Returning from the home screen also triggers the refetch in onActivityResult.
        Intent intent = new Intent(this, RaldadexHomepageActivity.class);
        intent.putExtra("key_new_intent", 0);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onHttpSuccess(int tag, String result) {
        switch (tag) {
            case TAG_COLLECTION_HOUSES_LIST:
                CollectionBean houseListBean = SerializeUtils.fromJson(result, CollectionBean.class);
                if ("success".equals(houseListBean.status)) {
                    houseList.clear();
                    houseList.addAll(houseListBean.data);
                    collectionPagerAdapter.notifyDataSetChanged();
                    collectionPagerAdapter.setEmptyViewVisibility();
                }
                break;
            case TAG_COLLECTION_FOOD_LIST:
                CollectionFoodList collectionFoodList = SerializeUtils.fromJson(result, CollectionFoodList.class);
                if ("success".equals(collectionFoodList.status)) {
                    foodList.clear();
                    foodList.addAll(collectionFoodList.getData());
                    collectionPagerAdapter.notifyDataSetChanged();
                    collectionPagerAdapter.setEmptyViewVisibility();
                }
                break;
            case TAG_CANCEL_COLLECT_HOUSE:
                TravelBaseBean travelBaseBean = SerializeUtils.fromJson(result, TravelBaseBean.class);
                if (travelBaseBean != null && "success".equals(travelBaseBean.status)) {
                    //取消收藏后更新本地数据库
                    updateHistoryInfo(true);
                    // The size check skips removal on an empty list; the index used is the one
                    // stored when the icon was tapped.
                    if (houseList != null && houseList.size() > 0) {
                        houseList.remove(housePosition);
                    }
                    collectionPagerAdapter.notifyDataSetChanged();
                    collectionPagerAdapter.setEmptyViewVisibility();

                    trackViewFavoriteCityPage(cityEntity.getCity_name(), "accommodation", houseList.size());
                }
                break;
            case TAG_CANCEL_COLLECT_FOOD:
                TravelBaseBean foodBaseBean = SerializeUtils.fromJson(result, TravelBaseBean.class);
                if (foodBaseBean != null && "success".equals(foodBaseBean.status)) {
                    if (foodList != null && foodList.size() > 0) {
                        foodList.remove(foodPosition);
                    }
                    collectionPagerAdapter.notifyDataSetChanged();
                    collectionPagerAdapter.setEmptyViewVisibility();

                    trackViewFavoriteCityPage(cityEntity.getCity_name(), "food", foodList.size());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Records the removal in the local history table for the remembered houseId. A SQLException is
     * only printed, so the row is still removed from the screen afterwards.
     */
    private void updateHistoryInfo(boolean house_collect) {
        HistoryInfoDao historyInfoDao = new HistoryInfoDao();
        try {
            historyInfoDao.updateHistoryInfo(houseId, house_collect);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHttpFailed(int tag, int errorCode, String errorReason) {

    }

    @Override
    public void onProgress(int progess, int sum) {

    }

    @Override
    public void Destroy() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (viewPager.getCurrentItem() == 0) {
            getCollectionHouseList();
        } else {
            getCollectionFoodList(currentPage);
        }
    }

    /**
     * 收藏埋点--进入收藏城市民宿或美食列表
     */
    public void trackViewFavoriteCityPage(String city_name, String favorite_type, int favorite_count) {
        ViewFavoriteCityPageTrackEvent trackEvent = new ViewFavoriteCityPageTrackEvent();

        trackEvent.options.favorite_city_name = city_name;
        trackEvent.options.favorite_type = favorite_type;
        trackEvent.options.favorite_count = favorite_count;
        trackEvent.go_back = 1;
        trackEvent.event_name = "view_favorite_city_page";

        // The callback ignores every outcome, so an analytics failure never reaches the screen.
        AnalyticsUtil.trackEvent(new HttpClient.HttpClientInterface() {
            @Override
            public void onHttpSuccess(int tag, String messgae) {
            }

            @Override
            public void onHttpFailed(int tag, int _errorId, String errorReson) {

            }

            @Override
            public void onProgress(int progess, int sum) {

            }

        }, trackEvent);
    }

}
