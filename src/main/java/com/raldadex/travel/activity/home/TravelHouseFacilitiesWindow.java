/*
 * Presents every house facility as a multi-select list in a popup window. The constructor builds
 * one row per HouseService name, each unselected and with its plain icon. A row tap toggles that
 * row's flag and swaps its icon between the plain and blue versions. The save button gathers the
 * chosen rows into HouseFacilitiesBean objects, hands them to the registered listener if there is
 * one, and dismisses. The close icon dismisses without reporting anything.
 */
package com.raldadex.travel.activity.home;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raldadex.Constant;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.activity.FishBaseWindow;
import com.raldadex.hunter.R;
import com.raldadex.travel.bean.HouseFacilitiesBean;
import com.raldadex.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import quabelia.architecture.annotation.FindViewById;
import quabelia.architecture.base.adapter.AdapterPeculiarListener;
import quabelia.architecture.base.adapter.GeneralAdapter;

public class TravelHouseFacilitiesWindow extends FishBaseWindow{

	@FindViewById(id=R.id.iv_thft_close)
	private ImageView imageViewClose;
	
	@FindViewById(id=R.id.btn_thft_jump)
	private Button btnSave;
	
	@FindViewById(id=R.id.lsv_thft_list)
	private ListView listView;
	
	/**
	 * Each map holds "name", "icon" and "isChoice". The icon is icons[i] while isChoice is false
	 * and iconBlues[i] while it is true, and the save handler relies on that pairing.
	 */
	private ArrayList<HashMap<String, Object>> data=new ArrayList<HashMap<String,Object>>();
	private GeneralAdapter adapter;
	
	@SuppressWarnings("deprecation")
	public TravelHouseFacilitiesWindow(FishBaseActivity context) {
		super(context);
		this.onCreate();
		titleChangeToTravel();
		topTitle.setTextColor(getColorMethod(R.color.fish_color_black));
		topTitle.setTextSize(14);
		setTitleString(R.string.travelsg_house_fs);
		topLeftView.setVisibility(View.INVISIBLE);
		topRightView.setVisibility(View.INVISIBLE);
		
		addCenterView(R.layout.travel_house_facilities, TravelHouseFacilitiesWindow.class);
		addBottomView(R.layout.bottom_close_double, TravelHelpFlashWindow.class);
		this.setWindowAnimation(R.style.wheel_animation);
		
		imageViewClose.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		
		btnSave.setBackgroundResource(R.drawable.btn_blue);
		btnSave.setText(R.string.fish_save);
		
		// One row per entry of names, with icons read at the same index, so icons, and iconBlues
		// used later, must be at least as long as names.
		for (int i = 0; i < Constant.HouseService.names.length; i++) {
			HashMap<String, Object> map=new HashMap<String, Object>();
			map.put("name", Constant.HouseService.names[i]);
			map.put("icon", Constant.HouseService.icons[i]);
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
				// toggle the clicked facility between normal and highlighted icon
				HashMap<String, Object> map = data.get(position);
				// The position indexes both the data and the constant arrays because rows were
				// added in array order. For example, a first tap on row 2 reads false and stores
				// iconBlues[2] with true. A second tap restores icons[2] with false.
				boolean isChoice=StringUtils.getBooleanString(map.get("isChoice"), false);
				map.put("icon", isChoice?Constant.HouseService.icons[position]:Constant.HouseService.iconBlues[position]);
				map.put("isChoice", !isChoice);
				adapter.notifyDataSetChanged();
			}
		});
	}
	
	/**
	 * Receiver of the chosen facilities; if it stays null, save just dismisses.
	 */
	private ChoiceHouseFacilitiesInterface choiceHouseFacilitiesInterface;

	public void setChoiceHouseFacilitiesInterface(
			ChoiceHouseFacilitiesInterface choiceHouseFacilitiesInterface) {
		this.choiceHouseFacilitiesInterface = choiceHouseFacilitiesInterface;
	}

	public interface ChoiceHouseFacilitiesInterface{
		public void choiceItemUpdateData(ArrayList<HouseFacilitiesBean> DataList);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_thft_close:
			// Dismisses without notifying the listener, but the toggled flags stay in data if this
			// same window is shown again.
			dismiss();
			break;
		case R.id.btn_thft_jump:
			if(choiceHouseFacilitiesInterface!=null){
				// Only the icon is copied into each bean, and for a chosen row it is an iconBlues
				// entry. Beans follow row order, and an empty list is still delivered when nothing
				// is chosen.
				ArrayList<HouseFacilitiesBean> beans=new ArrayList<HouseFacilitiesBean>();
				for (HashMap<String, Object> map : data) {
					boolean isChoice=StringUtils.getBooleanString(map.get("isChoice"), false);
					if(isChoice){
						HouseFacilitiesBean bean=new HouseFacilitiesBean();
						bean.icon=StringUtils.getInt(map.get("icon"));
						beans.add(bean);
					}
				}
				choiceHouseFacilitiesInterface.choiceItemUpdateData(beans);
			}
			dismiss();
			break;
		default:
			super.onClick(view);
			break;
		}
	}

	@Override
	public String getPageName() {
		return "房间设施列表";
	}
	
}
