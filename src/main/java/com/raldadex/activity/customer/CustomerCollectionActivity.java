/*
 * Shows the user's collected cities as a list and switches between a no network state, a login
 * prompt, an empty view and the loaded list. Each onResume calls getCollectionCountryList, which
 * picks the state from network and login status and, when logged in, requests the city list.
 * onHttpSuccessUI and onHttpFailedUI then refill the countries list or toggle the empty view,
 * telling responses apart by tag. Tapping a city opens a per-city list, the login button opens
 * sign-in and reloads on return, and the top right action asks for an email and requests an export
 * of the collection to it.
 */
package com.raldadex.activity.customer;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.raldadex.AnalyticsUtil;
import com.raldadex.GlobalData;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.activity.RaldadexHomepageActivity;
import com.raldadex.activity.adapter.CustomerCollectionAdapter;
import com.raldadex.analytics.ViewFavoritePageTrackEvent;
import com.raldadex.http.AgentClient;
import com.raldadex.http.HttpClient;
import com.raldadex.hunter.R;
import com.raldadex.travel.bean.ExportFavoriteBean;
import com.raldadex.travel.http.request.TravelBaseRequest;
import com.raldadex.travel.http.response.CollectionCityBean;
import com.raldadex.travel.http.response.TravelBaseBean;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.SerializeUtils;

import java.util.ArrayList;

import quabelia.architecture.utils.HttpUtils;

/**
 * description : 客户端的收藏列表页面，展示收藏的城市列表，点击城市进入具体的收藏列表
 */
public class CustomerCollectionActivity extends FishBaseActivity implements CustomerCollectionAdapter.CustomerCollectionParentClickListener {

    @Bind(R.id.customer_collection_iv_back)
    ImageView ivBack;

    // 收藏第一页的 recycler
    @Bind(R.id.customer_collection_parent_recycler_view_container)
    RecyclerView recyclerView;

    @Bind(R.id.customer_collection_ll_empty_container)
    LinearLayout llyEmptyContainer;

    @Bind(R.id.customer_collection_ll_login_state)
    LinearLayout loginLinearLayout;

    @Bind(R.id.customer_collection_ll_no_wifi_container)
    LinearLayout noWifiLinearLayout;

    // 第一页的适配器
    private CustomerCollectionAdapter customerCollectionAdapter;

    private ArrayList<CollectionCityBean.DataEntity> countries = new ArrayList<>();

    private int mPositionX = 0;
    private int mPositionY = 0;
    private int mZoomY = 0;

    /**
     * Request tags are passed to AgentClient and come back in onHttpSuccessUI and onHttpFailedUI,
     * which branch on them, so they must stay distinct.
     */
    private final static int TAG_GET_COLLECTION_COUNTRY_LIST = 1;
    private final static int TAG_EXPORT_FAVORITE = 16;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addCenterView(R.layout.customer_collection, CustomerCollectionActivity.class);
        hideTopView();

        // initData dereferences recyclerView, so the layout must already be added and bound at
        // this point.
        initData();
    }

    private void initData() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // countries is handed to the adapter once; later responses refill this same list object
        // and call notifyDataSetChanged instead of making a new adapter, so countries must not be
        // reassigned.
        customerCollectionAdapter = new CustomerCollectionAdapter(this, countries);
        customerCollectionAdapter.setCustomerCollectionParentClickListener(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(customerCollectionAdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the cities every time the page comes back
        // to the front, such as after leaving a city's list.
        getCollectionCountryList();
    }

    @OnClick({R.id.customer_collection_iv_back})
    public void clickBack() {
        finish();
    }

    /**
     * 获取收藏列表上一级的数据（城市列表）
     */
    private void getCollectionCountryList() {

        // Without network everything but the no network container is hidden; its retry button
        // calls back into this method.
        if (!HttpUtils.isNetworkConnected()) {
            this.noWifiLinearLayout.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.GONE);
            this.loginLinearLayout.setVisibility(View.GONE);
            this.llyEmptyContainer.setVisibility(View.GONE);
        } else {
            this.noWifiLinearLayout.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.VISIBLE);

            // When logged out the login prompt is shown over a visible recycler and no request is
            // made; the empty container keeps whatever visibility it had.
            if (!GlobalData.isLogin()) {
                this.loginLinearLayout.setVisibility(View.VISIBLE);
            } else {
                this.loginLinearLayout.setVisibility(View.GONE);
                // 列表为空时显示加载视图
                if (countries.size() <= 0) {
                    showFishLoadingView();
                }

                // The loading view is shown before each request and hidden in both the success and
                // failure branches for TAG_GET_COLLECTION_COUNTRY_LIST.
                showFishLoadingView();
                // 获取收藏列表的城市数据
                AgentClient.getCollectionListList(this, null, TAG_GET_COLLECTION_COUNTRY_LIST, new TravelBaseRequest());
            }
        }
    }

    @Override
    public void onHttpSuccessUI(int tag, String responseString) {

        if (tag == TAG_GET_COLLECTION_COUNTRY_LIST) {
            CollectionCityBean collectionCountryBean = SerializeUtils.fromJson(responseString, CollectionCityBean.class);

            // A status other than success leaves the previous cities and empty view as they were;
            // only the loading view is hidden.
            if ("success".equals(collectionCountryBean.status)) {
                countries.clear();
                countries.addAll(collectionCountryBean.getData());
                // Example: a response with zero cities clears the list, shows the empty container
                // and leaves an empty recycler.
                this.llyEmptyContainer.setVisibility(countries.size() <= 0 ? View.VISIBLE : View.GONE);
                customerCollectionAdapter.notifyDataSetChanged();
            }
            hideFishLoadingView();
        } else if (tag == TAG_EXPORT_FAVORITE) {
            // Progress is hidden before parsing, so it goes away whatever the status.
            hideProgress();
            TravelBaseBean travelBaseBean = SerializeUtils.fromJson(responseString, TravelBaseBean.class);
            if ("success".equals(travelBaseBean.status)) {
                AlertUtils.showToast(this,  getResources().getString(R.string.offtheline_favorite_mail));
            } else {
                AlertUtils.showToast(this, travelBaseBean.msg);
            }
        }
    }

    @Override
    public void onHttpFailedUI(int tag, int errorCode, String error) {
        super.onHttpFailedUI(tag, errorCode, error);
        if (tag == TAG_GET_COLLECTION_COUNTRY_LIST) {
            hideFishLoadingView();
            // A failed refresh keeps earlier data: if three cities were loaded before, they stay
            // on screen and the empty view stays hidden; it appears only when nothing has been
            // loaded.
            this.llyEmptyContainer.setVisibility(countries.size() <= 0 ? View.VISIBLE : View.GONE);
        } else if (tag == TAG_EXPORT_FAVORITE) {
            hideProgress();
            AlertUtils.showToast(this, error);
        }
    }

    @OnClick(R.id.customer_collection_bt_find)
    public void clickFind() {

        // 跳转去首页
        Intent intent = new Intent(this, RaldadexHomepageActivity.class);
        // Opens the homepage with key_new_intent set to 0; request code 1 gets no handling in
        // onActivityResult, and onResume reloads the list on return.
        intent.putExtra("key_new_intent", 0);
        startActivityForResult(intent, 1);
    }

    @OnClick(R.id.customer_collection_bt_login)
    public void clickLogin() {

        // Sign-in is started only while logged out, with request code 273, which onActivityResult
        // answers by reloading.
        if (!GlobalData.isLogin()) {
            Intent intent = new Intent(this, SignInActivity.class);
            startActivityForResult(intent, 273);
        }
    }

    @OnClick(R.id.customer_collection_bt_retry)
    public void clickRetry() {
        this.getCollectionCountryList();
    }

    @OnClick(R.id.item_fiiish_list_top_tv_top_right_action)
    public void clickTopRightAction() {
        showInputEmailDialog();
    }

    private void showInputEmailDialog() {
        AlertUtils.showInputDialog(this, getResources().getString(R.string.offtheline_export_data),
                getResources().getString(R.string.offtheline_export_to_mail),
                getResources().getString(R.string.accountvc_input_email),
                new AlertUtils.InputDialogConfirmClickListener() {
                    @Override
                    public void onInputDialogConfirmClick(Dialog dialog, String message) {
                        // Only an empty input is rejected; the dialog is dismissed either way, and
                        // nothing is sent for an empty message.
                        if (!TextUtils.isEmpty(message)) {
                            sendExportDataToServer(message);
                        }
                        dialog.dismiss();
                    }
                });
    }

    // 请求服务器将收藏数据导出到邮箱
    private void sendExportDataToServer(String  email) {
        // This progress is hidden by the TAG_EXPORT_FAVORITE branches of onHttpSuccessUI and
        // onHttpFailedUI.
        showProgress();
        ExportFavoriteBean exportFavoriteBean = new ExportFavoriteBean();
        exportFavoriteBean.email = email;
        AgentClient.exportFavorites(this, null, TAG_EXPORT_FAVORITE, exportFavoriteBean);
    }

    @Override
    public void onCustomerCollectionParentClick(CollectionCityBean.DataEntity entity, int position) {

        Intent intent = new Intent(this, CustomerCollectionListActivity.class);
        // The whole city entity, not just an id, is passed under key_of_city_id, and request code
        // 1 brings no extra handling on return.
        intent.putExtra("key_of_city_id", entity);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 请求登陆页面的返回
        if (requestCode == 273) {
            // Reloads whatever the resultCode, so a cancelled sign-in still re-runs the network
            // and login checks.
            getCollectionCountryList();
        }
    }

    @Override
    public String getPageName() {
        return "收藏列表";
    }

    /**
     * Builds a view_favorite_page analytics event carrying the city count and go_back set to 1;
     * the callbacks are empty, so the send result is ignored.
     */
    private void trackViewFavoritePage(int favoriteCityCount) {
        Log.d("dev_tag", "trackViewFavoritePage");
        ViewFavoritePageTrackEvent trackEvent = new ViewFavoritePageTrackEvent();
        trackEvent.options.favorite_city_count = favoriteCityCount;
        trackEvent.go_back = 1;
        trackEvent.event_name = "view_favorite_page";
        AnalyticsUtil.trackEvent(new HttpClient.HttpClientInterface() {
            @Override
            public void onHttpSuccess(int tag, String responseString) {

            }

            @Override
            public void onHttpFailed(int tag, int errorCode, String error) {

            }

            @Override
            public void onProgress(int position, int total) {

            }
        }, trackEvent);
    }
}
