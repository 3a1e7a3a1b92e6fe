/*
 * Lists the collected houses for one city passed in by the launching intent and lets the user open
 * a house or toggle its collection state. onCreate reads the city, sets the title and sends the
 * list request; setRecyclerView fills collectionList from the response. Icon clicks store position
 * and houseId for setCollectionView, which removes that row when the server confirms. Both paths
 * call setUpdate(true) and close the page once the list is empty, and an activity result for
 * request code 261 reloads the list.
 */
package com.raldadex.activity.customer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.raldadex.AppUtils;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.activity.adapter.CustomerCollectionHouseAdapter;
import com.raldadex.db.dao.HistoryInfoDao;
import com.raldadex.http.AgentClient;
import com.raldadex.hunter.R;
import com.raldadex.travel.bean.SearchHousesBean;
import com.raldadex.travel.http.request.TravelBaseRequest;
import com.raldadex.travel.http.response.CollectionBean;
import com.raldadex.travel.http.response.CollectionCityBean;
import com.raldadex.travel.http.response.TravelBaseBean;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.MessageEvent;
import com.raldadex.utils.SerializeUtils;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * description : 客户端的收藏列表页面
 */
public class CustomerCollectionChildActivity extends FishBaseActivity
        implements CustomerCollectionHouseAdapter.CollectionHouseItemClickListener, CustomerCollectionHouseAdapter.CollectionHouseIconClickListener {

    @Bind(R.id.customer_collection_recycler_view_container)
    RecyclerView recyclerView;
    // 收藏第二页的 adapter
    private CustomerCollectionHouseAdapter customerCollectionAdapter;

    private ArrayList<CollectionBean.Collection> collectionList = new ArrayList<CollectionBean.Collection>();

    // 第一页传递过来的数据（城市数据）
    private CollectionCityBean.DataEntity cityEntity;

    /**
     * onCreate reads this extra with no null check and calls getCity_name on it at once, so the
     * launching intent must carry a CollectionCityBean.DataEntity under this key.
     */
    public final static String KEY_OF_CITY_ID = "key_of_city_id";
    private final static int TAG_COLLECTION_HOUSES_LIST = 1;

    //标记房屋操作是来自旅程
    private boolean isTravelPlanTag;

    // 用户取消房屋收藏后， 需要删除对应的 item, 此字段标记用户对应删除的位置
    private int position;
    /**
     * houseId and position are set together on an icon click and read when the toggle response
     * arrives.
     */
    private String houseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addCenterView(R.layout.customer_collection_child, CustomerCollectionChildActivity.class);
        titleChangeToTravel();

        setTopLeftView(AppUtils.getLeftDrawableId());
        Intent intent = getIntent();
        cityEntity = (CollectionCityBean.DataEntity) intent.getSerializableExtra(KEY_OF_CITY_ID);
        // Defaults to false when the extra is absent; when true, a successful toggle also posts a
        // click_collection_house_tag event on the default EventBus.
        isTravelPlanTag = getIntent().getBooleanExtra("from_travel_plan_tag", false);
        setTitleString(cityEntity.getCity_name());
        initData();
        registerEvent();
    }

    private void initData() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        customerCollectionAdapter = new CustomerCollectionHouseAdapter(this, collectionList);
        recyclerView.setAdapter(customerCollectionAdapter);
        // The request is sent once here, from onCreate; later reloads come only from
        // onActivityResult.
        getCollectionHouseList();
    }

    private void registerEvent() {
        customerCollectionAdapter.setCustomerViewClickListener(this);
        customerCollectionAdapter.setCustomerCollectionClickListener(this);
    }

    @Override
    public void onCollectionHouseItemClick(String houseId, String houseTitle, boolean isCollection) {
        SearchHousesBean searchHousesBean = new SearchHousesBean();
        searchHousesBean.house_id = houseId;
        searchHousesBean.house_name = houseTitle;
        searchHousesBean.isCollection = isCollection;
        AppUtils.jumpToHouseDetailsPage(this, searchHousesBean);
    }

    @Override
    public void onCollectionHouseIconClick(String houseId, boolean isFavourite,int position) {
        // Only one pending toggle is remembered: a second icon click before the first response
        // overwrites position and houseId, so the response then removes the row at the newer
        // position.
        this.position = position;
        this.houseId = houseId;
        AppUtils.collection(this,houseId,isFavourite);
    }

    private void getCollectionHouseList() {
        showFishLoadingView();
        AgentClient.getCollectionHouseList(this, null, TAG_COLLECTION_HOUSES_LIST, String.valueOf(cityEntity.getCity_id()), new TravelBaseRequest());
    }

    private void adapterNotifyDataSetChanged(){

        if(customerCollectionAdapter != null){
            customerCollectionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHttpFailedUI(int tag, int errorCode, String error) {
        super.onHttpFailedUI(tag, errorCode, error);
        if (tag == TAG_COLLECTION_HOUSES_LIST) {
            hideFishLoadingView();
        }
    }

    @Override
    public void onHttpSuccessUI(int TAG, String responseString) {
        switch (TAG) {

            case TAG_COLLECTION_HOUSES_LIST:// 获取收藏房屋列表
                hideFishLoadingView();
                setRecyclerView(responseString);
                break;

            // Tags 101 and 102 share one handler, which gets the tag so it can pass true to
            // updateHistoryInfo only for 101.
            case 101:

            case 102:// 收藏状态变更的返回

                setCollectionView(TAG,responseString);
                break;
            default:
                break;
        }
    }

    private void setCollectionView(int TAG,String responseString){
        TravelBaseBean travelBaseBean = SerializeUtils.fromJson(responseString, TravelBaseBean.class);
        // A null parse result is ignored, with no toast and no change to the list.
        if (travelBaseBean == null) {
            return;
        }
        if ("success".equals(travelBaseBean.status)) {
            if(isTravelPlanTag){
                EventBus.getDefault().post(new MessageEvent("click_collection_house_tag"));
            }
            //成功了
            //通知上一个页面刷新
            setUpdate(true);
            updateHistoryInfo(TAG == 101 ? true : false);
            // Example: with two houses and position 1, the second row is removed and one remains;
            // with one house at position 0 the list empties and the page finishes.
            collectionList.remove(position);
            adapterNotifyDataSetChanged();
            AlertUtils.showToastView(CustomerCollectionChildActivity.this,R.drawable.icon_check_ok,getStringMethod(R.string.operation_success));
            if(collectionList.size() <= 0){
                this.finish();
            }
        }else{
            //失败了
            AlertUtils.showToastView(CustomerCollectionChildActivity.this,0,travelBaseBean.msg);
        }
    }
    /**
     * 同步历史存储
     *
     * @param isCollection 是否已收藏
     */
    private void updateHistoryInfo(boolean isCollection ){
        // A SQLException is only printed, so the row is still removed and the toast still shown
        // when the history update fails.
        HistoryInfoDao historyInfoDao = new HistoryInfoDao();
        try{
            historyInfoDao.updateHistoryInfo(houseId,isCollection);
        }catch (SQLException e1){
            e1.printStackTrace();
        }
    }

    private void setRecyclerView(String responseString) {
        CollectionBean homestayDetailsBean = SerializeUtils.fromJson(responseString, CollectionBean.class);
        if ("success".equals(homestayDetailsBean.status)) {
            collectionList.clear();
            collectionList.addAll(homestayDetailsBean.data);
            adapterNotifyDataSetChanged();
            // A load that returns no houses marks the page for update and closes it at once.
            if(collectionList.size() <= 0){
                this.setUpdate(true);
                this.finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 261 marks the page for update and reloads the list, whatever the
        // resultCode.
        if (requestCode == 261) {
            this.setUpdate(true);
            getCollectionHouseList();
        }
    }

    @Override
    public String getPageName() {
        return "";
    }


}
