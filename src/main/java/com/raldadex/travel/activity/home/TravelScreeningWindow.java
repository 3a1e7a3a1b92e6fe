/*
 * A filter popup for a house search with four pages (features, room types, a price range, sort
 * order) in a ViewPager kept in step with a RadioGroup. Each list page is backed by a list of maps
 * whose "isChoice" flags hold the selection, and in the feature, district and room-type lists row
 * 0 means "all". show copies a SearchHousesBean into the lists and price fields. The search button
 * copies them back into that bean, builds a description, broadcasts a plan change and hands the
 * bean to TravelHouseListActivity. initSearchInfo fetches feature and district tags and rebuilds
 * those two lists on success. setTravelChoiceDateWindow must be called before the date or reset
 * buttons are used.
 */
package com.raldadex.travel.activity.home;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.raldadex.CommonUtil;
import com.raldadex.GlobalData;
import com.raldadex.SharedPreferencesUtils;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.activity.FishBaseWindow;
import com.raldadex.http.AgentClient;
import com.raldadex.hunter.R;
import com.raldadex.travel.bean.SearchHousesBean;
import com.raldadex.travel.http.request.FeatureAndDistrict;
import com.raldadex.travel.http.response.FeatureDistrictBean;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.ReflectionUtils;
import com.raldadex.utils.ResourceUtils;
import com.raldadex.utils.SerializeUtils;
import com.raldadex.utils.StringUtils;
import com.raldadex.view.DoubleSeekBar;
import com.raldadex.view.PreloadViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import quabelia.architecture.base.adapter.AdapterPeculiarListener;
import quabelia.architecture.base.adapter.GeneralAdapter;

/** 条件筛选详情窗口 */
public class TravelScreeningWindow extends FishBaseWindow {
	/**
	 * SharedPreferences key for the one-time discount tip on the feature page; it is written false
	 * the first time that tip is shown.
	 */
	private static final String IS_SHOW_TIP = "is_show_tip";
	/**
	 * Request tag passed to AgentClient and matched in onHttpSuccessUI to recognise the tag-list
	 * response.
	 */
	private static final int TAG_GET_DISTRICT_LIST = 1;// 类型
	/**
	 * Page count returned by ScreeningAdapter; the ITEM_ constants are page positions and must
	 * match the order of the RadioGroup's children, since radio index and page position are used
	 * interchangeably.
	 */
	private static final int TOTAL_ITEM = 4;// item的总个数
	private static final int ITEM_TESE = 0;// 特色item位置标识
	private static final int ITEM_ROOM = 1;// 房型item位置标识
	private static final int ITEM_PRICE = 2;// 价格item位置标识
	private static final int ITEM_SORT = 3;// 排序item位置标识
	@Bind(R.id.travel_condition_ll_start_date_container) LinearLayout llyStart; // 开始时间
	@Bind(R.id.travel_condition_ll_end_date_container) LinearLayout llyEnd; // 结束时间
	@Bind(R.id.travel_condition_tv_date) TextView textViewStart; // 开始时间
	@Bind(R.id.travel_condition_tv_end_date) TextView textViewEnd; // 结束时间
	@Bind(R.id.travel_condition_rg_container) RadioGroup radioGroup;
	@Bind(R.id.travel_condition_pager_view) PreloadViewPager viewPager;
	@Bind(R.id.travel_condition_tv_feature_bubble) TextView tvFeatureBubble; // 特色按钮上的提示气泡
	@Bind(R.id.travel_condition_tv_house_type_bubble) TextView tvHouseTypeBubble; // 房型按钮上的提示气泡
	@Bind(R.id.travel_condition_tv_price_bubble) TextView tvPriceBubble; // 价格按钮上的提示气泡
	@Bind(R.id.travel_condition_tv_sort_bubble) TextView tvSortBubble; // 排序按钮上的提示气泡
	@Bind(R.id.travel_condition_bt_search) Button btSearch; // 确认按钮
	private ScreeningAdapter adapter; // 适配器
	private TravelChoiceDateWindow travelChoiceDateWindow; // 选择日期的窗口
	private TravelHelpFlashWindow travelFlashHelpWindow; // 限时闪住帮助窗口
	/**
	 * Rows are maps with "name" and "isChoice"; feature and district rows are matched by "id",
	 * room-type rows by "type", and sort rows by "id".
	 */
	private ArrayList<HashMap<String, Object>> featureArrayList = new ArrayList<HashMap<String, Object>>(); // 特色部分的数据(要手动拷贝)(被外界数据修改)
	private ArrayList<HashMap<String, Object>> houseTypeArrayList = new ArrayList<HashMap<String, Object>>(); // 地区部分数据(要手动拷贝)(被外界数据修改)
	/**
	 * Holds the room-type rows built in initData; these rows fill room_type and drive
	 * tvHouseTypeBubble.
	 */
	private ArrayList<HashMap<String, Object>> priceArrayList = new ArrayList<HashMap<String, Object>>(); // 房型部分数据(可以自动拷贝)
	private ArrayList<HashMap<String, Object>> sortArrayList = new ArrayList<HashMap<String, Object>>(); // 排序部分数据(可以自动拷贝)
	/**
	 * Shared with the owning activity: setSearchHouses replaces it, and searchSureUpdateData
	 * writes into this same object and returns it.
	 */
	private SearchHousesBean searchHouses = new SearchHousesBean(); // 搜索详情数据
	private String startDate = "", endDate = ""; // 入住、离开日期
	/**
	 * Price range over 0..1000; the pair 0 and 1000 means no price filter, which hides the price
	 * bubble and leaves the price text empty.
	 */
	private int priceMin = 0, priceMax = 1000;// 最低价格，最高价格
	/**
	 * Cleared once any feature row is toggled; read only when the feature page is first built, to
	 * keep the discount tip hidden.
	 */
	private boolean isShowtip = true; // 是否显示提示
	/** 构造方法 */
	public TravelScreeningWindow(FishBaseActivity baseActivity) {
		super(baseActivity);
		onCreate();// 第一步，调用该方法
		addCenterView(R.layout.travel_screening, TravelScreeningWindow.class);// 第二步,布局和控制类
		setWindowAnimation(R.style.wheel_alpha_animation);// 第三步，设置自己的样式
		titleChangeToTravel();// 第四步，设置字体前景为蓝色
		setTopLeftViewText(getStringMethod(R.string.fish_cancel));
		setTopRightViewText(getStringMethod(R.string.travel_screen_reset));
		initData();
		initViewPager();
	}
	@OnClick(R.id.btn_title_right)
	public void clickResetButton() {
		// Restores defaults in the fields and lists, then refreshes labels, pages and bubbles;
		// searchHouses itself is not changed until search is pressed.
		resetUpdateData();
		updateViewWithTheData();
	}
	@OnClick(R.id.travel_condition_ll_start_date_container)
	public void clickStartDate() {
		// Both date containers open the same window with the current start and end dates.
		travelChoiceDateWindow.show(true, startDate, endDate);
	}
	@OnClick(R.id.travel_condition_ll_end_date_container)
	public void clickEndDate() {
		travelChoiceDateWindow.show(true, startDate, endDate);
	}
	@OnClick(R.id.travel_condition_bt_search)
	public void clickSearch() {
		// Copies the current selections into searchHouses; that same bean is saved to history only
		// when not logged in, and is then handed to the activity.
		SearchHousesBean searchHousesBean = searchSureUpdateData();
		if(!GlobalData.isLogin()){
			CommonUtil.saveSearchHistory(getBaseActivity(), searchHousesBean);
		}
		Intent intent = new Intent("travel_plan_change_flag");
		LocalBroadcastManager.getInstance(getBaseActivity()).sendBroadcast(intent);
		dismiss();

		// Conditions count as present when any of the four bubbles is visible, so this reads
		// bubble state rather than the lists.
		searchHouses.isHaveConditions = !(tvFeatureBubble.getVisibility() == View.GONE && tvHouseTypeBubble.getVisibility() == View.GONE && tvPriceBubble.getVisibility() == View.GONE && tvSortBubble.getVisibility() == View.GONE);
		((TravelHouseListActivity) getBaseActivity()).setSearchHouses(searchHouses); // 设置新的数据
		getBaseActivity().updateBaseView();
	}
	/**
	 * Maps the checked radio to its child index and jumps the pager there without animation; for
	 * example, checking the third radio shows page 2, the price page.
	 */
	private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// indexOfChild gives -1 when the found view is not a direct child of radioGroup.
			int position = radioGroup.indexOfChild(findViewById(checkedId));
			viewPager.setCurrentItem(position, false);
		}
	};
	/**
	 * Builds default lists: one "all" row each for features and districts (replaced when the tag
	 * request succeeds), six room-type rows and two sort rows, with only row 0 of each chosen.
	 */
	private void initData() {
		HashMap<String, Object> mapFeatures = new HashMap<String, Object>();
		mapFeatures.put("name", getStringMethod(R.string.travel_all));
		mapFeatures.put("isChoice", true);
		featureArrayList.add(mapFeatures);
		HashMap<String, Object> mapDistricts = new HashMap<String, Object>();
		mapDistricts.put("name", getStringMethod(R.string.travel_all));
		mapDistricts.put("isChoice", true);
		houseTypeArrayList.add(mapDistricts);

		// 初始化房型数据
		String[] roomType = {//
		getStringMethod(R.string.travel_all),//
				"1" + getStringMethod(R.string.house_images_people),//
				"2" + getStringMethod(R.string.house_images_people),//
				"3" + getStringMethod(R.string.house_images_people),//
				"4" + getStringMethod(R.string.house_images_people),//
				getStringMethod(R.string.travel_multiple),//
		};
		// searchType[i] is the value stored in room_type for roomType[i]; the loop indexes both
		// arrays, so they must keep the same length and order.
		String[] searchType = {//
		"0",//
				"single",//
				"double",//
				"triple",//
				"forth",//
				"multiple", //
		};
		for (int i = 0; i < roomType.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("name", roomType[i]);
			map.put("type", searchType[i]);
			map.put("isChoice", (i == 0));
			priceArrayList.add(map);
		}
		// 初始化排序数据
		String[] sort = { //
		getStringMethod(R.string.travel_sort_default), // 默认排序
				getStringMethod(R.string.travel_sort_by_score) // 按评分排序
		};
		// Sort ids are stored as strings, "0" for row 0 and "5" for row 1; the bean's sort value
		// is compared against these strings.
		int[] sortnum = { 0, 5 };
		for (int i = 0; i < sort.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("id", "" + sortnum[i]);
			map.put("name", sort[i]);
			map.put("isChoice", (i == 0));
			sortArrayList.add(map);
		}
	}
	private void initViewPager() {
		viewPager.setScopeY(getDimensionPixelSize(R.dimen.price_padding_top), 300);
		adapter = new ScreeningAdapter();
		viewPager.setAdapter(adapter);
		// Radio and pager drive each other: a checked radio moves the pager, and a selected page
		// clicks its radio.
		radioGroup.setOnCheckedChangeListener(onCheckedChangeListener);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			@Override
			public void onPageSelected(int position) {
				// performClick checks the matching radio, whose listener then moves the pager to
				// the position it already shows.
				radioGroup.getChildAt(position).performClick();
				// Interception is turned on only at position 2, the page holding the
				// DoubleSeekBar.
				viewPager.setInterceptChild(position == 2);
			}
		});
	}
	/** 从父类中获得日期选择的窗口 */
	public void setTravelChoiceDateWindow(TravelChoiceDateWindow travelChoiceDateWindow) {
		this.travelChoiceDateWindow = travelChoiceDateWindow;
	}
	/** 设置选择日期 */
	public void setChoiceDate(SearchHousesBean choiceDate) {
		// Updates only the dates and their labels, showing placeholder strings for empty dates;
		// the lists and searchHouses are left unchanged.
		this.startDate = choiceDate.start_day;
		this.endDate = choiceDate.end_day;
		textViewStart.setText(TextUtils.isEmpty(choiceDate.start_day) ? ResourceUtils.getString(R.string.travel_home_select_date)
				: choiceDate.start_day);
		textViewEnd.setText(TextUtils.isEmpty(choiceDate.end_day) ? ResourceUtils.getString(R.string.travel_home_select_default)
				: choiceDate.end_day);
	}
	/** 设置初始化搜索数据 */
	public void initSearchInfo() {
		// The reply arrives in onHttpSuccessUI; country and city are read from searchHouses, so
		// setSearchHouses must run first for the request to use the caller's location.
		getFeatureAndDistrictList(); // 获得特色列表
	}
	/** 设置初始化搜索数据 */
	public void setSearchHouses(SearchHousesBean searchHouses) {
		this.startDate = searchHouses.start_day;
		this.endDate = searchHouses.end_day;
		// Keeps the caller's object itself, so later writes made by searchSureUpdateData are
		// visible to the caller.
		this.searchHouses = searchHouses;
		textViewStart.setText(TextUtils.isEmpty(this.searchHouses.start_day) ? ResourceUtils.getString(R.string.travel_home_select_date)
				: this.searchHouses.start_day);
		textViewEnd.setText(TextUtils.isEmpty(this.searchHouses.end_day) ? ResourceUtils.getString(R.string.travel_home_select_default)
				: this.searchHouses.end_day);
	}
	/** 更新数据 */
	private void showUpdateData() {
		// 手动更新 特色 和 房型 部分数据
		this.startDate = searchHouses.start_day;
		this.endDate = searchHouses.end_day;
		// For districts, features and room types: a null list leaves the rows as they are, and an
		// empty list sets row 0 chosen without touching the other rows. Otherwise each row is
		// chosen exactly when its id is in the list; for example ["12"] chooses the row with id
		// "12" and clears every other row, row 0 included, because row 0 has no "id".
		if (searchHouses.district_tag_ids != null) {
			if (searchHouses.district_tag_ids.size() <= 0) {
				houseTypeArrayList.get(0).put("isChoice", true);
			} else {
				for (HashMap<String, Object> map : houseTypeArrayList) {
					// ids中的数据包含地区的lds
					if (searchHouses.district_tag_ids.contains(map.get("id"))) {
						map.put("isChoice", true);
					} else {
						map.put("isChoice", false);
					}
				}
			}
		}
		if (searchHouses.feature_tag_ids != null) {
			if (searchHouses.feature_tag_ids.size() <= 0) {
				featureArrayList.get(0).put("isChoice", true);
			} else {
				for (HashMap<String, Object> map : featureArrayList) {
					if (searchHouses.feature_tag_ids.contains(map.get("id"))) {
						map.put("isChoice", true);
					} else {
						map.put("isChoice", false);
					}
				}
			}
		}
		// Room types match on "type": with room_type ["double"] only that row is chosen, and row 0
		// (type "0") is cleared unless "0" is in the list.
		if (searchHouses.room_type != null) {
			if (searchHouses.room_type.size() <= 0) {
				priceArrayList.get(0).put("isChoice", true);
			} else {
				for (HashMap<String, Object> map : priceArrayList) {
					if (searchHouses.room_type.contains(map.get("type"))) {
						map.put("isChoice", true);
					} else {
						map.put("isChoice", false);
					}
				}
			}
		}
		// Null costs fall back to the full 0..1000 range.
		priceMin = (searchHouses.low_cost != null) ? searchHouses.low_cost : 0;
		priceMax = (searchHouses.high_cost != null) ? searchHouses.high_cost : 1000;
		for (HashMap<String, Object> map : sortArrayList) {
			// searchHouses.sort must not be null or this throws. Only the matching entry is set to
			// true and every other entry is cleared, so one sort item stays selected.
			map.put("isChoice", searchHouses.sort.equals(map.get("id")));
		}
	}
	/** 重置数据 */
	private void resetUpdateData() {
		this.startDate = "";// 默认没有日期
		this.endDate = "";
		// Row 0 of every list is chosen and every other row is cleared.
		for (int i = 0; i < featureArrayList.size(); i++) {
			featureArrayList.get(i).put("isChoice", (i == 0));
		}
		for (int i = 0; i < houseTypeArrayList.size(); i++) {
			houseTypeArrayList.get(i).put("isChoice", (i == 0));
		}
		for (int i = 0; i < priceArrayList.size(); i++) {
			priceArrayList.get(i).put("isChoice", (i == 0));
		}
		for (int i = 0; i < sortArrayList.size(); i++) {
			sortArrayList.get(i).put("isChoice", (i == 0));
		}
		priceMin = 0;
		priceMax = 1000;
		// Also resets the date window's own selection, so travelChoiceDateWindow must already be
		// set.
		travelChoiceDateWindow.copyChoiceData();
	}
	/** 确认时更新数据(只需要手动确认特色和房型和排序) */
	public SearchHousesBean searchSureUpdateData() {
		// 筛选的数据的详情
		String roomTypeStr = "";
		String featureStr = "";
		StringBuilder districtName = new StringBuilder();
		searchHouses.start_day = startDate;
		searchHouses.end_day = endDate;
		// Clamps the range to 0..1000; for example priceMin 200 and priceMax 1000 give priceStr
		// "200-1000" plus the unit text, while 0 and 1000 give "".
		searchHouses.low_cost = (priceMin <= 0) ? 0 : priceMin;
		searchHouses.high_cost = (priceMax >= 1000) ? 1000 : priceMax;
		String priceStr = (searchHouses.low_cost == 0 && searchHouses.high_cost == 1000) ? "" : searchHouses.low_cost + "-" + searchHouses.high_cost
				+ getStringMethod(R.string.fish_unit_text);
		// 地区
		if (searchHouses.district_tag_ids != null) {
			// Existing id lists are cleared and refilled in place rather than replaced.
			searchHouses.district_tag_ids.clear();
		} else {
			searchHouses.district_tag_ids = new ArrayList<String>();
		}
		for (int i = 0; i < houseTypeArrayList.size(); i++) {
			HashMap<String, Object> map = houseTypeArrayList.get(i);
			boolean isChoice = StringUtils.getBooleanString(map.get("isChoice"), false);
			if (isChoice) {
				// Row 0 chosen means "all": the loop stops and no ids are added, even if later
				// rows are also flagged.
				if (i == 0) {
					break;
				} else {
					searchHouses.district_tag_ids.add(StringUtils.getString(map.get("id")));
					// district_name collects names each followed by a comma, e.g. "A,B,"; it is
					// assigned only when some district row is chosen, so otherwise it keeps its
					// earlier value.
					searchHouses.district_name = districtName.append(StringUtils.getString(map.get("name"))).append(",").toString();
				}
			}
		}
		// 房型
		if (searchHouses.room_type != null) {
			searchHouses.room_type.clear();
		} else {
			searchHouses.room_type = new ArrayList<String>();
		}
		for (int i = 0; i < priceArrayList.size(); i++) {
			HashMap<String, Object> map = priceArrayList.get(i);
			boolean isChoice = StringUtils.getBooleanString(map.get("isChoice"), false);
			if (isChoice) {
				if (i == 0) {
					break;
				} else {
					searchHouses.room_type.add(StringUtils.getString(map.get("type")));
					// Room-type names are collected the same way, each followed by a comma, for
					// the description.
					roomTypeStr += StringUtils.getString(map.get("name")) + ",";
				}
			}
		}
		// 特色
		if (searchHouses.feature_tag_ids != null) {
			searchHouses.feature_tag_ids.clear();
		} else {
			searchHouses.feature_tag_ids = new ArrayList<String>();
		}
		for (int i = 0; i < featureArrayList.size(); i++) {
			HashMap<String, Object> map = featureArrayList.get(i);
			boolean isChoice = StringUtils.getBooleanString(map.get("isChoice"), false);
			if (isChoice) {
				if (i == 0) {
					break;
				} else {
					searchHouses.feature_tag_ids.add(StringUtils.getString(map.get("id")));
					featureStr += StringUtils.getString(map.get("name")) + ",";
				}
			}
		}
		// 排序
		for (HashMap<String, Object> map : sortArrayList) {
			// The first chosen sort row sets sort; if no row is chosen, sort keeps its earlier
			// value.
			boolean isChoice = StringUtils.getBooleanString(map.get("isChoice"), false);
			if (isChoice) {
				searchHouses.sort = StringUtils.getString(map.get("id"));
				break;
			}
		}
		// desc is the price text, a space, then room-type names and feature names; with no price
		// filter and nothing chosen it is a single space.
		searchHouses.desc = priceStr + " " + roomTypeStr + featureStr;
		return searchHouses;
	}
	/** 自动更新数据 */
	private void updateViewWithTheData() {
		// Empty dates show the placeholder strings.
		textViewStart.setText(TextUtils.isEmpty(startDate) ? ResourceUtils.getString(R.string.travel_home_select_date) : startDate);
		textViewEnd.setText(TextUtils.isEmpty(endDate) ? ResourceUtils.getString(R.string.travel_home_select_default) : endDate);
		// Because getItemPosition returns POSITION_NONE, this re-instantiates every page from its
		// cached view, which makes the price page re-read priceMin and priceMax.
		adapter.notifyDataSetChanged();
		// A bubble shows when row 0 of its list is not chosen; tvHouseTypeBubble follows
		// priceArrayList, the room-type rows.
		updateTheTipsView(tvFeatureBubble, (StringUtils.getBooleanString(featureArrayList.get(0).get("isChoice"), false) ? View.GONE : View.VISIBLE));
		updateTheTipsView(tvHouseTypeBubble, (StringUtils.getBooleanString(priceArrayList.get(0).get("isChoice"), false) ? View.GONE : View.VISIBLE));
		updateTheTipsView(tvPriceBubble, ((priceMin <= 0 && priceMax >= 1000) ? View.GONE : View.VISIBLE));
		updateTheTipsView(tvSortBubble, (StringUtils.getBooleanString(sortArrayList.get(0).get("isChoice"), false) ? View.GONE : View.VISIBLE));
	}
	/**
	 * Changes visibility only when it differs from the current value.
	 */
	private void updateTheTipsView(TextView textView, int visiable) {
		if (textView.getVisibility() != visiable) {
			textView.setVisibility(visiable);
		}
	}
	public void show() {
		// The bean is copied into the lists first, so the labels, pages and bubbles refreshed next
		// reflect it; then the window opens centred.
		this.showUpdateData();
		this.updateViewWithTheData();
		super.show(Gravity.CENTER);
	}
	/** 获得特色项目列表 */
	private void getFeatureAndDistrictList() {
		FeatureAndDistrict params = new FeatureAndDistrict();
		params.country_id = searchHouses.country_id;
		params.city_id = searchHouses.city_id;
		AgentClient.getFeatureAndDistrictList(this, null, TAG_GET_DISTRICT_LIST, params);
	}
	@Override
	public void onHttpFailedUI(int TAG, int errorCode, String error) {
		super.onHttpFailedUI(TAG, errorCode, error);
	}
	@Override
	public void onHttpSuccessUI(int TAG, String responseString) {
		switch (TAG) {
		case TAG_GET_DISTRICT_LIST:// 获得特色列表
			// The whole response is parsed into FeatureDistrictBean; only status "success"
			// rebuilds the lists, and any other status shows the server's msg as a toast.
			FeatureDistrictBean bean = SerializeUtils.fromJson(responseString, FeatureDistrictBean.class);
			if ("success".equals(bean.status)) {
				// Both lists are emptied and restarted with a fresh "all" row at index 0 before
				// the server tags are appended, so row 0 keeps its meaning.
				featureArrayList.clear();
				houseTypeArrayList.clear();

				HashMap<String, Object> mapFeatures = new HashMap<String, Object>();
				mapFeatures.put("name", getStringMethod(R.string.travel_all));
				mapFeatures.put("isChoice", true);
				featureArrayList.add(mapFeatures);
				HashMap<String, Object> mapDistricts = new HashMap<String, Object>();
				mapDistricts.put("name", getStringMethod(R.string.travel_all));
				mapDistricts.put("isChoice", true);
				houseTypeArrayList.add(mapDistricts);
				featureArrayList.addAll(ReflectionUtils.toMapList(bean.data.feature_tags));
				houseTypeArrayList.addAll(ReflectionUtils.toMapList(bean.data.district_tags));
				// Reapplies the bean's chosen ids to the new rows before the pages are refreshed.
				showUpdateData();// 更新列表
				adapter.notifyDataSetChanged();
			} else {
				AlertUtils.showToastView(getBaseActivity(), Toast.LENGTH_SHORT, bean.msg);
			}
			break;
		default:
			break;
		}
	}
	@Override
	public String getPageName() {
		return "筛选住宿页面";
	}
	/**
	 * Builds each of the four pages once, caches it in view0, view2, view3 or view4, and hands
	 * back the same view whenever the pager asks for that page again.
	 */
	class ScreeningAdapter extends PagerAdapter {
		private View view0, view2, view3, view4;
		private DoubleSeekBar doubleSeekBar;
		ScreeningAdapter() {
		}
		@Override
		public int getCount() {
			return TOTAL_ITEM;
		}
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == (View) arg1;
		}
		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE makes notifyDataSetChanged destroy and re-instantiate every
			// page instead of keeping them.
			return POSITION_NONE;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			View view = (View) object;
			// Only detaches the view; the cached field keeps it for the next instantiateItem.
			container.removeView(view);
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = updateUi(position);
			container.addView(view);
			return view;
		}
		private View updateUi(int position) {
			View view = null;
			// Positions follow the ITEM_ constants: features, room types, price, sort.
			switch (position) {
			case ITEM_TESE:
				if (view0 == null) {
					view0 = View.inflate(getBaseActivity(), R.layout.layout_feature_item, null);
					final ListView listView = (ListView) view0.findViewById(R.id.layout_condition_recycler_view_container);
					final RelativeLayout rly_screen_tip = (RelativeLayout) view0.findViewById(R.id.layout_feature_item_rl_discount_tip);
					// The "name" key is bound to four views of each row; peculiarView handles each
					// one by its view id.
					final GeneralAdapter adapter = new GeneralAdapter(getBaseActivity(), featureArrayList,
							R.layout.travel_screening_select_newitem, new String[] { //
							"name",//
									"name",//
									"name", //
									"name" //
					}, new int[] { //
							R.id.travel_condition_tv_tips,//
									R.id.travel_condition_iv_selected_icon,//
									R.id.travel_feature_item_rl_container, //
									R.id.travel_condition_iv_new_bubble //
					});
					adapter.setPeculiarListener(new AdapterPeculiarListener() {
						@Override
						public boolean peculiarView(View view, Object data, View parent, final Map<String, Object> map, final int id) {
							switch (view.getId()) {
							case R.id.travel_condition_tv_tips:
							case R.id.travel_feature_item_rl_container:
							case R.id.travel_condition_iv_selected_icon:
								updateTheSelectNewItemView(adapter, map, view, data, id, featureArrayList, tvFeatureBubble);
								break;
							case R.id.travel_condition_iv_new_bubble:
								// The new badge is hidden first and shown again only on the row
								// whose id is "retailer_discount".
								String tagid = (String) map.get("id");
								((ImageView) view).setVisibility(View.GONE);
								if (!TextUtils.isEmpty(tagid) && tagid.equals("retailer_discount")) {
									((ImageView) view).setVisibility(View.VISIBLE);
								}
								break;
							default:
								break;
							}
							return false;
						}
					}, R.id.travel_condition_tv_tips, R.id.travel_condition_iv_selected_icon, R.id.travel_feature_item_rl_container, R.id.travel_condition_iv_new_bubble);

					listView.setAdapter(adapter);

					// The stored flag defaults to true, so the tip shows the first time this page
					// is built, and the flag is then saved as false so later builds skip it.
					Boolean isshowtip = (Boolean) SharedPreferencesUtils.get(IS_SHOW_TIP, true);
					if (isshowtip) {
						rly_screen_tip.setVisibility(View.VISIBLE);
						SharedPreferencesUtils.save(IS_SHOW_TIP, false);
					}

					// Any touch on the list hides the tip and returns false, so scrolling and
					// clicks still reach the list.
					listView.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							rly_screen_tip.setVisibility(View.GONE);
							return false;
						}
					});

					// If a feature row was already toggled, the tip is hidden even on this first
					// build.
					if (!isShowtip) {
						rly_screen_tip.setVisibility(View.GONE);
					}
				}
				view = view0;
				break;
			case ITEM_ROOM:
				if (view2 == null) {
					view2 = View.inflate(getBaseActivity(), R.layout.layout_feature_item, null);
					ListView listView = (ListView) view2.findViewById(R.id.layout_condition_recycler_view_container);
					final GeneralAdapter adapter = new GeneralAdapter(getBaseActivity(), priceArrayList, R.layout.travel_screening_select_item, new String[] { "name" },
							new int[] { R.id.travel_condition_tv_tips });
					adapter.setPeculiarListener(new AdapterPeculiarListener() {
						@Override
						public boolean peculiarView(View view, Object data, View parent, final Map<String, Object> map, final int id) {
							switch (view.getId()) {
							case R.id.travel_condition_tv_tips:
								// Room-type rows use the shared multi-select rules, and their
								// bubble is tvHouseTypeBubble.
								updateTheSelectItemView(adapter, map, view, data, id, priceArrayList, tvHouseTypeBubble);
								break;
							default:
								break;
							}
							return false;
						}
					}, R.id.travel_condition_tv_tips);
					listView.setAdapter(adapter);
				}
				view = view2;
				break;
			case ITEM_PRICE:
				if (view3 == null) {
					view3 = View.inflate(getBaseActivity(), R.layout.layout_price_item, null);
					final TextView textViewPrice = (TextView) view3.findViewById(R.id.tv_thsg_priceinfos);
					doubleSeekBar = (DoubleSeekBar) view3.findViewById(R.id.dsb_thsg_price);
					doubleSeekBar.setImageView(R.drawable.icon_seek_bar, R.drawable.icon_seek_bar, R.drawable.seek_blue, R.drawable.seek_gray,
							R.dimen.padding_lr);
					doubleSeekBar.setNumOffset(0.01f);
					doubleSeekBar.setOnDoubleSeekBarChangeListener(new DoubleSeekBar.OnDoubleSeekBarChangeListener() {
						@Override
						public void onProgressChanged(DoubleSeekBar seekBar, float minProgress, float maxProgress) {
							// Progress runs 0..1 and is scaled to 0..1000 with truncation; for
							// example 0.256 gives 256.
							priceMin = (int) (minProgress * 1000);
							priceMax = (int) (maxProgress * 1000);
							String priceText = priceMin + "-" + priceMax + ResourceUtils.getString(R.string.fish_unit_text);
							textViewPrice.setText(priceText);
							updateTheTipsView(tvPriceBubble, ((priceMin <= 0 && priceMax >= 1000) ? View.GONE : View.VISIBLE));
						}
					});
				}
				// Runs on every instantiation, not only the first, so the bar and text follow
				// priceMin and priceMax after reset or show; for example priceMax 600 sets the
				// upper progress to 0.6.
				doubleSeekBar.setMinAndMaxProgress(priceMin * 1.0f / 1000, priceMax * 1.0f / 1000);
				((TextView) view3.findViewById(R.id.tv_thsg_priceinfos)).setText(priceMin + "-" + priceMax + ResourceUtils.getString(R.string.fish_unit_text));
				view = view3;
				break;
			case ITEM_SORT:
				if (view4 == null) {
					view4 = View.inflate(getBaseActivity(), R.layout.layout_feature_item, null);
					ListView listView = (ListView) view4.findViewById(R.id.layout_condition_recycler_view_container);
					final GeneralAdapter adapter = new GeneralAdapter(getBaseActivity(), sortArrayList, R.layout.travel_screening_select_item, new String[] { "name" },
							new int[] { R.id.travel_condition_tv_tips });
					adapter.setPeculiarListener(new AdapterPeculiarListener() {
						@Override
						public boolean peculiarView(View view, Object data, View parent, final Map<String, Object> map, final int id) {
							switch (view.getId()) {
							case R.id.travel_condition_tv_tips: {
								final boolean isChoice = StringUtils.getBooleanString(map.get("isChoice"), false);
								((TextView) view).setTextColor(getColorMethod(isChoice ? R.color.fish_color_blue : R.color.white));
								((TextView) view).setText(StringUtils.getString(data));
								view.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// Sort is single-choice: clicking an unchosen row chooses
										// the row at position id and clears all others, and
										// clicking the chosen row does nothing.
										if (!isChoice) {
											int size = sortArrayList.size();
											for (int i = 0; i < size; i++) {
												HashMap<String, Object> item = sortArrayList.get(i);
												item.put("isChoice", (id == i));
											}
											// The sort bubble is hidden only for row 0, the
											// default order.
											tvSortBubble.setVisibility(id == 0 ? View.GONE : View.VISIBLE);
											updateTheTipsView(tvSortBubble, ((id == 0) ? View.GONE : View.VISIBLE));
											adapter.notifyDataSetChanged();
										}
									}
								});
								break;
							}
							default:
								break;
							}
							return false;
						}
					}, R.id.travel_condition_tv_tips);
					listView.setAdapter(adapter);
				}
				view = view4;
				break;
			default:
				break;
			}
			// Positions outside 0..3 get an empty View, so instantiateItem never adds null.
			if (view == null) {
				view = new View(getBaseActivity());
			}
			return view;
		}
		/**
		 * Feature rows use multi-select with row 0 as "all": the text colour shows the choice, the
		 * selected icon is always hidden, and the row container takes the click.
		 */
		private void updateTheSelectNewItemView(final GeneralAdapter adapter, final Map<String, Object> map, View view, Object data, final int id,
				final ArrayList<HashMap<String, Object>> arrayList, final TextView textView) {
			// isChoice is read when the row is bound; the click toggles from that value, and
			// notifyDataSetChanged rebinds the rows so it is read again.
			final boolean isChoice = StringUtils.getBooleanString(map.get("isChoice"), false);
			if (view instanceof TextView) {
				((TextView) view).setTextColor(getColorMethod(isChoice ? R.color.fish_color_blue : R.color.white));
				((TextView) view).setText(StringUtils.getString(data));
			} else if (view instanceof ImageView) {
				view.setVisibility(View.GONE);
			} else if (view instanceof RelativeLayout) {
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String tagid = (String) map.get("id");
						// The "retailer_discount" row cannot be toggled until both dates are set;
						// a toast asks for the dates instead.
						if (!TextUtils.isEmpty(tagid) && (startDate.equals("") || endDate.equals("")) && tagid.equals("retailer_discount")) {
							AlertUtils.showToastView(getBaseActivity(), Toast.LENGTH_SHORT, getStringMethod(R.string.tips_select_date_info));
						} else {
							// Row 0 cannot be unchosen directly; it turns off only when another
							// row is chosen.
							if (id == 0 && isChoice) { // 在全部被被选中时，你不能再点击该项
							} else {
								map.put("isChoice", !isChoice);
								if (id != 0) {
									boolean isHaveChoice = false;
									int size = arrayList.size();
									for (int i = 1; i < size; i++) {
										if (StringUtils.getBooleanString(arrayList.get(i).get("isChoice"), false)) {
											isHaveChoice = true;
											break;
										}
									}
									// Row 0 ends up chosen exactly when no later row remains
									// chosen; for example, with "all" chosen, tapping row 2 clears
									// row 0, and tapping row 2 again turns row 0 back on.
									arrayList.get(0).put("isChoice", (isHaveChoice) ? false : true);
								} else {
									// Choosing row 0 clears every other row.
									int size = arrayList.size();
									for (int i = 1; i < size; i++) {
										arrayList.get(i).put("isChoice", false);
									}
								}
								updateTheTipsView(textView, (StringUtils.getBooleanString(arrayList.get(0).get("isChoice"), false) ? View.GONE : View.VISIBLE));
								isShowtip = false;
								adapter.notifyDataSetChanged();
							}
						}
					}
				});
			}
		}
		/**
		 * Uses the same multi-select rules as updateTheSelectNewItemView, but the text view itself
		 * takes the click and isShowtip is left alone. Room-type rows have no "id", so the
		 * discount check never applies to them.
		 */
		private void updateTheSelectItemView(final GeneralAdapter adapter, final Map<String, Object> map, View view, Object data, final int id,
				final ArrayList<HashMap<String, Object>> arrayList, final TextView textView) {
			final boolean isChoice = StringUtils.getBooleanString(map.get("isChoice"), false);
			((TextView) view).setTextColor(getColorMethod(isChoice ? R.color.fish_color_blue : R.color.white));
			((TextView) view).setText(StringUtils.getString(data));
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String tagid = (String) map.get("id");
					if (!TextUtils.isEmpty(tagid) && (startDate.equals("") || endDate.equals("")) && tagid.equals("retailer_discount")) {
						AlertUtils.showToastView(getBaseActivity(), Toast.LENGTH_SHORT, getStringMethod(R.string.tips_select_date_info));
					} else {
						if (id == 0 && isChoice) { // 在全部被被选中时，你不能再点击该项
						} else {
							map.put("isChoice", !isChoice);
							if (id != 0) {
								boolean isHaveChoice = false;
								int size = arrayList.size();
								for (int i = 1; i < size; i++) {
									if (StringUtils.getBooleanString(arrayList.get(i).get("isChoice"), false)) {
										isHaveChoice = true;
										break;
									}
								}
								arrayList.get(0).put("isChoice", (isHaveChoice) ? false : true);
							} else {
								int size = arrayList.size();
								for (int i = 1; i < size; i++) {
									arrayList.get(i).put("isChoice", false);
								}
							}
							updateTheTipsView(textView, (StringUtils.getBooleanString(arrayList.get(0).get("isChoice"), false) ? View.GONE : View.VISIBLE));
							adapter.notifyDataSetChanged();
						}
					}
				}
			});
		}
	}
}
