/*
 * Builds a help dialog holding a scrollable guide and a QR code image, and routes every click
 * through one onClick switch that closes the dialog, saves the QR image or scrolls to the guide.
 */
package com.raldadex.activity.customer;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raldadex.activity.FishBaseActivity;
import com.raldadex.activity.FishBaseDialog;
import com.raldadex.hunter.R;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.ImageUtils;

import quabelia.architecture.annotation.FindViewById;

/**
 * 大鱼帮我
 * 
 */
public class CustomerHelpDialog extends FishBaseDialog {
    @FindViewById(id = R.id.btn_fishhelp_copy)
    private Button btnCopyName;
    @FindViewById(id = R.id.btn_fishhelp_save)
    private Button btnSaveCode;
    @FindViewById(id = R.id.rly_thft_close)
    private RelativeLayout rlyClose;

    /**
     * 导航目标
     */
    @FindViewById(id = R.id.tv_raldadex_guide0)
    private TextView textViewGuide0;
    @FindViewById(id = R.id.tv_fishhelp_copyname)
    private TextView textViewCopyName;
    /**
     * 如何添加咨询
     */
    @FindViewById(id = R.id.tv_fishhelp_how)
    private TextView textViewGotoGuide;
    /**
     * 滚动窗口
     */
    @FindViewById(id = R.id.slv_fishhelp)
    private ScrollView scrollView;
    /**
     * 保存二维码按钮
     */
    @FindViewById(id = R.id.btn_fishhelp_save_)
    private Button btnSaveCode_;

    /**
     * onCreate runs before the layouts are added, and listeners are attached only after both
     * layouts; close, both save buttons and the two text links share this dialog as their click
     * handler.
     */
    public CustomerHelpDialog(FishBaseActivity activity) {
        super(activity);
        onCreate();
        hideTopView();
        addCenterView(R.layout.customer_help, CustomerHelpDialog.class);
        addBottomView(R.layout.bottom_close_single, CustomerHelpDialog.class);
        setWindowAnimation(R.style.wheel_animation);
        rlyClose.setOnClickListener(this);
        btnSaveCode.setOnClickListener(this);
        btnCopyName.setOnClickListener(this);
        btnSaveCode_.setOnClickListener(this);
        textViewCopyName.setOnClickListener(this);
        textViewGotoGuide.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rly_thft_close:
            dismiss();
            break;
        case R.id.btn_fishhelp_save:
        case R.id.btn_fishhelp_save_:
            // Both save buttons write the bundled QR drawable to the photo store and report
            // success or failure with a toast.
            if (ImageUtils.saveBitmapToPhoto(getBaseActivity().getResources().getDrawable(R.drawable.icon_help_guwen_qrcode), "raldadex://app/qrcode")) {
                AlertUtils.showToastView(getBaseActivity(), R.drawable.icon_check_ok, getStringMethod(R.string.operation_success));
            } else {
                AlertUtils.showToastView(getBaseActivity(), 0, getStringMethod(R.string.fish_failure));
            }
            break;
        case R.id.btn_fishhelp_copy:
        case R.id.tv_fishhelp_copyname:
            break;
        case R.id.tv_fishhelp_how:
            // 滚动到指南位置
            int[] accLocation = new int[2];
            textViewGuide0.getLocationInWindow(accLocation);
            scrollView.scrollBy(0, accLocation[1]);
            break;
        default:
            super.onClick(v);
            break;
        }
    }

    @Override
    public String getPageName() {
        return "大鱼帮我";
    }

}
