/*
 * Wires the views of the number-check screen to the fields and click handlers of
 * ModifyCellphoneVerifyActivity. bind finds each view by id in source and stores four of them on
 * the target. It also forwards clicks from four views to the matching target methods through
 * debouncing listeners, which drop a repeat click that arrives before the first is handled. unbind
 * clears the four stored fields.
 */
package com.raldadex.activity.customer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldadex.hunter.R;

public class ModifyCellphoneVerifyActivity$$ViewBinder<T extends ModifyCellphoneVerifyActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // tvBindCellphone and etCellphone get no click listener. The activity writes the masked
        // number to the first and watches text changes on the second.
        View view = finder.findRequiredView(source, R.id.activity_modify_cellphone_verify_tv_bind_cellphone, "field 'tvBindCellphone'");
        target.tvBindCellphone = finder.castView(view, R.id.activity_modify_cellphone_verify_tv_bind_cellphone, "field 'tvBindCellphone'");
        view = finder.findRequiredView(source, R.id.activity_modify_cellphone_verify_tv_country_code, "field 'tvCountryCode' and method 'clickCountryCode'");
        target.tvCountryCode = finder.castView(view, R.id.activity_modify_cellphone_verify_tv_country_code, "field 'tvCountryCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickCountryCode();
            }
        });
        view = finder.findRequiredView(source, R.id.activity_modify_cellphone_verify_et_cellphone, "field 'etCellphone'");
        target.etCellphone = finder.castView(view, R.id.activity_modify_cellphone_verify_et_cellphone, "field 'etCellphone'");
        view = finder.findRequiredView(source, R.id.activity_modify_cellphone_verify_bt_next, "field 'btNextStep' and method 'clickNextStep'");
        target.btNextStep = finder.castView(view, R.id.activity_modify_cellphone_verify_bt_next, "field 'btNextStep'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickNextStep();
            }
        });
        view = finder.findRequiredView(source, R.id.activity_modify_cellphone_verify_bt_back, "method 'clickBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickBack();
            }
        });
        // The root container is looked up by activity_modify_cellphone_ll_root_container, the same
        // id name the change-number binder uses, but searched within this screen's own source.
        view = finder.findRequiredView(source, R.id.activity_modify_cellphone_ll_root_container, "method 'clickRootContainer'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickRootContainer();
            }
        });
    }

    /**
     * Listeners set in bind are not removed and still refer to target.
     */
    @Override
    public void unbind(T target) {
        target.tvBindCellphone = null;
        target.tvCountryCode = null;
        target.etCellphone = null;
        target.btNextStep = null;
    }
}
