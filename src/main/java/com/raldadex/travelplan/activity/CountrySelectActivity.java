/*
 * Lists countries in a two-column grid and starts a new travel plan from the tapped country.
 * onCreate loads the list before building the adapter. getCountryList shows the cached list at
 * once and requests it only when the cache is empty, and showCountryView caches each successful
 * reply and saves each country's background image URL under its id. A tap hands a fresh
 * TravelPlanInfo holding only that country to CitySelectActivity.
 */
package com.raldadex.travelplan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.raldadex.Constant;
import com.raldadex.SharedPreferencesUtils;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.http.AgentClient;
import com.raldadex.hunter.R;
import com.raldadex.travel.http.request.TrackOptionsBean;
import com.raldadex.travel.http.response.CountryBean;
import com.raldadex.travelplan.adapter.CountryListAdapter;
import com.raldadex.travelplan.bean.TravelPlanInfo;
import com.raldadex.utils.SerializeUtils;

import java.util.ArrayList;
import java.util.HashMap;

import quabelia.architecture.base.adapter.DragSelectRecyclerViewAdapter;
import quabelia.architecture.view.DragSelectRecyclerView;

/**
 * 国家列表
 */
public class CountrySelectActivity extends FishBaseActivity implements CountryListAdapter.ClickListener, DragSelectRecyclerViewAdapter.SelectionListener {
    private static final int TAG_GET_COUNTRY_LIST = 0;
    private static final int COUNT_PER_LINE = 2;
    private CountryListAdapter mAdapter;
    private Button btnClose;
    private String createTag;
    private ArrayList<CountryBean.Country> countryList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_country);
        createTag =getIntent().getStringExtra("create_travel_plan_name");
        setCanScrollBack(false);
        // Runs before initView, so cached data fills countryList while mAdapter is still null; the
        // adapter is then created with the already filled list.
        getCountryList();
        initView();
    }

    private void initView() {
        boolean isFirstEntry= (Boolean) SharedPreferencesUtils.get(Constant.IS_FIRST_ENTRY,true);
        TrackOptionsBean optionsBean=new TrackOptionsBean();
        HashMap<Object,Object> value=new HashMap<>();
        value.put("is_first_launch_app",isFirstEntry);
        optionsBean.options=value;
        // The close button appears only when the screen was opened with a create tag.
        boolean canClose= !TextUtils.isEmpty(createTag);
        mAdapter = new CountryListAdapter(this, countryList);
        mAdapter.setMaxSelectionCount(1);
        mAdapter.setSelectionListener(this);
        btnClose = (Button) findViewById(R.id.btn_country_close);
        btnClose.setVisibility(canClose ? View.VISIBLE : View.INVISIBLE);
        DragSelectRecyclerView mList = (DragSelectRecyclerView) findViewById(R.id.dsrv_country_list);
        mList.setLayoutManager(new GridLayoutManager(this, COUNT_PER_LINE));
        mList.setAdapter(mAdapter);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 获取国家列表
     */
    private void getCountryList() {
        String countryInfos = SharedPreferencesUtils.CacheDataUtils.getCountryInfos();
        // The cache is read a second time for the immediate display; countryInfos only decides
        // whether a request is needed.
        onHttpSuccess(TAG_GET_COUNTRY_LIST, SharedPreferencesUtils.CacheDataUtils.getCountryInfos());
        if (TextUtils.isEmpty(countryInfos)) {
            showProgress();
            AgentClient.getCountryList(this, null, TAG_GET_COUNTRY_LIST);
        }
    }

    @Override
    public void onHttpSuccess(int tag, String json) {
        super.onHttpSuccess(tag, json);
        if (tag == TAG_GET_COUNTRY_LIST) {
            showCountryView(json);
        }
    }

    private void showCountryView(String json) {
        // Only a "success" list is cached, including a repeat save of the cached copy itself.
        CountryBean countryBean = SerializeUtils.fromJson(json, CountryBean.class);
        if ("success".equals(countryBean.status)) {
            SharedPreferencesUtils.CacheDataUtils.saveCountryInfos(json);
            countryList.clear();
            countryList.addAll(countryBean.data);
            // CitySelectActivity reads these URLs back by country_id when the plan's country has
            // no background URL.
            for (CountryBean.Country country :countryList)
            {
                SharedPreferencesUtils.save(country.country_id,country.background_img_url);
            }
            // mAdapter is null when the cached list is shown from onCreate, before initView
            // creates it; the list is still filled for the adapter created next.
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onHttpFailed(int tag, int errorCode, String erro) {
        super.onHttpFailed(tag, errorCode, erro);
    }

    /**
     * 国家列表item点击事件
     */
    @Override
    public void onClick(int index) {
        // Each tap starts a new plan: a fresh TravelPlanInfo with an empty unit list and the
        // tapped country. A fixed create tag is passed and no edit tag, so on the city screen the
        // close button stays hidden and submit goes on to date selection.
        Intent intent = new Intent(this, CitySelectActivity.class);
        Bundle bundle=new Bundle();
        TravelPlanInfo travelPlanInfo=new TravelPlanInfo();
        travelPlanInfo.travelPlanUnitBeanList=new ArrayList<>();
        travelPlanInfo.country=mAdapter.getItem(index);
        bundle.putSerializable("travel_plan_infos",travelPlanInfo);
        intent.putExtras(bundle);
        intent.putExtra("create_travel_plan_name", "create_travel_plan_tag");
        startActivity(intent);
    }

    @Override
    public void onDragSelectionChanged(int count) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key without calling the superclass, so this onKeyDown handles no
        // key, Back included.
        return false;
    }

    @Override
    public String getPageName() {
        return "旅行️计划国家选择页";
    }
}
