/*
 * Dialog that lists country calling codes. The constructor loads the layout, sets the window
 * animation, stores the listener, then fills a RecyclerView from GlobalField.countryCode through
 * CountryCodeAdapter. The adapter gets both the dialog and the listener, so a chosen item reaches
 * the caller's choiceCountryCode. The close icon dismisses the dialog.
 */
package com.raldadex.activity.customer;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.raldadex.GlobalField;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.activity.FishBaseDialog;
import com.raldadex.activity.adapter.CountryCodeAdapter;
import com.raldadex.hunter.R;
import com.raldadex.travel.http.response.CountryCodeBean;

import quabelia.architecture.annotation.FindViewById;

/**
 * 国别码区号
 */
public class CountryCodeDialog extends FishBaseDialog {

    @FindViewById(id = R.id.layout_country_code_recycler_view_container)
    RecyclerView countryRecyclerView;
    @FindViewById(id = R.id.country_code_iv_close)
    ImageView ivClose;

    private ChoiceCountryCodeListener listener;
    private CountryCodeAdapter countryCodeAdapter;

    public CountryCodeDialog(FishBaseActivity baseActivity, ChoiceCountryCodeListener listener) {
        super(baseActivity);
        onCreate();
        addCenterView(R.layout.country_newcode, CountryCodeDialog.class);
        setWindowAnimation(R.style.wheel_animation);
        // The listener must be stored before initView, which hands it to the adapter; moving this
        // line below initView would give the adapter null.
        this.listener = listener;
        hideTopView();
        initView();

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initView() {
        // The list comes from the shared GlobalField.countryCode rather than from the caller, and
        // the adapter also receives this dialog; LinearLayoutManager defaults to a vertical list.
        countryCodeAdapter = new CountryCodeAdapter(getBaseActivity(), this, GlobalField.countryCode, listener);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseActivity());
        countryRecyclerView.setLayoutManager(linearLayoutManager);
        countryRecyclerView.setAdapter(countryCodeAdapter);
    }


    /**
     * Callback for the chosen code; CellphoneActivity implements it to update its code, its
     * display and its validation.
     */
    public interface ChoiceCountryCodeListener {
        /**
         * 选择国家区号
         *
         * @param bean CountryCodeBean
         */
        void choiceCountryCode(CountryCodeBean.CountryCode bean);
    }

    @Override
    public String getPageName() {
        return "国家码选择";
    }
}
