/*
 * Shows a 24-hour time picker in a window with a cancel and confirm title bar and the wheel
 * animation, and returns the chosen time as text through a listener. Only the right title button
 * is wired to this class's onClick here. Any other view id that reaches onClick goes to the base
 * window's handler.
 */
package com.raldadex.activity;

import android.view.View;
import android.widget.TimePicker;

import com.raldadex.hunter.R;

import java.util.Locale;

import quabelia.architecture.annotation.FindViewById;

/**
 * Picks an arrival time. OK hands the picked time to the listener as "HH:mm" (24-hour clock,
 * e.g. "09:30") and closes; cancel closes without a call.
 */
public class TimeWindow extends FishBaseWindow {

    @FindViewById(id = R.id.window_time_picker)
    private TimePicker timePicker;

    private OnChoiceTimeListener onChoiceTimeListener;

    public TimeWindow(FishBaseActivity baseActivity) {
        super(baseActivity);
        onCreate();
        addCenterView(R.layout.window_time, TimeWindow.class);
        titleChangeToTravel();
        setTopLeftViewText(getStringMethod(R.string.fish_cancel));
        setTopRightViewText(getStringMethod(R.string.fish_sure));
        setTitleString(R.string.booking_list_view_header_arrive_time);
        setWindowAnimation(R.style.wheel_animation);
        // This is the view whose id onClick checks as btn_title_right; without this line the
        // confirm tap would never reach onClick.
        topRightView.setOnClickListener(this);
        timePicker.setIs24HourView(true);
    }

    public void setOnChoiceTimeListener(OnChoiceTimeListener onChoiceTimeListener) {
        this.onChoiceTimeListener = onChoiceTimeListener;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_title_right) {
            // Takes a number still being typed into the picker before reading it.
            timePicker.clearFocus();
            // %02d pads each part to two digits, so 9 hours and 5 minutes gives "09:05". Locale.US
            // keeps the digits ASCII whatever the device's language.
            String time = String.format(Locale.US, "%02d:%02d",
                    timePicker.getCurrentHour(), timePicker.getCurrentMinute());
            if (onChoiceTimeListener != null) {
                onChoiceTimeListener.onGetTimeInfos(timePicker, time);
            }
            // The window closes after the listener call, and also when no listener is set.
            dismiss();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public String getPageName() {
        return "入住时间选择";
    }

    public interface OnChoiceTimeListener {
        void onGetTimeInfos(TimePicker timePicker, String time);
    }
}
