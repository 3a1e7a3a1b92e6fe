/*
 * Wires the bind-cellphone screen's views to its fields and click methods for ButterKnife. bind
 * looks up six views by id, stores them in the target's fields, and attaches debounced click
 * listeners that forward to clickCountryCode, clickSendVerificationCode and clickSave. unbind
 * nulls those six fields again.
 */
package com.raldadex.activity.customer;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldadex.hunter.R;

public class BindCellphoneActivity$$ViewBinder<T extends BindCellphoneActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Find required view by id referenced from generated code, and assign to field within target object
        View view = (View) finder.findRequiredView(source, R.id.activity_bind_cellphone_tv_country_code, "field 'tvCountryCode' and method 'clickCountryCode'");
        // castView checks that the view is a TextView. The same view also gets the click listener
        // below, so one lookup serves both the field and the method.
        target.tvCountryCode = (TextView) finder.castView(view, R.id.activity_bind_cellphone_tv_country_code, "field 'tvCountryCode'");
        // DebouncingOnClickListener drops a click that comes too soon after a handled one, so a
        // double tap does not call the method twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCountryCode();
            }
        });

        View view1 = (View) finder.findRequiredView(source, R.id.activity_bind_cellphone_et_cellphone, "field 'etCellphone'");
        target.etCellphone = (EditText) finder.castView(view1, R.id.activity_bind_cellphone_et_cellphone, "field 'etCellphone'");

        View view2 = (View) finder.findRequiredView(source, R.id.activity_bind_cellphone_tv_count_down, "field 'tvCountDown'");
        target.tvCountDown = (TextView) finder.castView(view2, R.id.activity_bind_cellphone_tv_count_down, "field 'tvCountDown'");

        View view3 = (View) finder.findRequiredView(source, R.id.activity_bind_cellphone_tv_send_verification_code, "field 'tvSendVerificationCode' and method 'clickSendVerificationCode'");
        target.tvSendVerificationCode = (TextView) finder.castView(view3, R.id.activity_bind_cellphone_tv_send_verification_code, "field 'tvSendVerificationCode'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSendVerificationCode();
            }
        });

        View view4 = (View) finder.findRequiredView(source, R.id.activity_bind_cellphone_et_verification_code, "field 'etVerificationCode'");
        target.etVerificationCode = (EditText) finder.castView(view4, R.id.activity_bind_cellphone_et_verification_code, "field 'etVerificationCode'");

        View view5 = (View) finder.findRequiredView(source, R.id.activity_bind_cellphone_et_password, "field 'etPassword'");
        target.etPassword = (EditText) finder.castView(view5, R.id.activity_bind_cellphone_et_password, "field 'etPassword'");

        // The title-bar right button is bound only as a click target and has no field, so unbind
        // has nothing to clear for it.
        View view6 = (View) finder.findRequiredView(source, R.id.btn_title_right, "method 'clickSave'");
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSave();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tvCountryCode = null;
        target.etCellphone = null;
        target.tvCountDown = null;
        target.tvSendVerificationCode = null;
        target.etVerificationCode = null;
        target.etPassword = null;
    }
}
