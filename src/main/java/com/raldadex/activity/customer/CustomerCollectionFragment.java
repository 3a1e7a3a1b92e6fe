/*
 * Fragment listing the user's collection, one row per city with a photo, name and count, loaded
 * from the server. getCollectionCountryList chooses between the no-network, login-prompt and
 * loading states, and sends the request when the user is logged in. The response arrives in
 * onHttpSuccessUI, which refreshes listCountry and the parallel map list data that backs the
 * GeneralAdapter. A tap on a city image opens the child activity for listCountry at that row's
 * position, so both lists must keep the same order. The load runs on create, on the retry button
 * and on updateRequest.
 */
package com.raldadex.activity.customer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.raldadex.GlobalData;
import com.raldadex.GlobalField;
import com.raldadex.activity.FishBaseFragment;
import com.raldadex.activity.RaldadexHomepageActivity;
import com.raldadex.http.AgentClient;
import com.raldadex.hunter.R;
import com.raldadex.travel.http.request.TravelBaseRequest;
import com.raldadex.travel.http.response.CollectionCountryBean;
import com.raldadex.utils.ReflectionUtils;
import com.raldadex.utils.SerializeUtils;
import com.raldadex.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import quabelia.architecture.annotation.FindViewById;
import quabelia.architecture.base.adapter.AdapterPeculiarListener;
import quabelia.architecture.base.adapter.GeneralAdapter;
import quabelia.architecture.utils.HttpUtils;

public class CustomerCollectionFragment extends FishBaseFragment {

	@FindViewById(id = R.id.lsv_cucol_house)
	private ListView listView;

	@FindViewById(id = R.id.lly_cucol_empty)
	public LinearLayout llyEmpty;

	@FindViewById(id = R.id.btn_cucol_empty)
	public Button btnGoto;

	@FindViewById(id = R.id.customer_collection_ll_no_wifi_container)
	LinearLayout noWifiLinearLayout;
	
	@FindViewById(id = R.id.customer_collection_ll_login_state)
	LinearLayout loginLinearLayout;
	@FindViewById(id = R.id.customer_collection_bt_login)
	Button btLogin;
	
	@FindViewById(id = R.id.customer_collection_bt_retry)
	Button btRetry;
	
	/**
	 * listCountry holds the parsed beans and data holds the adapter maps built from them. Both are
	 * cleared and refilled together, so row positions match.
	 */
	private ArrayList<CollectionCountryBean.CollectionCountry> listCountry = new ArrayList<CollectionCountryBean.CollectionCountry>();
	private ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
	private GeneralAdapter adapter;

	/**
	 * Request tag that routes the HTTP callbacks below to the collection list case.
	 */
	private static final int TAG_GET_COLLECTION_COUNTRY_LIST = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addCenterView(R.layout.customer_collection,
				CustomerCollectionFragment.class);
		titleChangeToTravel();
		topTitle.setTextColor(getColorMethod(R.color.fish_color_black));
		setTitleString(R.string.customer_collection);
		btnGoto.setOnClickListener(this);
		btLogin.setOnClickListener(this);
		initListView();
		getCollectionCountryList();
	}

	@Override
	public void updateRequest() {
		getCollectionCountryList();
	}

	private void initListView() {
		btRetry.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getCollectionCountryList();
			}
		});
		listView.setDividerHeight(0);
		// Map keys and view ids pair up by position: photo path, city name and count. The fourth
		// entry has an empty key, and its view is handled in the peculiar listener.
		adapter = new GeneralAdapter(getBaseActivity(), data,
				R.layout.customer_collection_item, new String[] {
						"collection_photo_path", "city_name",
						"collection_count", "" }, new int[] {
						R.id.iv_cucol_picture, R.id.tv_cucol_name,
						R.id.tv_cucol_num, R.id.view_cucol_top });
		adapter.setPeculiarListener(new AdapterPeculiarListener() {

			@Override
			public boolean peculiarView(View view, Object object,
					View parentView, Map<String, Object> dateMap, final int id) {
				// Only the two ids registered below come here. The image is loaded with the global
				// ImageLoader options. On tap, it sends listCountry.get(id) to the child activity
				// under key_of_city_id with request code 263, started from the host activity so
				// that activity receives the result. view_cucol_top is visible only when id is 0
				// or less, which in practice means the first row.
				switch (view.getId()) {
				case R.id.iv_cucol_picture:
					ImageLoader.getInstance()
							.displayImage(StringUtils.getString(object),
									(ImageView) view, GlobalField.options);
					view.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(getBaseActivity(),
									CustomerCollectionChildActivity.class);
							intent.putExtra("key_of_city_id",
									(Serializable) listCountry.get(id));
							getActivity()
									.startActivityForResult(
											intent,
											263);
						}
					});
					break;
				case R.id.view_cucol_top:
					view.setVisibility(id <= 0 ? View.VISIBLE : View.GONE);
					break;
				}
				return false;
			}
		}, R.id.iv_cucol_picture, R.id.view_cucol_top);
		listView.setAdapter(adapter);
	}

	private void getCollectionCountryList() {
		// No network shows only the no-wifi container. With network but no login, it shows the
		// login prompt and clears any rows already shown. When logged in, it hides the prompt and
		// sends the request; the full loading view appears only when there are no rows yet, so a
		// refresh keeps existing rows on screen.
		if (!HttpUtils.isNetworkConnected()) {
			noWifiLinearLayout.setVisibility(View.VISIBLE);
			loginLinearLayout.setVisibility(View.GONE);
			llyEmpty.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
		}else {
			noWifiLinearLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			if (!GlobalData.isLogin()) {
				loginLinearLayout.setVisibility(View.VISIBLE);
				if (data != null) {
					data.clear();
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				}		
			}else {
				loginLinearLayout.setVisibility(View.GONE);
				if (data.size()<=0) {
					showFishLoadingView();	
				}
				
				AgentClient.getCollectionListList(this, null,
						TAG_GET_COLLECTION_COUNTRY_LIST, new TravelBaseRequest());
			}
		}
	}

	@Override
	public void onHttpFailedUI(int TAG, int errorCode, String erro) {
		super.onHttpFailedUI(TAG, errorCode, erro);
		switch (TAG) {
		case TAG_GET_COLLECTION_COUNTRY_LIST:
			hideFishLoadingView();
			// Rows from an earlier load stay on screen, and the empty view appears only when there
			// are none.
			llyEmpty.setVisibility(data.size() <= 0 ? View.VISIBLE : View.GONE);
			break;

		}
	}

	@Override
	public void onHttpSuccessUI(int TAG, String responseString) {
		switch (TAG) {
		case TAG_GET_COLLECTION_COUNTRY_LIST:
			CollectionCountryBean collectionCountryBean = SerializeUtils
					.fromJson(responseString, CollectionCountryBean.class);
			// Rows are replaced only when status equals "success"; any other status keeps the old
			// rows. The loading view is hidden in either case.
			if ("success".equals(collectionCountryBean.status)) {
				listCountry.clear();
				listCountry.addAll(collectionCountryBean.data);
				data.clear();
				data.addAll(ReflectionUtils.toMapList(listCountry));
				adapter.notifyDataSetChanged();
				llyEmpty.setVisibility(data.size() <= 0 ? View.VISIBLE
						: View.GONE);

			}
			hideFishLoadingView();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Login opens RegisterLoginActivity from the host activity with request code 273, and only
		// when not already logged in. The empty-state button opens the home activity with
		// key_new_intent set to 0.
		case R.id.customer_collection_bt_login:
			if (!GlobalData.isLogin()) {
				getActivity().startActivityForResult(new Intent(getActivity(), RegisterLoginActivity.class),
						273);
			}
			break;
		case R.id.btn_cucol_empty:
			Intent intent = new Intent(getBaseActivity(),
					RaldadexHomepageActivity.class);
			intent.putExtra("key_new_intent", 0);
			getBaseActivity().startActivity(intent);
			break;
		default:
			super.onClick(v);
		}
	}

	@Override
	public String getPageName() {
		return "0-收藏";
	}
}
