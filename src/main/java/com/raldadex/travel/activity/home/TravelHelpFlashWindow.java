/*
 * Builds a help window that explains one booking option and shows it with a set window animation.
 * The constructor runs the base window's onCreate, sets the title, adds the center and bottom
 * layouts, then applies colors and listeners. Last, it renders a help text in which two phrases
 * are styled and become tappable. Tapping the first phrase opens a TravelHelpBookingWindow, which
 * is created on the first tap and reused after that. The close icon and the layout around it both
 * dismiss this window through onClick.
 */
package com.raldadex.travel.activity.home;

import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldadex.activity.FishBaseActivity;
import com.raldadex.activity.FishBaseWindow;
import com.raldadex.hunter.R;
import com.raldadex.utils.SpanTextViewUtils;

import quabelia.architecture.annotation.FindViewById;

public class TravelHelpFlashWindow extends FishBaseWindow {

    @FindViewById(id = R.id.view_thft_line)
    private View cutLine;

    @FindViewById(id = R.id.iv_thft_close)
    private ImageView imageViewClose;

    @FindViewById(id = R.id.rly_thft_close)
    private RelativeLayout rlyClose;

    @FindViewById(id = R.id.tv_thft_infos)
    private TextView textViewInfos;

    /**
     * Created lazily by the first span's click handler and then kept, so repeated taps show the
     * same window instead of building a new one each time.
     */
    private TravelHelpBookingWindow travelHelpBookingWindow;

    public TravelHelpFlashWindow(FishBaseActivity baseActivity) {
        super(baseActivity);

        // onCreate runs before any title or view setup below. The @FindViewById fields are first
        // used only after addCenterView and addBottomView have been given this class.
        onCreate();

        titleChangeToTravel();

        topTitle.setTextSize(14);

        setTitleString(R.string.travel_what_flash_order);

        addCenterView(R.layout.travel_flash_help , TravelHelpFlashWindow.class);

        addBottomView(R.layout.bottom_close_single , TravelHelpFlashWindow.class);

        setBottomViewBackGroundColor(R.color.background_blue_color);

        cutLine.setBackgroundResource(R.color.divider_deep_blue_color);

        setWindowAnimation(R.style.wheel_animation);

        imageViewClose.setOnClickListener(this);

        rlyClose.setOnClickListener(this);

        // The pattern wraps the second phrase in escaped brackets, so it matches the literal
        // bracketed phrase and not a regex character class. The two match strings pair by position
        // with the two handlers that follow.
        SpanTextViewUtils.setSpanText(getStringMethod(R.string.travel_flash_booking_help) , textViewInfos ,
                "\\["+getStringMethod(R.string.room_status_flash_order)+"\\]" ,R.drawable.icon_shanding , new String[] {getStringMethod(R.string.travel_reservation) ,
                        getStringMethod(R.string.room_status_flash_order)} , new SpanTextViewUtils.MatchStringInterface[] {new SpanTextViewUtils.MatchStringInterface() {
                    @Override
                    public void setPaintStyle(Paint paint) {
                        paint.setColor(getColorMethod(R.color.fish_color_blue));
                        paint.setFakeBoldText(true);
                    }

                    @Override
                    public void setOnClick(View view, String text) {
                        if (travelHelpBookingWindow == null) {
                            travelHelpBookingWindow = new TravelHelpBookingWindow(getBaseActivity());
                        }
                        travelHelpBookingWindow.show(Gravity.BOTTOM);
                    }
                }, new SpanTextViewUtils.MatchStringInterface() {
                    @Override
                    public void setPaintStyle(Paint paint) {
                        paint.setColor(getColorMethod(R.color.fish_color_blue));
                        paint.setFakeBoldText(true);
                    }

                    // This phrase is only styled; tapping it does nothing.
                    @Override
                    public void setOnClick(View view, String text) {

                    }
                }});
    }

    @Override
    public String getPageName() {
        return "闪订解释";
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Both close targets fall through to the same dismiss, and any other view id is passed
            // to the superclass handler.
            case R.id.iv_thft_close :
            case R.id.rly_thft_close :
                dismiss();
                break;
            default:
                super.onClick(view);
        }
    }
}
