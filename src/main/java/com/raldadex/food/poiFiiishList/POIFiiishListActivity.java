/*
 * Pages through the nearby-food request from the Intent ten entries at a time and shows each entry
 * as a row below a header row. initDatas resets the state and asks for the first page, and the
 * list's load-more callback asks for later ones. onHttpSuccess and onHttpFailed share start,
 * hasMore and nearbyPOIBean to keep the window in step. The first page that carries a group is
 * kept, and later entries are appended to it, so the map and the dish lookup see everything loaded
 * so far.
 */
package com.raldadex.food.poiFiiishList;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import com.raldadex.adapter.BaseItemInfo;
import com.raldadex.adapter.ItemInfos;
import com.raldadex.base.BaseActivity;
import com.raldadex.food.fiiishList.FiiishListActivity;
import com.raldadex.food.fiiishList.TitleReqBean;
import com.raldadex.food.restaurantDetail.RestaurantDetailActivity;
import com.raldadex.food.restaurantMap.RestaurantMapActivity;
import com.raldadex.http.AgentClient;
import com.raldadex.http.HttpClient;
import com.raldadex.hunter.R;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.SerializeUtils;
import com.raldadex.utils.StringUtils;
import com.raldadex.view.EndlessRecyleView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The food near a home, page by page: the house page hands over the home's name and the request
 * of its nearby-food group. The header's map button shows the loaded restaurants on the map; a
 * restaurant opens its page, a dish the list of its fiiishs.
 */
public class POIFiiishListActivity extends BaseActivity implements HttpClient.HttpClientInterface,
        POIFiiishListAdapter.BackClickListener, POIFiiishListAdapter.MapClickListener,
        POIFiiishListAdapter.RestaurantItemClickListener, POIFiiishListAdapter.RestaurantProductClickListener {

    /**
     * Intent extra keys: the home's name as a string, and the request as a Serializable of the
     * TitleReqEntity type.
     */
    public static final String KEY_HOUSE_NAME = "houseName";
    public static final String KEY_TITLE_REQUEST_BEAN = "titleRequestBean";

    private static final int TAG_GET_FIIISH_LIST = 1;
    /**
     * Page window is [start, start + PAGE_SIZE), as on the other fiiish lists.
     */
    private static final int PAGE_SIZE = 10;

    private SwipeRefreshLayout refreshLayout;
    private EndlessRecyleView.RaldaDexEndlessRecyleView recyclerView;
    private POIFiiishListAdapter adapter;
    /**
     * The header row first, then one row per loaded entry in arrival order; every reset replaces
     * it with a new list.
     */
    private ArrayList<BaseItemInfo> rows = new ArrayList<>();

    /**
     * Read from the Intent; requestPage writes each page window into its params before sending.
     */
    private NearbyPOIBean.DataEntity.FiiishGroupEntity.TitleReqEntity titleRequest;
    /**
     * The first page, holding every entry loaded so far; null until a page with a group came.
     */
    private NearbyPOIBean nearbyPOIBean;
    /**
     * Index of the first entry of the page last asked for, such as 0, 10 or 20; load more moves it
     * forward and a failed page moves it back.
     */
    private int start;
    /**
     * Becomes false once a page returns fewer than PAGE_SIZE entries, and stays false until a
     * reset.
     */
    private boolean hasMore;

    @Override
    public int initContentView() {
        return R.layout.activity_poi_fiiish_list;
    }

    @Override
    protected void initUi() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_poi_fiiish_list);
        recyclerView = (EndlessRecyleView.RaldaDexEndlessRecyleView) findViewById(R.id.rv_poi_fiiish_list);
        adapter = new POIFiiishListAdapter(this);
        adapter.setBackClickListener(this);
        adapter.setMapClickListener(this);
        adapter.setRestaurantItemClickListener(this);
        adapter.setRestaurantProductClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initDatas();
            }
        });
    }

    /**
     * Also the pull to refresh: shows the header alone and asks for the first page again.
     */
    @Override
    protected void initDatas() {
        Intent intent = getIntent();
        titleRequest = (NearbyPOIBean.DataEntity.FiiishGroupEntity.TitleReqEntity) intent.getSerializableExtra(KEY_TITLE_REQUEST_BEAN);
        NearbyPOIBean.DataEntity.FiiishGroupEntity header = new NearbyPOIBean.DataEntity.FiiishGroupEntity();
        header.setHouseName(intent.getStringExtra(KEY_HOUSE_NAME));
        ItemInfos.POIFiiishListHeader headerRow = new ItemInfos.POIFiiishListHeader();
        headerRow.setData(header);
        // A new list, so rows from an earlier load never mix with the new ones.
        rows = new ArrayList<>();
        rows.add(headerRow);
        adapter.setData(rows);
        adapter.notifyDataSetChanged();

        // Clearing nearbyPOIBean holds back load more until the new first page arrives, and start
        // returns to the first window.
        nearbyPOIBean = null;
        start = 0;
        hasMore = true;
        recyclerView.setLoaded();
        // During a pull the swipe spinner is already showing, so the progress view is shown only
        // on a plain start.
        if (!refreshLayout.isRefreshing()) {
            showProgress();
        }
        requestPage();
    }

    @Override
    protected void initListener() {
        recyclerView.setOnLoadMoreListener(new EndlessRecyleView.RaldaDexEndlessRecyleView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load more needs a kept first page and more entries to come; start moves forward
                // before the request, for example from 0 to 10.
                if (nearbyPOIBean != null && hasMore) {
                    start += PAGE_SIZE;
                    requestPage();
                }
            }
        });
    }

    @Override
    protected void onClick() {
    }

    @Override
    public void Destroy() {
    }

    private void requestPage() {
        // Without a request or its params no call is made, and stopLoading ends both spinners so
        // neither keeps spinning.
        if (titleRequest == null || titleRequest.getParams() == null) {
            stopLoading();
            return;
        }
        // For start 20 the window sent is start 20, end 30.
        titleRequest.getParams().setStart(start);
        titleRequest.getParams().setEnd(start + PAGE_SIZE);
        AgentClient.getFiiishList(this, titleRequest.getApi(), titleRequest.getParams(), null, TAG_GET_FIIISH_LIST);
    }

    private void stopLoading() {
        hideProgress();
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onHttpSuccess(int tag, String response) {
        stopLoading();
        NearbyPOIBean page = SerializeUtils.fromJson(response, NearbyPOIBean.class);
        ArrayList<NearbyPOIBean.DataEntity.FiiishGroupEntity.FiiishsEntity> entries = null;
        if (page != null && page.getData() != null && page.getData().getFiiishGroup() != null) {
            entries = page.getData().getFiiishGroup().getFiiishs();
        }
        // An unreadable page, or one without a group, counts as zero entries, so it adds no rows
        // and ends paging.
        if (entries == null) {
            entries = new ArrayList<>();
        }
        // Only a page with a non-null fiiishs list becomes the kept page, so the append below
        // always has a list to go into; if the first page lacks one, nearbyPOIBean stays null and
        // load more stays off.
        if (nearbyPOIBean == null) {
            if (page != null && page.getData() != null && page.getData().getFiiishGroup() != null
                    && page.getData().getFiiishGroup().getFiiishs() != null) {
                nearbyPOIBean = page;
            }
        } else {
            // Later entries join the kept page's own list, which grows with each load and is what
            // the map receives.
            nearbyPOIBean.getData().getFiiishGroup().getFiiishs().addAll(entries);
        }
        for (NearbyPOIBean.DataEntity.FiiishGroupEntity.FiiishsEntity entry : entries) {
            ItemInfos.POIFiiishListItem row = new ItemInfos.POIFiiishListItem();
            row.setData(entry);
            rows.add(row);
        }
        adapter.notifyDataSetChanged();
        // A short page is the last one.
        hasMore = entries.size() >= PAGE_SIZE;
        recyclerView.setLoaded();
    }

    @Override
    public void onHttpFailed(int tag, int code, String error) {
        stopLoading();
        // The page that failed is asked for again by the next scroll to the end.
        if (start > 0) {
            // When load more has moved start from 10 to 20 and that page fails, start goes back to
            // 10, so the next scroll asks for 20 again; a failed first page leaves start at 0.
            start -= PAGE_SIZE;
        }
        recyclerView.setLoaded();
        AlertUtils.showToast(this, getString(R.string.network_error_title_name));
    }

    @Override
    public void onProgress(int progress, int total) {
    }

    @Override
    public void onBackClick() {
        finish();
    }

    /**
     * The map takes the loaded restaurants, and needs at least one.
     */
    @Override
    public void onMapClick() {
        // The getData and getFiiishGroup calls need no checks, because nearbyPOIBean is set only
        // when both are present.
        if (nearbyPOIBean == null || nearbyPOIBean.getData().getFiiishGroup().getFiiishs().isEmpty()) {
            return;
        }
        Intent intent = new Intent(this, RestaurantMapActivity.class);
        // The map gets the loaded page twice: once as the Serializable object and once as encoded
        // JSON text.
        intent.putExtra("nearbyPOIBean", nearbyPOIBean);
        intent.putExtra("nearbyPOIMapJson", StringUtils.encode(SerializeUtils.toJson(nearbyPOIBean)));
        startActivity(intent);
    }

    @Override
    public void onRestaurantItemClick(String restaurantId) {
        Intent intent = new Intent(this, RestaurantDetailActivity.class);
        intent.putExtra(RestaurantDetailActivity.RESTAURANT_ID_KEY, restaurantId);
        startActivity(intent);
    }

    /**
     * Opens the fiiishs of one dish, with the country, city and restaurant of the row it is on.
     */
    @Override
    public void onRestaurantProductClick(int productId) {
        TitleReqBean.ParamsBean.ScopeBean scope = new TitleReqBean.ParamsBean.ScopeBean();
        // The scope names only the clicked product, so product 42 gives product_ids [42].
        scope.setProduct_ids(new ArrayList<>(Collections.singletonList(productId)));
        TitleReqBean.ParamsBean params = new TitleReqBean.ParamsBean();
        params.setScope(scope);
        TitleReqBean request = new TitleReqBean();
        // The path and type are fixed; start and end are not set here, so both stay 0.
        request.setApi("/app_api/v1/fiiishs");
        request.setType(ItemInfos.FIIISHLIST_TYPE_PRODUCT_FIIISHS);
        request.setParams(params);

        Bundle bundle = new Bundle();
        bundle.putSerializable(FiiishListActivity.FIIISH_LIST_PARAMS_KEY, request);
        bundle.putString(FiiishListActivity.FIIISH_LIST_PRODUCT_ID, String.valueOf(productId));
        if (nearbyPOIBean != null) {
            // The first loaded entry with this product and a place supplies the country, city and
            // place ids as text; with no match, or before a first page, those extras are left out.
            for (NearbyPOIBean.DataEntity.FiiishGroupEntity.FiiishsEntity entry : nearbyPOIBean.getData().getFiiishGroup().getFiiishs()) {
                if (entry.getProduct() != null && entry.getProduct().getId() == productId && entry.getPoi() != null) {
                    bundle.putString(FiiishListActivity.FIIISH_LIST_COUNTRY_ID, String.valueOf(entry.getPoi().getCountryId()));
                    bundle.putString(FiiishListActivity.FIIISH_LIST_CITY_ID, String.valueOf(entry.getPoi().getCityId()));
                    bundle.putString(FiiishListActivity.FIIISH_LIST_POI_ID, String.valueOf(entry.getPoi().getId()));
                    break;
                }
            }
        }
        Intent intent = new Intent(this, FiiishListActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
