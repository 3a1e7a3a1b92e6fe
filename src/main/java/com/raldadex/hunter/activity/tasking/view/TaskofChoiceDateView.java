/*
 * Shows a bottom popup with a DatePicker; confirming writes the picked date as year-month-day into
 * the row's "text" and refreshes the list adapter. The popup is built once, and the confirm
 * listener is rebound on each call so it writes to the current map and adapter. A tap on the
 * rly_choice_other area closes the popup without saving.
 */
package com.raldadex.hunter.activity.tasking.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.PopupWindow;

import com.raldadex.hunter.R;
import com.raldadex.utils.StringUtils;

import java.util.Map;

import quabelia.architecture.base.adapter.GeneralAdapter;
import quabelia.architecture.utils.CommonUtils;

/**
 * @description 选择日期的view
 */
public class TaskofChoiceDateView {

	// view
	private DatePicker datePicker;
	private Button buttonSure;
	private PopupWindow popupWindow;

	public void showPop(Activity activity, View layoutBottom, final Map<String, Object> map, final GeneralAdapter adapter) {
		if (popupWindow == null) {
			popupWindow = CommonUtils.getPopupWindow(activity, R.layout.taskof_choice_date, R.style.wheel_animation, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
			popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			View view = popupWindow.getContentView();
			datePicker = (DatePicker) view.findViewById(R.id.dpk_choice_date);
			// Hides the calendar view so only the spinners are shown.
			datePicker.setCalendarViewShown(false);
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
		// Rebound on every call, because the popup is reused across different rows.
		buttonSure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// getMonth is zero-based, so it is increased by one. For example, a March pick
				// reads as 2 and is written as 3. The year is added to the text as a number,
				// without changes.
				String date = datePicker.getYear() + "-" + StringUtils.getStringFromDate((datePicker.getMonth() + 1)) + "-"
						+ StringUtils.getStringFromDate(datePicker.getDayOfMonth());
				map.put("text", date);
				// The adapter refresh is what shows the new "text" in the list row.
				adapter.notifyDataSetChanged();
				popupWindow.dismiss();
			}
		});
	}

}
