/*
 * Shows a bottom popup with a TimePicker whose minute spinner is limited to six ten-minute steps.
 * Confirming writes hour:minute into the row's "text" and refreshes the list adapter. The popup is
 * built once, and the confirm listener is rebound on each call. The minute limit is set by
 * searching the picker's view tree for NumberPickers and changing the one whose toString contains
 * "id/minute".
 */
package com.raldadex.hunter.activity.tasking.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TimePicker;

import com.raldadex.hunter.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import quabelia.architecture.base.adapter.GeneralAdapter;
import quabelia.architecture.utils.CommonUtils;

/**
 * @description 选择时间的view
 */
public class TaskofChoiceTimeView {

	// view
	private TimePicker timePicker;
	private Button buttonSure;
	private PopupWindow popupWindow;

	// data
	private String[] timeMinPadding = new String[] { "00", "10", "20", "30", "40", "50" };

	public void showPop(Activity activity, View layoutBottom, final Map<String, Object> map, final GeneralAdapter adapter) {
		if (popupWindow == null) {
			popupWindow = CommonUtils.getPopupWindow(activity, R.layout.taskof_choice_time, R.style.wheel_animation, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
			popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			View view = popupWindow.getContentView();
			timePicker = (TimePicker) view.findViewById(R.id.tpk_choice_time);
			setNumberPickerTextSize(timePicker);
			view.findViewById(R.id.rly_choice_other).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
				}
			});
			buttonSure = (Button) view.findViewById(R.id.btn_choice_sure);
			// show
			popupWindow.showAtLocation(layoutBottom, Gravity.BOTTOM, 0, 0);
		} else {
			popupWindow.showAtLocation(layoutBottom, Gravity.BOTTOM, 0, 0);
		}
		buttonSure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The hour is not padded; hour 9 becomes "9".
				String h = timePicker.getCurrentHour() + "";
				// the minute spinner holds an index into ten-minute steps
				String m = timePicker.getCurrentMinute() + "0";
				// For example, hour 9 and minute index 3 give "9:30", and index 0 gives "9:00".
				map.put("text", h + ":" + m);
				adapter.notifyDataSetChanged();
				popupWindow.dismiss();
			}
		});
	}

	/**
	 * Depth-first search that descends only into LinearLayout children. The first nested group
	 * that holds any NumberPicker is returned at once. Otherwise the NumberPickers found directly
	 * in this group are returned.
	 */
	private List<NumberPicker> findNumberPicker(ViewGroup viewGroup) {
		List<NumberPicker> npList = new ArrayList<NumberPicker>();
		if (viewGroup != null) {
			for (int i = 0, count = viewGroup.getChildCount(); i < count; i++) {
				View child = viewGroup.getChildAt(i);
				if (child instanceof NumberPicker) {
					npList.add((NumberPicker) child);
				} else if (child instanceof LinearLayout) {
					List<NumberPicker> result = findNumberPicker((ViewGroup) child);
					if (result.size() > 0) {
						// Because of this early return, NumberPickers in later sibling groups are
						// not collected.
						return result;
					}
				}
			}
		}
		return npList;
	}

	// restricts the minute spinner to ten-minute steps
	private void setNumberPickerTextSize(ViewGroup viewGroup) {
		List<NumberPicker> npList = findNumberPicker(viewGroup);
		if (npList != null) {
			for (NumberPicker mMinuteSpinner : npList) {
				// The minute spinner is found only by text in its toString output; if no spinner's
				// text contains "id/minute", the minutes stay unchanged.
				if (mMinuteSpinner.toString().contains("id/minute")) {
					mMinuteSpinner.setMinValue(0);
					// The range 0 to 5 matches the six labels, so the selected value is an index
					// into timeMinPadding.
					mMinuteSpinner.setMaxValue(timeMinPadding.length - 1);
					mMinuteSpinner.setDisplayedValues(timeMinPadding);
				}
			}
		}
	}
}
