/*
 * Shows a bottom popup that lists the options from the row's "list", with a check mark on the one
 * equal to the row's current "text". Each showPop call refills the shared data list with rows of
 * {infos, isChoice}. The popup, the inner adapter and the row click listener are created on the
 * first call and keep using that same list. A row click leaves exactly one row chosen. Confirm
 * takes the first chosen row, shows a toast if none is chosen, and otherwise stores the choice in
 * "text", refreshes the outer adapter and closes the popup.
 */
package com.raldadex.hunter.activity.tasking.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raldadex.hunter.R;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.ResouceUtils;
import com.raldadex.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import quabelia.architecture.base.adapter.AdapterPeculiarListener;
import quabelia.architecture.base.adapter.GeneralAdapter;
import quabelia.architecture.utils.CommonUtils;

/**
 * @description 选择列表项的view
 */
public class TaskofChoiceListView {

	// view
	private ListView listView;
	private Button buttonSure;
	private PopupWindow popupWindow;

	// data
	private List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
	private TextView textViewTitle;
	/**
	 * The popup's own list adapter. It is different from the generalAdapter argument, which
	 * belongs to the calling list.
	 */
	private GeneralAdapter adapter;

	public void showPop(final Activity activity, View layoutBottom, final Map<String, Object> map, final GeneralAdapter generalAdapter) {
		// The row must hold "list" and "text". If "text" is missing, the equals call below throws
		// a NullPointerException.
		List<Object> listData = (List<Object>) map.get("list");
		data.clear();
		for (Object infos : listData) {
			HashMap<String, Object> m = new HashMap<String, Object>();
			m.put("infos", infos);
			// Every option equal to the current text is marked, so duplicate options can start out
			// with more than one row chosen.
			m.put("isChoice", map.get("text").equals(infos));
			data.add(m);
		}
		if (popupWindow == null) {
			popupWindow = CommonUtils.getPopupWindow(activity, R.layout.taskof_choice_list, R.style.wheel_animation, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
			popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

			View view = popupWindow.getContentView();
			textViewTitle = (TextView) view.findViewById(R.id.btn_choice);
			listView = (ListView) view.findViewById(R.id.lsv_choice_list);
			// The "" key is for the check icon, whose state is set by the peculiar listener.
			// "infos" fills the option text.
			adapter = new GeneralAdapter(activity, data, R.layout.taskof_choice_list_item, new String[] { "", "infos" }, new int[] { R.id.iv_choice_done, R.id.tv_choice_infos });
			adapter.setDefulatDrawableId(R.drawable.image_default);
			adapter.setPeculiarListener(new AdapterPeculiarListener() {

				@Override
				public boolean peculiarView(View view, Object data, View viewParent, Map<String, Object> mapChild, int position) {
					int id = view.getId();
					switch (id) {
					case R.id.iv_choice_done:
						boolean isChoice = (Boolean) mapChild.get("isChoice");
						// The check icon is shown only on the chosen row. INVISIBLE keeps the text
						// in the same place on every row.
						view.setVisibility(isChoice ? View.VISIBLE : View.INVISIBLE);
						break;

					default:
						break;
					}
					return false;
				}
			}, R.id.iv_choice_done);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					int size = data.size();
					if (position >= 0 && position < size) {
						boolean isChoice = (Boolean) data.get(position).get("isChoice");
						// A tap on the row that is already chosen does nothing. Otherwise only the
						// tapped row is marked. For example, with 3 rows, a tap on position 2
						// gives false, false, true.
						if (!isChoice) {
							for (int i = 0; i < size; i++) {
								data.get(i).put("isChoice", position == i);
							}
							adapter.notifyDataSetChanged();
						}
					}
				}
			});
			Button buttonCancle = (Button) view.findViewById(R.id.btn_choice_left);
			buttonSure = (Button) view.findViewById(R.id.btn_choice_right);

			// set listener
			buttonCancle.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
				}
			});
			// show
			popupWindow.showAtLocation(layoutBottom, Gravity.BOTTOM, 0, 0);
		} else {
			popupWindow.showAtLocation(layoutBottom, Gravity.BOTTOM, 0, 0);
		}
		// The title is updated on every call, because the popup is reused for different rows.
		if (null != textViewTitle) {
			textViewTitle.setText(StringUtils.getString(map.get("title")));
		}

		// set listener
		buttonSure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Takes the first row whose isChoice is true.
				Object choice = "";
				boolean isChoice = false;
				for (Map<String, Object> d : data) {
					if ((Boolean) d.get("isChoice")) {
						choice = d.get("infos");
						isChoice = true;
						break;
					}
				}
				if (!isChoice) {
					// If nothing is chosen, a toast asks the user to pick an item and the popup
					// stays open.
					AlertUtils.showToastView(activity, 0, ResouceUtils.getString(R.string.task_choice_item));
				} else {
					map.put("text", choice);
					generalAdapter.notifyDataSetChanged();
					popupWindow.dismiss();
				}
			}
		});
		if (null != adapter) {
			// Redraws the inner list after the data was refilled above. On the first call this
			// adapter has just been created.
			adapter.notifyDataSetChanged();
		}
	}

}
