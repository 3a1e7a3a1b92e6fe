/*
 * Shows a read-only list of room facilities in a popup window, where each row is a name with an
 * icon that is either blue or grey. The constructor sets up the title bar, the two layouts and the
 * adapter once, all over the shared data list. setData later refills that list from a list of
 * flags and refreshes the adapter. The close control dismisses the window.
 */
package com.raldadex.travel.activity.home;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldadex.Constant;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.activity.FishBaseWindow;
import com.raldadex.hunter.R;
import com.raldadex.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import quabelia.architecture.annotation.FindViewById;
import quabelia.architecture.base.adapter.AdapterPeculiarListener;
import quabelia.architecture.base.adapter.GeneralAdapter;

public class TravelCheckFacilitiesWindow extends FishBaseWindow{

	@FindViewById(id=R.id.rly_thft_close)
	private RelativeLayout rlyClose;
	
	@FindViewById(id=R.id.lsv_thft_list)
	private ListView listView;
	
	/**
	 * Rows shown by the adapter, each map holding a "name" and an "icon" drawable id. setData
	 * clears and refills this same list rather than assigning a new one, then notifies the
	 * adapter.
	 */
	private ArrayList<HashMap<String, Object>> data=new ArrayList<HashMap<String,Object>>();
	private GeneralAdapter adapter;
	
	@SuppressWarnings("deprecation")
	public TravelCheckFacilitiesWindow(FishBaseActivity context) {
		super(context);
		this.onCreate();
		titleChangeToTravel();
		topTitle.setTextColor(getColorMethod(R.color.fish_color_black));
		topTitle.setTextSize(14);
		setTitleString(R.string.travelsg_house_fs);
		topLeftView.setVisibility(View.INVISIBLE);
		topRightView.setVisibility(View.INVISIBLE);
		
		addCenterView(R.layout.travel_check_facilities, TravelCheckFacilitiesWindow.class);
		addBottomView(R.layout.bottom_close_single, TravelCheckFacilitiesWindow.class);
		this.setWindowAnimation(R.style.wheel_animation);
		
		// The annotated view fields are used only after both the center and bottom layouts have
		// been added above.
		rlyClose.setOnClickListener(this);
		
		listView.setDividerHeight(0);
		// Each row's text view is filled by the listener below from the map's "name" and "icon"
		// entries.
		adapter=new GeneralAdapter(getBaseActivity(), data, R.layout.travel_check_facilities_item,
				new String[]{""}, 
				new int[]{R.id.tv_thfti_icon});
		adapter.setPeculiarListener(new AdapterPeculiarListener() {

			@SuppressWarnings("deprecation")
			@Override
			public boolean peculiarView(View view, Object bindData,
					View parent, Map<String, Object> data, int position) {
				switch (view.getId()) {
				case R.id.tv_thfti_icon:
					String name = StringUtils.getString(data.get("name"));
					int icon=StringUtils.getInt(data.get("icon"));
					TextView tv=(TextView) view;
					tv.setText(name);
					// Places the icon to the left of the text; a 0 for the other three sides means
					// no drawable there.
					tv.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
					return false;
				}
				return false;
			}
		}, R.id.tv_thfti_icon);
		listView.setAdapter(adapter);
	}
	
	public void setData(ArrayList<Boolean> listDatas)
	{
		// Index i of listDatas pairs with index i of the HouseService names, iconBlues and
		// iconGrey arrays, so listDatas must not be longer than those arrays. For example, [true,
		// false] gives the first name with its blue icon and the second name with its grey icon.
		// An empty list leaves no rows.
		data.clear();
		for (int i = 0; i < listDatas.size(); i++) {
			HashMap<String, Object> map=new HashMap<String, Object>();
			map.put("name", Constant.HouseService.names[i]);
			map.put("icon", listDatas.get(i)?Constant.HouseService.iconBlues[i]:Constant.HouseService.iconGrey[i]);
			data.add(map);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rly_thft_close:
			dismiss();
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	public String getPageName() {
		return "查看房间设施列表";
	}
	
}
