/*
 * Presents house features as a single-choice list in a popup window. The constructor builds one
 * unselected row per HouseFeature name with its plain icon. Tapping a row clears any earlier
 * selection and marks the tapped row with its blue icon. It then passes one HouseFeaturesBean
 * describing that row to the registered listener and dismisses the window. The close control
 * dismisses without reporting.
 */
package com.raldadex.travel.activity.home;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldadex.Constant;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.activity.FishBaseWindow;
import com.raldadex.hunter.R;
import com.raldadex.travel.bean.HouseFeaturesBean;
import com.raldadex.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import quabelia.architecture.annotation.FindViewById;
import quabelia.architecture.base.adapter.AdapterPeculiarListener;
import quabelia.architecture.base.adapter.GeneralAdapter;

public class TravelHouseFeaturesWindow extends FishBaseWindow{

	@FindViewById(id=R.id.rly_thft_close)
	private RelativeLayout rlyClose;
	
	@FindViewById(id=R.id.lsv_thft_list)
	private ListView listView;
	
	/**
	 * Row maps with "name", "icon" and "isChoice"; isChoice is true on at most one row after any
	 * tap.
	 */
	private ArrayList<HashMap<String, Object>> data=new ArrayList<HashMap<String,Object>>();
	private GeneralAdapter adapter;
	
	@SuppressWarnings("deprecation")
	public TravelHouseFeaturesWindow(FishBaseActivity context) {
		super(context);
		this.onCreate();
		titleChangeToTravel();
		topTitle.setTextColor(getColorMethod(R.color.fish_color_black));
		topTitle.setTextSize(14);
		setTitleString(R.string.travelsg_house_ts);
		topLeftView.setVisibility(View.INVISIBLE);
		topRightView.setVisibility(View.INVISIBLE);
		
		addCenterView(R.layout.travel_house_features, TravelHouseFeaturesWindow.class);
		addBottomView(R.layout.bottom_close_single, TravelHouseFeaturesWindow.class);
		this.setWindowAnimation(R.style.wheel_animation);
		
		rlyClose.setOnClickListener(this);
		
		// Rows are built in array order, so a row's position equals its index in names, icons and
		// iconBlues.
		for (int i = 0; i < Constant.HouseFeature.names.length; i++) {
			HashMap<String, Object> map=new HashMap<String, Object>();
			map.put("name", Constant.HouseFeature.names[i]);
			map.put("icon", Constant.HouseFeature.icons[i]);
			map.put("isChoice", false);
			data.add(map);
		}
		
		listView.setDividerHeight(0);
		adapter=new GeneralAdapter(getBaseActivity(), data, R.layout.travel_house_features_item,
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
					tv.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
					return false;
				}
				return false;
			}
		}, R.id.tv_thfti_icon);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// single choice: clear any previous selection, select the clicked item
				int index=0;
				HouseFeaturesBean bean=new HouseFeaturesBean();
				for (HashMap<String, Object> map : data) {
					boolean isChoice=StringUtils.getBooleanString(map.get("isChoice"), false);
					// A selected row is always cleared, even when it is the tapped one. Tapping
					// the already selected row therefore leaves nothing selected and reports a
					// bean whose fields were never assigned.
					if(isChoice){
						map.put("icon", Constant.HouseFeature.icons[index]);
						map.put("isChoice",false);
					}else {
						// Example: with row 1 selected, tapping row 3 resets row 1 to icons[1].
						// Row 3 then gets iconBlues[3], and the bean takes its name and blue icon.
						if (position==index) {
							map.put("icon", Constant.HouseFeature.iconBlues[index]);
							map.put("isChoice", true);
							bean.name=StringUtils.getString(map.get("name"));
							bean.icon=Constant.HouseFeature.iconBlues[index];
							bean.isChoice=true;
						}
					}
					index++;
				}
				adapter.notifyDataSetChanged();
				// A null listener is allowed; the window dismisses after every tap either way.
				if(choiceHouseFeaturesInterface!=null){
					choiceHouseFeaturesInterface.choiceItemUpdateData(bean);
				}
				dismiss();
			}
		});
	}
	
	/**
	 * Receiver of the chosen feature, called once per row tap.
	 */
	private ChoiceHouseFeaturesInterface choiceHouseFeaturesInterface;

	public void setChoiceHouseFeaturesInterface(
			ChoiceHouseFeaturesInterface choiceHouseFeaturesInterface) {
		this.choiceHouseFeaturesInterface = choiceHouseFeaturesInterface;
	}

	public interface ChoiceHouseFeaturesInterface{
		public void choiceItemUpdateData(HouseFeaturesBean bean);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rly_thft_close:
			dismiss();
			break;
		default:
			super.onClick(view);
			break;
		}
	}

	@Override
	public String getPageName() {
		return "住宿特色列表";
	}
	
}
