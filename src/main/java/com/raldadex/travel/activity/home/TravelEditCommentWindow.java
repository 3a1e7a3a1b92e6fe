/*
 * Transparent bottom popup that asks the user to write a review and shows the reward text. The
 * main button's label depends on login state. Tapping it closes the window and, when
 * GlobalData.isLogin passes for the activity, opens the homepage activity with extras asking it to
 * start rating. The public reward field should be set before show(), because show() formats it
 * into the tip text again.
 */
package com.raldadex.travel.activity.home;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raldadex.GlobalData;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.activity.FishBaseWindow;
import com.raldadex.activity.RaldadexHomepageActivity;
import com.raldadex.hunter.R;

import java.text.MessageFormat;

import quabelia.architecture.annotation.FindViewById;

/**
 * @Description 去评论的弹窗
 */
public class TravelEditCommentWindow extends FishBaseWindow {

    @FindViewById(id = R.id.btn_thecm_close)
    private Button btnClose;

    @FindViewById(id = R.id.btn_thecm_next)
    private Button btnGoto;

    @FindViewById(id = R.id.tv_thecm_tipsinfos)
    private TextView tvtipsinfo;

    /**
     * Public and set by callers. Only reward is read in this class, in initCustomerView.
     */
    public String houseId = "";
    public String reward = "";

    public TravelEditCommentWindow(FishBaseActivity baseActivity) {
        super(baseActivity);
        onCreate();
        // Clears the base background so only the inflated dialog content is visible.
        baseView.setBackgroundColor(getColorMethod(R.color.fish_color_transparent));
        addCenterView(R.layout.travel_edit_comment,
                TravelEditCommentWindow.class);
        hideTopView();
        setWindowAnimation(R.style.wheel_animation);
        btnClose.setOnClickListener(this);
        btnGoto.setOnClickListener(this);
        initCustomerView();
    }

    /**
     * Runs from the constructor and again from show(), so both the login-dependent label and the
     * reward text reflect values current at show time.
     */
    private void initCustomerView() {
        if (GlobalData.isLogin())
            btnGoto.setText(R.string.travel_comment_order_info);
        else
            btnGoto.setText(R.string.travel_comment_with_login);
        tvtipsinfo.setText(MessageFormat.format(getStringMethod(R.string.comment_to_get_reword), reward));
    }

    /**
     * Refreshes the labels and text, then shows the window at the bottom of the screen.
     */
    public void show() {
        initCustomerView();
        super.show(Gravity.BOTTOM);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_thecm_close:
                dismiss();
                break;
            case R.id.btn_thecm_next:
                // The window closes before the login check, so it is gone whether or not
                // navigation follows.
                dismiss();
                if (GlobalData.isLogin(getBaseActivity(), btnGoto)) {
                    Intent intent = new Intent(getBaseActivity(),
                            RaldadexHomepageActivity.class);
                    // These extras tell RaldadexHomepageActivity to open in rating mode as a new
                    // intent.
                    intent.putExtra("key_is_comment", "should_rate");
                    intent.putExtra("key_new_intent", 1);
                    getBaseActivity().startActivity(intent);
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public String getPageName() {
        return "去评价弹窗";
    }


}
