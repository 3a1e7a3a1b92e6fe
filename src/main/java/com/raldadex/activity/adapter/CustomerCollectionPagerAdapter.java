/*
 * Builds the two pages of a customer's saved-items pager: page 0 lists saved houses in a vertical
 * list and page 1 lists saved food entries in a two-column grid, each with an empty-state
 * container and a discovery button. Click listeners and the discovery callback are stored by
 * setters and handed to the inner adapters only when a page is built, so they must be set before
 * the pages are created or before the set is rebuilt. The empty containers are also captured while
 * building, so setEmptyViewVisibility works only after both pages exist. Pressing a discovery
 * button calls the outer callback and then sends an analytics event tagged with the city and page
 * type.
 */
package com.raldadex.activity.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.raldadex.AnalyticsUtil;
import com.raldadex.activity.model.CollectionFoodList;
import com.raldadex.analytics.ClickFavoriteMoreBtnTrackEvent;
import com.raldadex.http.HttpClient;
import com.raldadex.hunter.R;
import com.raldadex.travel.http.response.CollectionBean;

import java.util.ArrayList;

public class CustomerCollectionPagerAdapter extends PagerAdapter {
	/**
	 * Page positions double as type keys: instantiateItem compares the requested position with
	 * these values, so the tab titles must list houses first and food second.
	 */
	private static final int CUSTOMER_COLLECT_HOUSE_TYPE = 0;
	private static final int CUSTOMER_COLLECT_FOOD_TYPE = 1;

	/**
	 * Number of columns in the food grid.
	 */
	private static final int FOOD_LIST_COLUMN_COUNT = 2;

	private LayoutInflater inflater;
	private Context context;

	/**
	 * The inner adapters and empty containers are reassigned on each page build, so they always
	 * refer to the most recently created pages.
	 */
	private CustomerCollectionHouseAdapter collectionHouseAdapter;
	private CustomerCollectionFoodAdapter customerCollectionFoodAdapter;
	private LinearLayout llHouseEmptyContainer;
	private LinearLayout llFoodEmptyContainer;

	private ArrayList<String> tabTitles;
	private DiscoveryButtonClickListener discoveryButtonClickListener;

	//房屋item点击事件
	private CustomerCollectionHouseAdapter.CollectionHouseItemClickListener collectionHouseItemClickListener;
	//房屋收藏按钮点击事件
	private CustomerCollectionHouseAdapter.CollectionHouseIconClickListener collectionHouseIconClickListener;
	//美食item点击事件
	private CustomerCollectionFoodAdapter.CollectionFoodItemClickListener collectionFoodItemClickListener;
	//美食收藏按钮点击事件
	private CustomerCollectionFoodAdapter.CollectionFoodIconClickListener collectionFoodIconClickListener;

	private ArrayList<CollectionBean.Collection> houseList;

	private ArrayList<CollectionFoodList.CollectionFoodEntity> foodList;
	private String cityName;

	/**
	 * 构造方法
	 */

	public CustomerCollectionPagerAdapter(Context context, ArrayList<String> tabTitles, ArrayList<CollectionBean.Collection> houseList, ArrayList<CollectionFoodList.CollectionFoodEntity> foodList,String cityName) {
		// The pager keeps the caller's list references, not copies, so entries the caller changes
		// are seen the next time a page is built.
		this.context = context;
		this.tabTitles = tabTitles;
		this.houseList = houseList;
		this.foodList = foodList;
		this.cityName = cityName;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return tabTitles.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * Returning POSITION_NONE makes the ViewPager discard and rebuild every page on
	 * notifyDataSetChanged, which is how new lists and listeners reach freshly built inner
	 * adapters.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = null;

		// Position 0 builds the house page and position 1 the food page.
		if (position == CUSTOMER_COLLECT_HOUSE_TYPE) {
			view = bindCollectionHouseView();
		} else if (position == CUSTOMER_COLLECT_FOOD_TYPE) {
			view = bindCollectionFoodView();
		}

		// The page view is both attached to the container and returned as the key object, which is
		// what isViewFromObject compares by identity.
		container.addView(view);
		return view;
	}

	/**
	 * 绑定房屋收藏数据
	 */
	private View bindCollectionHouseView() {
		View view = inflater.inflate(R.layout.layout_customer_collect_house, null);
		RecyclerView houseRecyclerView = (RecyclerView) view.findViewById(R.id.layout_customer_collect_house_recycler_view_container);
		llHouseEmptyContainer = (LinearLayout) view.findViewById(R.id.layout_customer_collect_house_ll_empty_container);
		Button btDiscovery = (Button) view.findViewById(R.id.layout_customer_collect_house_bt_discovery);

		// Listeners are read from the fields at this moment; setting them later has no effect on
		// this adapter until the page is rebuilt.
		collectionHouseAdapter = new CustomerCollectionHouseAdapter(context, houseList);
		//设置房屋item点击事件接口
		collectionHouseAdapter.setCustomerViewClickListener(collectionHouseItemClickListener);
		collectionHouseAdapter.setCustomerCollectionClickListener(collectionHouseIconClickListener);
		btDiscovery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Without a discovery callback the click does nothing, and no analytics event is
				// sent either.
				if (discoveryButtonClickListener != null) {
					discoveryButtonClickListener.onDiscoveryButtonClick();
					trackClickFavoriteMoreBtnTrack(cityName,"accommodation");
				}
			}
		});

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
		houseRecyclerView.setLayoutManager(linearLayoutManager);
		houseRecyclerView.setAdapter(collectionHouseAdapter);
		
		return  view;
	}

	/**
	 * 绑定美食收藏数据
	 */
	private View bindCollectionFoodView() {
		View view = inflater.inflate(R.layout.layout_customer_collect_food, null);
		RecyclerView foodRecyclerView = (RecyclerView) view.findViewById(R.id.layout_customer_collect_food_recycler_view_container);
		llFoodEmptyContainer = (LinearLayout) view.findViewById(R.id.layout_customer_collect_food_ll_empty_container);
		Button btDiscovery = (Button) view.findViewById(R.id.layout_customer_collect_food_bt_discovery);
		customerCollectionFoodAdapter = new CustomerCollectionFoodAdapter(context, foodList);
		customerCollectionFoodAdapter.setCollectionFoodClickListener(collectionFoodItemClickListener);
		customerCollectionFoodAdapter.setCollectionIconClickListener(collectionFoodIconClickListener);
		btDiscovery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (discoveryButtonClickListener != null) {
					discoveryButtonClickListener.onDiscoveryButtonClick();
					trackClickFavoriteMoreBtnTrack(cityName,"food");
				}
			}
		});
		// Keeps any layout manager the view already has and only installs the two-column grid when
		// none is set.
		if (null == foodRecyclerView.getLayoutManager()) {
			GridLayoutManager gridLayoutManager = new GridLayoutManager(context, FOOD_LIST_COLUMN_COUNT);
			foodRecyclerView.setLayoutManager(gridLayoutManager);
		}

		foodRecyclerView.setAdapter(customerCollectionFoodAdapter);

		return  view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return tabTitles.get(position);
	}

	/**
	 * 根据集合大小显示或隐藏空提示框
	 */
	public void setEmptyViewVisibility() {
		// A null list leaves its container untouched; an empty list shows it and a non-empty one
		// hides it, so a house list of three entries sets GONE. Call only after both pages have
		// been built, since the containers are assigned there.
		if (houseList != null) {
			llHouseEmptyContainer.setVisibility(houseList.size() > 0 ? View.GONE : View.VISIBLE);
		}

		if (foodList != null) {
			llFoodEmptyContainer.setVisibility(foodList.size() > 0 ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * 设置房屋收藏点击事件接口
	 */

	public void setCollectionHouseIconClickListener(CustomerCollectionHouseAdapter.CollectionHouseIconClickListener listener) {
		collectionHouseIconClickListener = listener;
	}

	/**
	 * 设置房屋item点击事件
	 */
	public void setCollectionHouseItemClickListener(CustomerCollectionHouseAdapter.CollectionHouseItemClickListener listener) {
		collectionHouseItemClickListener = listener;
	}

	/**
	 * 设置美食item点击事件
	 */

	public void setCollectionFoodItemClickListener(CustomerCollectionFoodAdapter.CollectionFoodItemClickListener listener) {
		collectionFoodItemClickListener = listener;
	}

	/**
	 * 设置美食收藏点击事件接口
	 */
	public void setCollectionFoodIconClickListener(CustomerCollectionFoodAdapter.CollectionFoodIconClickListener listener) {
		collectionFoodIconClickListener = listener;
	}

	/**
	 * 发现按钮点击事件接口
	 */
	public interface DiscoveryButtonClickListener {
		void onDiscoveryButtonClick();
	}

	public void setDiscoveryButtonClickListener(DiscoveryButtonClickListener listener) {
		discoveryButtonClickListener = listener;
	}
	/**
	 * track: 点击发现按钮
	 */
	public void trackClickFavoriteMoreBtnTrack(String favorite_city_name, String favorite_type) {
		// Fills a click_favorite_more_btn event with the given city and type ("accommodation" or
		// "food" from the two discovery buttons) and go_back 0, then hands it to AnalyticsUtil.
		ClickFavoriteMoreBtnTrackEvent clickFavoriteMoreBtnTrackEvent = new ClickFavoriteMoreBtnTrackEvent();

		clickFavoriteMoreBtnTrackEvent.options.favorite_city_name = favorite_city_name;
		clickFavoriteMoreBtnTrackEvent.options.favorite_type = favorite_type;

		clickFavoriteMoreBtnTrackEvent.go_back = 0;
		clickFavoriteMoreBtnTrackEvent.event_name = "click_favorite_more_btn";

		// All three callbacks are empty, so the outcome of sending the event is ignored.
		AnalyticsUtil.trackEvent(new HttpClient.HttpClientInterface() {
			@Override
			public void onHttpSuccess(int requestCode, String jsonString) {
			}

			@Override
			public void onHttpFailed(int requestCode, int errorCode, String errorString) {
			}

			@Override
			public void onProgress(int totalSize, int currentSize) {
			}
		}, clickFavoriteMoreBtnTrackEvent);
	}
}
