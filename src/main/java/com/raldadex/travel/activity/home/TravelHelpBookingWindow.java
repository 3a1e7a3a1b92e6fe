/*
 * Fixed explanation popup about booking requests. The travel_booking_help text is shown with the
 * reservation and flash-order phrases drawn bold in blue through SpanTextViewUtils. Tapping the
 * second phrase closes the window, and tapping the first does nothing. The only click handler set
 * here is on the single close bar.
 */
package com.raldadex.travel.activity.home;

import android.graphics.Paint;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldadex.activity.FishBaseActivity;
import com.raldadex.activity.FishBaseWindow;
import com.raldadex.hunter.R;
import com.raldadex.utils.SpanTextViewUtils;

import quabelia.architecture.annotation.FindViewById;

/**
 * @Description 申请预订解释
 */
public class TravelHelpBookingWindow extends FishBaseWindow {

    @FindViewById(id = R.id.rly_thft_close)
    private RelativeLayout rlyClose;

    @FindViewById(id = R.id.tv_thft_infos)
    private TextView textViewInfos;

    public TravelHelpBookingWindow(FishBaseActivity baseActivity) {
        super(baseActivity);
        onCreate();
        titleChangeToTravel();
        // The title text is shrunk to 14 right after the travel title style is applied, before the
        // content is added.
        topTitle.setTextSize(14.0f);
        addCenterView(R.layout.tips_text, TravelHelpBookingWindow.class);
        addBottomView(R.layout.bottom_close_single,
                TravelHelpBookingWindow.class);
        setWindowAnimation(R.style.wheel_animation);
        rlyClose.setOnClickListener(this);
        // The phrases array and the style array are matched by position. The first
        // MatchStringInterface styles the reservation phrase, and the second styles the
        // flash-order phrase and handles its click.
        SpanTextViewUtils.setSpanText(getStringMethod(R.string.travel_booking_help), new String[]{
                getStringMethod(R.string.travel_reservation),
                getStringMethod(R.string.room_status_flash_order)
        }, textViewInfos, new SpanTextViewUtils.MatchStringInterface[]{
                new SpanTextViewUtils.MatchStringInterface() {
                    @Override
                    public void setPaintStyle(Paint paint) {
                        paint.setColor(getColorMethod(R.color.fish_color_blue));
                        paint.setFakeBoldText(true);
                    }

                    // Clicks on the reservation phrase are ignored; it is styled only.
                    @Override
                    public void setOnClick(View widget, String text) {

                    }
                },
                new SpanTextViewUtils.MatchStringInterface() {
                    @Override
                    public void setPaintStyle(Paint paint) {
                        paint.setColor(getColorMethod(R.color.fish_color_blue));
                        paint.setFakeBoldText(true);
                    }

                    @Override
                    public void setOnClick(View widget, String text) {
                        // Tapping the flash-order phrase only closes this window.
                        dismiss();
                    }
                }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rly_thft_close:
            // Shares the close case with rly_thft_close. In this class, only rlyClose has this
            // window set as its click listener.
            case R.id.iv_thft_close:
                dismiss();
                break;

            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public String getPageName() {
        return "申请预订解释";
    }
}
