/*
 * Wires the views of the change-number screen to the fields and click handlers of
 * ModifyCellphoneActivity. bind looks up each view by id in source and stores it on the target
 * where a field exists. Where the activity has a handler, bind attaches a listener that forwards
 * the click to the matching target method. unbind clears the stored fields again. Those fields are
 * read by the activity's initData, text watcher and event handler, so they stay null until bind
 * has run.
 */
package com.raldadex.activity.customer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldadex.hunter.R;

public class ModifyCellphoneActivity$$ViewBinder<T extends ModifyCellphoneActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws if the id is missing from source, and the quoted text names the
        // field and method in that error. castView reports a view of the wrong type the same way.
        View view = finder.findRequiredView(source, R.id.activity_modify_cellphone_bt_save, "field 'btSave' and method 'clickSave'");
        target.btSave = finder.castView(view, R.id.activity_modify_cellphone_bt_save, "field 'btSave'");
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled, so a quick double tap on save starts clickSave only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSave();
            }
        });
        view = finder.findRequiredView(source, R.id.activity_modify_cellphone_et_cellphone, "field 'etCellphone'");
        target.etCellphone = finder.castView(view, R.id.activity_modify_cellphone_et_cellphone, "field 'etCellphone'");
        view = finder.findRequiredView(source, R.id.activity_modify_cellphone_tv_country_code, "field 'tvCountryCode' and method 'clickCountryCode'");
        target.tvCountryCode = finder.castView(view, R.id.activity_modify_cellphone_tv_country_code, "field 'tvCountryCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickCountryCode();
            }
        });
        view = finder.findRequiredView(source, R.id.activity_modify_cellphone_tv_count_down, "field 'tvCountDown'");
        target.tvCountDown = finder.castView(view, R.id.activity_modify_cellphone_tv_count_down, "field 'tvCountDown'");
        view = finder.findRequiredView(source, R.id.activity_modify_cellphone_tv_send_verification_code, "field 'tvSendVerificationCode' and method 'clickSendVerificationCode'");
        target.tvSendVerificationCode = finder.castView(view, R.id.activity_modify_cellphone_tv_send_verification_code, "field 'tvSendVerificationCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickSendVerificationCode();
            }
        });
        view = finder.findRequiredView(source, R.id.activity_modify_cellphone_et_verification_code, "field 'etVerificationCode'");
        target.etVerificationCode = finder.castView(view, R.id.activity_modify_cellphone_et_verification_code, "field 'etVerificationCode'");
        // The back button and the root container have no field on the activity, so only their
        // click handlers are attached.
        view = finder.findRequiredView(source, R.id.activity_modify_cellphone_bt_back, "method 'clickBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickBack();
            }
        });
        view = finder.findRequiredView(source, R.id.activity_modify_cellphone_ll_root_container, "method 'clickRootContainer'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickRootContainer();
            }
        });
    }

    /**
     * Only the six view fields are cleared. The listeners attached in bind stay on their views and
     * still refer to target.
     */
    @Override
    public void unbind(T target) {
        target.btSave = null;
        target.etCellphone = null;
        target.tvCountryCode = null;
        target.tvCountDown = null;
        target.tvSendVerificationCode = null;
        target.etVerificationCode = null;
    }
}
