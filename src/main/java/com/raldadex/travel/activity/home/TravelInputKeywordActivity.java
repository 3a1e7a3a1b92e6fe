/*
 * Runs the destination search screen. Typing in the edit box hides a three-page pager and shows
 * keyword results fetched from the server. The pager itself offers country and city choices, saved
 * search history and nearby districts. Country and city lists are read from the local cache first
 * and fetched only when the cache is empty, and every response, cached or fetched, is parsed in
 * onHttpSuccessUI, which refills the shared lists and refreshes the pager. Each selection edits
 * the shared searchHouses object: a house opens its detail page, while other choices request the
 * city's landmark districts, then open the house list.
 */
package com.raldadex.travel.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.raldadex.AppUtils;
import com.raldadex.SharedPreferencesUtils.CacheDataUtils;
import com.raldadex.StatisticsUtil;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.activity.FishBaseApplication;
import com.raldadex.http.AgentClient;
import com.raldadex.http.HttpClient;
import com.raldadex.hunter.R;
import com.raldadex.travel.adapter.SearchDestinationAdapter;
import com.raldadex.travel.bean.HistoryBean;
import com.raldadex.travel.bean.SearchHousesBean;
import com.raldadex.travel.http.request.NearbyDistrict;
import com.raldadex.travel.http.request.SearchKeyword;
import com.raldadex.travel.http.response.CityBean;
import com.raldadex.travel.http.response.CountryBean;
import com.raldadex.travel.http.response.HouseNearbyBean;
import com.raldadex.travel.http.response.SearchKeywordBean;
import com.raldadex.travelplan.bean.RegionLocationBean;
import com.raldadex.travelplan.bean.RegionRequestBean;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.GDLocationUtils;
import com.raldadex.utils.ReflectionUtils;
import com.raldadex.utils.ResourceUtils;
import com.raldadex.utils.SerializeUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import quabelia.architecture.annotation.FindViewById;
import quabelia.architecture.base.adapter.AdapterPeculiarListener;
import quabelia.architecture.base.adapter.GeneralAdapter;
import quabelia.architecture.utils.StringUtils;

/**
 * 地点搜索页
 **/
public class TravelInputKeywordActivity extends FishBaseActivity{

    /**
     * Intent extra key; onCreate reads this boolean but does not keep the value.
     */
    public static final String IS_FROM_SEARCH = "is_from_search";

    /**
     * Intent extra key for the SearchHousesBean passed in. The screen expects it to be present,
     * since handlers write into searchHouses fields directly.
     */
    public static final String GET_THE_SEARCH_HOUSES_OBJECT = "get_the_search_houses_object";

    /**
     * Right-hand button; a click sets the application's goBack flag and closes the screen, the
     * same as the back key.
     */
    @FindViewById(id= R.id.btn_thik_right)
    private Button btnRight;
    //编辑框
    @FindViewById(id= R.id.edt_thp_search)
    private EditText editTextSearch;
    //清除按钮
    @FindViewById(id= R.id.btn_thik_delete)
    private Button btnDelete;
    //导航按钮组
    @FindViewById(id= R.id.rgp_thik)
    private RadioGroup radioGroupAll;
    //导航滑动
    @FindViewById(id= R.id.vp_thik)
    private ViewPager viewPager;
    //搜索结果为空
    @FindViewById(id= R.id.tv_thik_empty)
    private TextView textViewEmpty;
    //搜索结果
    @FindViewById(id= R.id.lsv_thik_list)
    private ListView listViewSearch;

    //用户向服务器得到的搜索房源关键词需要的参数
    private SearchHousesBean searchHouses;
    //用户向服务器得到的所有国家集合
    private ArrayList<CountryBean.Country> countryList = new ArrayList<CountryBean.Country>();
    //用户向服务器得到的所有城市集合
    private ArrayList<CityBean.City> cityList = new ArrayList<CityBean.City>();
    //历史搜索地址的内容集合
    private ArrayList<SearchHousesBean> historyList = new ArrayList<SearchHousesBean>();
    //用户 编辑框 向服务器得到的的地址集合
    private ArrayList<SearchKeywordBean.Keyword> keywordList = new ArrayList<SearchKeywordBean.Keyword>();
    //映射 编辑框 向服务器得到的地址集合
    private ArrayList<HashMap<String, Object>> dataKeywordList = new ArrayList<HashMap<String, Object>>();
    //服务器得到的附近地址服务集合
    private ArrayList<HouseNearbyBean.DistrictTags> nearbyList = new ArrayList<HouseNearbyBean.DistrictTags>();
    //附近地址服务集合映射
    private ArrayList<HashMap<String, Object>> dataNearbyList = new ArrayList<HashMap<String, Object>>();

    //导航适配器
    private InputKeywordAdapter inputKeywordAdapter;
    //地址适配器
    private SearchDestinationAdapter adapter;

    //默认国家
    private int countryIndex = 0;

    /**
     * History record parsed from the search-record cache; initHistoryView re-reads it each time
     * the history page is built.
     */
    private HistoryBean bean;

    /**
     * Request tags passed to AgentClient; the matching tag comes back to onHttpSuccessUI and
     * selects how the response is parsed.
     */
    private static final int TAG_GET_COUNTRY_LIST = 1;
    private static final int TAG_GET_CITY_LIST = 2;
    private static final int TAG_GET_KEY_LIST = 3;
    private static final int TAG_GET_NEARBY_LIST = 4;


    private static final int SEARCH_HOUSE_CODE = 4;

  /**
   * Page indexes of the pager; they must match the order of the radio buttons in radioGroupAll,
   * because the two are mapped to each other by index.
   */
  private static final int ITEM_ALL_DES = 0;
  private static final int ITEM_HISTORY = 1;
  private static final int ITEM_NEARBY = 2;
  /**
   * Page count, also used as the offscreen limit so all three pages stay alive.
   */
  private static final int TOTAL_ITEM = 3;
  /**
   * Tag for the landmark district request that precedes opening the house list.
   */
  private static final int REGION_LOCATION_LIST_TAG = 8;

    /**
     * Milliseconds to wait after starting the house list before this screen finishes.
     */
    private static final long DELAY_TIME = 1000L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflates the screen layout; the annotated view fields are used right after this call.
        addCenterView(R.layout.travel_input_keyword, TravelInputKeywordActivity.class);
        hideTopView();
        //向父类这只右边按钮监听
        btnRight.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        searchHouses = (SearchHousesBean) getIntent().getSerializableExtra(GET_THE_SEARCH_HOUSES_OBJECT);
        getIntent().getBooleanExtra(IS_FROM_SEARCH, false);
        //定位
        GDLocationUtils.getInstance().location(this);
        // The keyword adapter must exist before the text watcher is added, because the watcher
        // calls adapter.notifyDataSetChanged on every change.
        initTheSearchKeywordView();

        initAllChangeListener();

        // The pager adapter must exist before getCountryList, because that call parses cached data
        // synchronously and ends with inputKeywordAdapter.notifyDataSetChanged.
        initTheViewPager();

        getCountryList();
        //加载附近地址
        loadingNearbyHouseList();
        //加载历史数据
        bean = SerializeUtils.fromJson(CacheDataUtils.getSearchRecord(), HistoryBean.class);

      // Opens on the destination page, index ITEM_ALL_DES.
      viewPager.setCurrentItem(0);
    }

  @Override protected void onResume() {
    super.onResume();
    // getItemPosition returns POSITION_NONE, so this rebuilds every page; the history page then
    // re-reads the cache and shows entries added on a detail screen.
    inputKeywordAdapter.notifyDataSetChanged();
  }

  /**
     * 跳转到房源详情
     * */
    private void jumpToHouseDetails(SearchHousesBean s){
        // Records the chosen house in history, then copies only its id, name and collection flag
        // into the shared searchHouses, so dates and filters carry over to the detail page. The
        // pager refresh makes the new history entry appear.
        AppUtils.addHistorySearchData(s);
        searchHouses.house_id = s.house_id;
        searchHouses.house_name = s.house_name;
        searchHouses.isCollection = s.isCollection;
        AppUtils.jumpToHouseDetailsPage(this, searchHouses);
        inputKeywordAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化导航滑动
     * */
    private void initTheViewPager(){
        // Keeps all three pages instantiated so their cached views are not dropped while swiping.
        viewPager.setOffscreenPageLimit(TOTAL_ITEM);
        inputKeywordAdapter = new InputKeywordAdapter();
        viewPager.setAdapter(inputKeywordAdapter);

        radioGroupAll.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button's position among the group's children is used as the page
                // index, e.g. the third button selects page 2, ITEM_NEARBY.
                int index = radioGroupAll.indexOfChild(findViewById(checkedId));
                viewPager.setCurrentItem(index);
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Clicking the radio child checks it, which drives the group listener to the same
                // page; a button already checked does not fire the listener again.
                radioGroupAll.getChildAt(position).performClick();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 一系列监听事件
     * */
    private void initAllChangeListener(){
        //编辑框文字改变监听
        editTextSearch.setCursorVisible(true);
        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Old results are cleared on every change before the new request, so stale matches
                // never show under new text.
                dataKeywordList.clear();
                adapter.notifyDataSetChanged();
                // Empty text restores the pager and tabs and hides the result list, the empty
                // message and the clear button.
                if (TextUtils.isEmpty(s)){
                    viewPager.setVisibility(View.VISIBLE);
                    radioGroupAll.setVisibility(View.VISIBLE);
                    textViewEmpty.setVisibility(View.GONE);
                    listViewSearch.setVisibility(View.GONE);
                    btnDelete.setVisibility(View.INVISIBLE);
                }else{
                    viewPager.setVisibility(View.GONE);
                    radioGroupAll.setVisibility(View.GONE);
                    textViewEmpty.setVisibility(View.GONE);
                    listViewSearch.setVisibility(View.VISIBLE);
                    btnDelete.setVisibility(View.VISIBLE);
                    // A request is sent on every change; typing three characters sends three
                    // keyword requests.
                    getKeywordList();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 初始化 搜索出来的地址（酒店/地址）
     * */
    private void initTheSearchKeywordView(){

        // Hides row dividers between results.
        listViewSearch.setDividerHeight(0);
        // The adapter reads keywordList directly; onHttpSuccessUI refills that same list and then
        // notifies.
        adapter = new SearchDestinationAdapter(keywordList, this);
        listViewSearch.setAdapter(adapter);
        listViewSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes keywordList. Only "city" and "house" entries act; any other
                // prompt_type does nothing.
                SearchKeywordBean.Keyword keyword = keywordList.get(position);
                // City choice: the search is reset if the keyword changed, given the city id and
                // name, stored in history, and then the region request leads to the house list.
                if ("city".equals(keyword.prompt_type)){
                    //更新搜索对象 （如果是不同城市）
                    updateSearchObject(keyword.prompt);
                    //设置对象
                    searchHouses.city_id = keyword.prompt_id;
                    searchHouses.keyword = keyword.prompt;
                    //保存到本地，并且跳转到房源列表
                    setResultOkFinish();
                }else if("house".equals(keyword.prompt_type)){
                    // House choice: the bean built here carries keyword, id, name, type and
                    // collection flag; jumpToHouseDetails copies only id, name and collection flag
                    // back into searchHouses.
                    SearchHousesBean search = ReflectionUtils.getNewObject(searchHouses, SearchHousesBean.class);
                    search.keyword = keyword.prompt;
                    search.house_id = keyword.prompt_id;
                    //用于历史搜索列表显示时
                    search.house_name = keyword.prompt;
                    //用于历史记录点击时区分类型
                    search.type = keyword.prompt_type;
                    search.isCollection = keyword.isCollection;
                    jumpToHouseDetails(search);
                }
            }
        });
    }

    /***
     * 根据最新搜索内容，重新更新对象
     * @param keyword
     */
    private void updateSearchObject(String keyword){
        // Resets only when a previous keyword exists and differs. Example: keyword "Rome" and new
        // keyword "Oslo" give a fresh bean holding only the old start and end days, so country,
        // district and filters are dropped. A null or equal keyword keeps the existing object and
        // its filters.
        if ((searchHouses.keyword != null)
            && !searchHouses.keyword.equals(keyword)){

            String start = searchHouses.start_day;
            String end = searchHouses.end_day;
            //搜索内容有改动，让之前的搜索对象重新new
            searchHouses = new SearchHousesBean();
            searchHouses.start_day = start;
            searchHouses.end_day = end;
        }
    }

    /**
     * 保存并且跳转到房源列表
     * */
    private void setResultOkFinish(){
        // The entry is saved to history before the region request, so it stays recorded even if
        // the list page never opens.
        AppUtils.addHistorySearchData(searchHouses);
        //获取region 成功后，再跳转
        getRegionLocation(searchHouses.city_id);
    }

    public void getRegionLocation(String cityId) {
        RegionRequestBean regionRequestBean = new RegionRequestBean();
        regionRequestBean.city_id = cityId;
        // The response returns through onHttpSuccessUI under REGION_LOCATION_LIST_TAG; that
        // handler, not this method, opens the house list.
        AgentClient.getRegionLocation(this, regionRequestBean, null, REGION_LOCATION_LIST_TAG);
    }

    /**
     * True when any filter is set: district id and name both present, a non-empty feature tag or
     * room type list, or a price range with low above 0 and high below 1000. Example: low 100 and
     * high 800 gives true; low 0 makes the price part false.
     */
    public boolean isValid() {
        //筛选条件是否有值
        if ((!TextUtils.isEmpty(searchHouses.landmark_district_id) && !TextUtils.isEmpty(searchHouses.landmark_district_name))
                || (searchHouses.feature_tag_ids != null && searchHouses.feature_tag_ids.size() > 0)
                || (searchHouses.room_type != null && searchHouses.room_type.size() > 0)
                || (searchHouses.low_cost != null && searchHouses.low_cost > 0
                && searchHouses.high_cost != null && searchHouses.high_cost < 1000)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获得国家列表    缓存到本地
     * */
    private void getCountryList(){
        String countryInfos = CacheDataUtils.getCountryInfos();
        // The cached string is parsed first so the page can fill without waiting; a fetched
        // response is parsed again later under the same tag, which also re-saves it.
        onHttpSuccessUI(TAG_GET_COUNTRY_LIST, CacheDataUtils.getCountryInfos());
        // The network is used only when nothing is cached for countries.
        if (TextUtils.isEmpty(countryInfos)) {
            showJumpLoading();
            AgentClient.getCountryList(this, null, TAG_GET_COUNTRY_LIST);
        }
    }

    /**
     * 根据选择的国家bean获得城市，缓存到本地
     * */
    private void getCityList(final String countryId){

        // The country is stored on the search before the city list loads, so searchHouses records
        // the country whose cities are shown.
        searchHouses.country_id = countryId;

        // Same cache-first pattern as countries, but keyed by country id, so each country's cities
        // are cached separately.
        String cityInfos = CacheDataUtils.getCityInfos(countryId);
        onHttpSuccessUI(TAG_GET_CITY_LIST, cityInfos);
        if (TextUtils.isEmpty(cityInfos)){
            showJumpLoading();
            AgentClient.getCityList(new HttpClient.HttpClientInterface() {
                @Override
                public void onProgress(int progress, int max) {

                }

                @Override
                public void onHttpSuccess(final int tag, final String string) {
                    // Only a parsed response with status "success" is cached, and this happens on
                    // the callback thread before the UI update.
                    CityBean savedBean = SerializeUtils.fromJson(string, CityBean.class);
                    if (savedBean != null && "success".equals(savedBean.status)) {
                        CacheDataUtils.saveCityInfos(countryId, string);
                    }
                    try {
                        // onHttpSuccessUI touches views, so it is posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onHttpSuccessUI(tag, string);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onHttpFailed(int tag, int errorCode, String erro) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A failure only hides the loading view; cityList keeps its previous
                            // contents.
                            hideJumpLoading();
                        }
                    });
                }
            }, null, TAG_GET_CITY_LIST, countryId);
        }
    }

    /**
     * 通过编辑框得到查询的地址列表
     * */
    private void getKeywordList(){
        // start_time is reported at TAG_GET_KEY_LIST to record how long the keyword request took.
        start_time = System.currentTimeMillis();
        SearchKeyword params = new SearchKeyword();
        // Text is trimmed, then UTF-8 URL-encoded; text of only spaces trims to empty and leaves
        // params.key unset.
        String str = editTextSearch.getText().toString().trim();
        if (!TextUtils.isEmpty(str)){
            try {
                params.key = URLEncoder.encode(str, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AgentClient.getKeywordList(this, null, TAG_GET_KEY_LIST, params);
    }

    /**
     * 加载附近地址服务集合
     * */
    private void loadingNearbyHouseList(){
        NearbyDistrict params = new NearbyDistrict();
        // Uses the locator's latitude and longitude at call time; the nearby list is not reloaded
        // here when the location changes later.
        params.latitude = GDLocationUtils.getInstance().getLatitude();
        params.longitude = GDLocationUtils.getInstance().getLongitude();
        AgentClient.getNearbyDistrictList(this, null, TAG_GET_NEARBY_LIST, params);
    }

    @Override
    public void onHttpFailedUI(int TAG, int errorCode, String erro) {
        super.onHttpFailedUI(TAG, errorCode, erro);
    }

    @Override
    public void onHttpSuccessUI(int TAG, String responseString) {
        // Dispatches on the request tag; each success branch acts only when the parsed status is
        // "success".
        switch (TAG){
            case TAG_GET_COUNTRY_LIST:
                CountryBean countryBean = SerializeUtils.fromJson(responseString, CountryBean.class);

                if ("success".equals(countryBean.status)){
                    // Saves the raw response so the next visit can skip the country request.
                    CacheDataUtils.saveCountryInfos(responseString);

                    countryList.clear();
                    countryList.addAll(countryBean.data);

                    boolean isHaveCountryId = false;
                    String countryId = "";
                    int size = countryList.size();

                    // A country already on the search takes precedence over the located country.
                    if (!TextUtils.isEmpty(searchHouses.country_id))
                        isHaveCountryId = true;

                    // With a preset id, the first country whose id matches wins. Otherwise index 0
                    // is the default and the first name that contains the located country name, or
                    // is contained in it, replaces it. Example: located "France" with list
                    // ["Japan", "France"] picks index 1, and with no match index 0 stays. A preset
                    // id with no match leaves countryId empty.
                    for (int i = 0; i < size; i++){

                        CountryBean.Country c = countryList.get(i);
                        if (c == null)
                            continue;
                        if (isHaveCountryId){
                            if (c.country_id.equals(searchHouses.country_id)){
                                countryId = c.country_id;
                                countryIndex = i;
                                break;
                            }
                        }else{
                            if (i == 0){
                                countryId = c.country_id;
                                countryIndex = i;
                            }
                            String country = c.country_name;
                            if (!TextUtils.isEmpty(country)){
                                String countrystr = GDLocationUtils.getInstance().getCountry();
                                if (!TextUtils.isEmpty(countrystr)){
                                    if (country.contains(countrystr) || countrystr.contains(country)){
                                        countryId = c.country_id;
                                        countryIndex = i;
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    // Cities are requested only when a country was resolved.
                    if (!TextUtils.isEmpty(countryId))
                        getCityList(countryId);
                    inputKeywordAdapter.notifyDataSetChanged();
                }
                // Loading is hidden whatever the status, covering both cached and fetched paths.
                hideJumpLoading();
                break;

            case TAG_GET_CITY_LIST:
                CityBean cityBean = SerializeUtils.fromJson(responseString, CityBean.class);
                if ("success".equals(cityBean.status)){
                    cityList.clear();
                    // Replaces the list in place; the pager refresh rebuilds the city rows through
                    // initAllAddressView.
                    cityList.addAll(cityBean.city_list);
                    inputKeywordAdapter.notifyDataSetChanged();
                }
                hideJumpLoading();
                break;

            case TAG_GET_KEY_LIST://地址关键字
                // Reports elapsed time since getKeywordList set start_time, under this page's
                // name.
                StatisticsUtil.onPageLoading(getPageName(), start_time);
                SearchKeywordBean searchKeywordBean = SerializeUtils.fromJson(responseString, SearchKeywordBean.class);
                if ("success".equals(searchKeywordBean.status)){
                    keywordList.clear();
                    dataKeywordList.clear();
                    //第一个保存输入框输入的文字(历史搜索)
                    if (searchKeywordBean.data != null && searchKeywordBean.data.size() > 0){
                        // The raw edit box text is stored on the first result only.
                        searchKeywordBean.data.get(0).inputText = editTextSearch.getText().toString();
                    }
                    if (searchKeywordBean.data != null) {
                        keywordList.addAll(searchKeywordBean.data);
                    }
                    // Map copy of the results; here it only decides whether the empty message
                    // shows.
                    dataKeywordList.addAll(ReflectionUtils.toMapList(keywordList));

                    // The empty message shows only when there are no results and the box still has
                    // text, so clearing the box does not show it.
                    if (dataKeywordList.size() <= 0 && !TextUtils.isEmpty(editTextSearch.getText())){
                        textViewEmpty.setVisibility(View.VISIBLE);
                    }else{
                        textViewEmpty.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                }
                break;

            case TAG_GET_NEARBY_LIST:
                HouseNearbyBean bean = SerializeUtils.fromJson(responseString, HouseNearbyBean.class);
                if ("success".equals(bean.status)){
                    nearbyList.clear();
                    // The nearby list starts with a whole-city entry built from the city id, name
                    // and house count, followed by the district tags; the nearby click handler
                    // relies on entry 0 being the city.
                    HouseNearbyBean.DistrictTags districtTags = new HouseNearbyBean.DistrictTags();
                    districtTags.id = bean.data.city_id;
                    districtTags.name = bean.data.city_name;
                    districtTags.house_count = bean.data.city_house_count;
                    nearbyList.add(districtTags);
                    nearbyList.addAll(bean.data.district_tags);
                    dataNearbyList.clear();
                    dataNearbyList.addAll(ReflectionUtils.toMapList(nearbyList));
                    inputKeywordAdapter.notifyDataSetChanged();
                }else{
                    // A non-success status shows the server message as a toast.
                    AlertUtils.showToastView(this, 0, bean.msg);
                }
                break;
            case REGION_LOCATION_LIST_TAG:
                RegionLocationBean regionLocationBean = SerializeUtils.fromJson(responseString, RegionLocationBean.class);
                // The house list opens only when the landmark districts are present; otherwise
                // nothing further happens here.
                if (regionLocationBean != null
                        && regionLocationBean.getData() != null && regionLocationBean.getData().getLandmark_districts() != null) {
                    landmarkDistricts.clear();
                    landmarkDistricts.addAll(regionLocationBean.getData().getLandmark_districts());
                    jumpToHouseList();
                }
            default:
                break;
        }
    }

    /**
     * Landmark districts from the region response, handed to the house list as an extra.
     */
    private ArrayList<RegionLocationBean.DataEntity.LandmarkDistrictsEntity> landmarkDistricts = new ArrayList<>();

    private void jumpToHouseList() {
        Intent intent = new Intent(this, TravelHouseListActivity.class);
        intent.putExtra("cityId", searchHouses.city_id);
        intent.putExtra("districtId", searchHouses.landmark_district_id);
        intent.putExtra("districtName", searchHouses.landmark_district_name);
        // The district id and name come from searchHouses and may be empty; the whole search
        // object goes along as well.
        intent.putExtra("landmarkDistricts", landmarkDistricts);

        intent.putExtra("get_the_input_key_object", searchHouses);
        startActivity(intent);

        //延迟关闭页面
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, DELAY_TIME);
    }

    /**
     * Created with the activity, so posted tasks run on that thread's looper.
     */
    private Handler handler = new Handler(){

    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_thik_right:
                FishBaseApplication.getInstance().goBack = true;
                finish();
                break;

            case R.id.btn_thik_delete://清除按钮
                // Setting empty text triggers the watcher's empty branch, which restores the pager
                // and hides the list.
                editTextSearch.setText("");
                break;

            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed: it sets the same goBack flag as the right button and finishes.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            FishBaseApplication.getInstance().goBack = true;
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public String getPageName() {
        // Page name reported with the keyword load time.
        return "搜索";
    }

    /**
     * Pager adapter for the three tabs; each page view is inflated once, re-added on every
     * rebuild, and refilled from the activity's shared lists by updateUi.
     */
    class InputKeywordAdapter extends PagerAdapter {

        /**
         * Cached page views, indexed by page, reused across rebuilds.
         */
        private View view0,view1,view2;

        @Override
        public int getCount() {
            return TOTAL_ITEM;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

    @Override public int getItemPosition(Object object) {
      // Marks every page as changed, so notifyDataSetChanged destroys and re-instantiates all
      // pages and updateUi refills them from current data.
      return PagerAdapter.POSITION_NONE;
    }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; the cached instance is re-added by instantiateItem.
            container.removeView((View)object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view returned here is also the key object, which isViewFromObject compares by
            // identity.
            View view = updateUi(position);
            container.addView(view);
            return view;
        }

        /**
         * 更新滑动列表的UI界面
         * */
        private View updateUi(int position){
            View view = null;
            switch (position){
                case ITEM_ALL_DES:
                    // Inflates and binds the destination page once; country buttons and city rows
                    // are refreshed on every call.
                    if (view0 == null){
                        view0 = View.inflate(TravelInputKeywordActivity.this,R.layout.travel_input_keyword_0, null);
                        radioGroupCountry = (RadioGroup) view0.findViewById(R.id.rgp_thik_country);
                        llyAllAddress = (LinearLayout) view0.findViewById(R.id.lly_thik_alladdress);
                    }
                    //初始化国家
                    initTheCountryView();
                    //初始化地址
                    initAllAddressView();
                    view = view0;
                    break;


                case ITEM_HISTORY:
                    // Inflates the history page once; its rows are rebuilt on every call.
                    if (view1 == null){
                        view1 = View.inflate(TravelInputKeywordActivity.this, R.layout.travel_input_keyword_1, null);
                        llyHistory = (LinearLayout) view1.findViewById(R.id.lly_thik_history);
                    }
                    initHistoryView();
                    view = view1;
                    break;


                case ITEM_NEARBY:
                    // The nearby list and its adapter are set up only on first inflate; later
                    // refreshes only toggle visibility.
                    if (view2 == null){
                        view2 = View.inflate(TravelInputKeywordActivity.this, R.layout.travel_input_keyword_2, null);

                        listViewNearby = (ListView) view2.findViewById(R.id.lsv_thik_nearlist);
                        textViewNearbyEmpty = (TextView) view2.findViewById(R.id.tv_thik_nearempty);
                        //加载集合的UI view
                        initTheNearbyView();
                    }

                    // An empty map list shows the empty text instead of the list.
                    if (dataNearbyList.size() <= 0){
                        textViewNearbyEmpty.setVisibility(View.VISIBLE);
                        listViewNearby.setVisibility(View.GONE);
                    }else{
                        textViewNearbyEmpty.setVisibility(View.GONE);
                        listViewNearby.setVisibility(View.VISIBLE);
                    }

                    view = view2;
                    break;

                default:
                    // Blank view for any position beyond the three pages.
                    view = new View(TravelInputKeywordActivity.this);
                    break;
            }
            return view;
        }

        private RadioGroup radioGroupCountry;
        private LinearLayout llyAllAddress;


        private LinearLayout llyHistory;

        private ListView listViewNearby;
        private TextView textViewNearbyEmpty;

        private GeneralAdapter nearbyAdapter;


        /**
         *  初始化（国家名称）
         * */
        private void initTheCountryView(){
            // Country buttons are built only once, when countries exist and the group is empty, so
            // later refreshes keep the buttons and the user's selection.
            if (countryList.size() > 0 && radioGroupCountry.getChildCount() <= 0){
                radioGroupCountry.removeAllViews();
                for (int i = 0; i < countryList.size(); i++) {
                    final int id = i;
                    RadioButton radioButton = (RadioButton) View.inflate(TravelInputKeywordActivity.this, R.layout.travel_input_keyword_rbtn, null);
                    // The button id equals the list index, so countryIndex and the id compare
                    // directly.
                    radioButton.setId(id);
                    radioButton.setText(countryList.get(i).country_name);
                    radioGroupCountry.addView(radioButton);
                    RadioGroup.LayoutParams lp = (RadioGroup.LayoutParams) radioButton.getLayoutParams();
                    // Weight 1 spreads the buttons evenly across the group.
                    lp.weight = 1;
                    radioButton.setLayoutParams(lp);
                    radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // A city fetch happens only when a different country is checked; the
                            // setChecked below fires with id equal to countryIndex, so it sends no
                            // extra request.
                            if (isChecked){
                                if (countryIndex != id){
                                    countryIndex = id;
                                    getCityList(countryList.get(id).country_id);
                                }
                            }
                        }
                    });
                    //设置默认为用户附近得国家
                    if (i == countryIndex){
                        radioButton.setChecked(true);
                    }
                }
            }
        }

        /**
         * 设置全部地址的内容，为城市
         * */
        private void initAllAddressView(){
            // City rows are rebuilt on every refresh from cityList.
            llyAllAddress.removeAllViews();
            for (int i = 0; i < cityList.size(); i++) {
                final int id = i;
                View viewCityView = View.inflate(TravelInputKeywordActivity.this, R.layout.travel_input_keyword_item_text, null);
                TextView textView = (TextView) viewCityView.findViewById(R.id.tv_thikit);
                textView.setText(cityList.get(i).city_name);
                viewCityView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //更新搜索对象 （如果是不同城市）
                        CityBean.City city = cityList.get(id);
                        // The tapped city resets the search if its name differs from the previous
                        // keyword, then follows the same store-and-open path as a city keyword.
                        updateSearchObject(city.city_name);
                        searchHouses.city_id = city.city_id;
                        searchHouses.keyword = city.city_name;
                        //保存到本地，并且跳转到房源列表
                        setResultOkFinish();
                    }
                });

                llyAllAddress.addView(viewCityView);
            }
        }

        /**
         * 初始化历史搜索结果tab
         * */
        private void initHistoryView(){
            // The cache is re-read here so additions from other screens show up after a refresh.
            bean = SerializeUtils
                    .fromJson(CacheDataUtils.getSearchRecord(), HistoryBean.class);
            historyList.clear();
            historyList.addAll(bean.historys);
            llyHistory.removeAllViews();

            // An empty history shows one placeholder view and no rows.
            if (historyList.size() <= 0){//如果为空，则显示 暂无搜索历史
                llyHistory.addView(View.inflate(TravelInputKeywordActivity.this, R.layout.travel_input_keyword_empty, null));
            }

            for (final SearchHousesBean s : historyList) {
                View viewHistoryView = View.inflate(TravelInputKeywordActivity.this, R.layout.travel_input_keyword_item_history, null);
                viewHistoryView.findViewById(R.id.iv_thikih_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletes the entry, saves the remaining list as the new record, then
                        // rebuilds this page from the cache.
                        historyList.remove(s);
                        HistoryBean bean = new HistoryBean();
                        bean.historys.addAll(historyList);
                        AppUtils.saveHistorySearchData(bean);
                        initHistoryView();
                    }
                });//删除
                TextView textView = (TextView) viewHistoryView.findViewById(R.id.tv_thikih_name);
                // An entry without a keyword shows the all-addresses label.
                textView.setText(TextUtils.isEmpty(s.keyword) ? getStringMethod(R.string.search_all_address) : s.keyword );
                String dateString = "";
                String startDate = s.start_day;
                String endDate = s.end_day;
                // The date prefix is built only when both days are set: the start date reformatted
                // from yyyy-MM-dd, then the check-in label, the value from getHaveDay and the
                // night label.
                if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                    int lightNum = StringUtils.getHaveDay(endDate, startDate, 0, "yyyy-MM-dd");
                    startDate = StringUtils.getDateString(StringUtils.getDate(startDate, "yyyy-MM-dd"), "yyyy年MM月dd日");
                    dateString = startDate
                                    + getStringMethod(R.string.travel_house_detail_check_in_title)
                                    + lightNum
                                    + getStringMethod(R.string.night) + "，";
                }
                // The info line is hidden when this text is empty; the date prefix appears only
                // together with it.
                String districtDesc = s.desc + s.district_name;
                TextView tvDesc = (TextView) viewHistoryView.findViewById(R.id.tv_thikih_infos);
                if (TextUtils.isEmpty(districtDesc)) {
                    tvDesc.setVisibility(View.GONE);
                } else {
                    tvDesc.setVisibility(View.VISIBLE);
                    tvDesc.setText(dateString + districtDesc);
                }
                viewHistoryView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // House entries reopen the detail page; any other entry becomes the whole
                        // search and goes through the region request to the house list.
                        if (("house".equals(s.type))) {
                            jumpToHouseDetails(s);
                        } else {
                            searchHouses = s;
                            //设置对象
                            //保存到本地，并且跳转到房源列表
                            setResultOkFinish();
                        }
                    }
                });
                llyHistory.addView(viewHistoryView);
            }
        }

        /**
         * 初始化 附近地址服务列表
         * */
        private void initTheNearbyView(){

            listViewNearby.setDividerHeight(0);
            // Binds each map's "name" and "house_count" values to the two text views of a row.
            nearbyAdapter = new GeneralAdapter(
                    TravelInputKeywordActivity.this,
                    dataNearbyList,
                    R.layout.travel_input_keyword_item_search,
                    new String[]{"name", "house_count"},
                    new int[]{R.id.tv_thikis_name, R.id.tv_thikis_infos});

            nearbyAdapter.setPeculiarListener(new AdapterPeculiarListener() {
                @Override
                public boolean peculiarView(View view, Object obj, View viewParent, Map<String, Object> map, int id) {
                    switch (view.getId()) {
                        case R.id.tv_thikis_infos:
                            // The house count value is followed by the room-count label.
                            String houseNumber = com.raldadex.utils.StringUtils.getString(obj) + ResourceUtils.getString(R.string.room_number_house);
                            ((TextView) view).setText(houseNumber);
                            break;
                    }
                    return false;
                }
            }, R.id.tv_thikis_infos);

            listViewNearby.setAdapter(nearbyAdapter);
            listViewNearby.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Entry 0 always supplies the city id and name. A tap at position 0 searches
                    // the whole city, while a later position also adds that district's tag and
                    // marks the search as having conditions. Example: position 2 uses the city
                    // from entry 0 and the district id from entry 2.
                    if (nearbyList.size() > 0){

                        HouseNearbyBean.DistrictTags districtTags = nearbyList.get(0);
                        searchHouses.city_id = districtTags.id;
                        searchHouses.keyword = districtTags.name;
                        if (position > 0 && position < nearbyList.size()){
                            searchHouses.district_tag_ids.add(nearbyList.get(position).id);
                            searchHouses.isHaveConditions = true;
                        }
                        //保存到本地，并且跳转到房源列表
                        setResultOkFinish();
                    }
                }
            });
        }
    }

}
