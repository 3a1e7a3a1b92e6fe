/*
 * Contact-us popup window. The constructor builds the base window, adds the contact layout to its
 * centre, hides the top bar and sets the window animation style. It then registers itself as click
 * listener for the close button and the phone row and fills in fixed phone and e-mail text.
 * Tapping the phone row dials through PhoneUtils, the close button dismisses the window, and other
 * clicks go to the base class.
 */
package com.raldadex.activity.customer;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldadex.activity.FishBaseActivity;
import com.raldadex.activity.FishBaseWindow;
import com.raldadex.hunter.R;
import com.raldadex.utils.PhoneUtils;

import quabelia.architecture.annotation.FindViewById;

/**
 * 客服详细资料页面
 */
public class CustomerContactsUsWindow extends FishBaseWindow {

    @FindViewById(id = R.id.btn_cucont_close)
    private Button btnClose;

    @FindViewById(id = R.id.lly_cucont_phone)
    private LinearLayout llyCallPhone;

    @FindViewById(id = R.id.tv_cucont_supplierinfos)
    private TextView textViewEmail;

    @FindViewById(id = R.id.tv_cucont_phone)
    private TextView textViewPhone;

    public CustomerContactsUsWindow(FishBaseActivity mapBaseActivity) {
        super(mapBaseActivity);
        onCreate();
        addCenterView(R.layout.customer_contacts_us, CustomerContactsUsWindow.class);
        hideTopView();
        setWindowAnimation(R.style.wheel_alpha_animation);

        btnClose.setOnClickListener(this);
        llyCallPhone.setOnClickListener(this);

        textViewPhone.setText("400-123-4567");
        textViewEmail.setText("provider@mail.example");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lly_cucont_phone:
                // The dialled number is a separate literal from the one displayed in the
                // constructor, so both must change together.
                PhoneUtils.callPhone(getBaseActivity(), "400-123-4567");
                break;
            case R.id.btn_cucont_close:
                dismiss();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public String getPageName() {
        return "联系我们";
    }
}
