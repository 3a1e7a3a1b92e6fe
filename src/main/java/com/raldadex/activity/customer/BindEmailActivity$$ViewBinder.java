/*
 * Connects the bind-email screen's two email fields and two click targets for ButterKnife. bind
 * stores the fields and forwards debounced clicks to clickSave from the title-bar right button and
 * to clickRootContainer from the root container. unbind nulls only the two fields, since the click
 * targets have none.
 */
package com.raldadex.activity.customer;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldadex.hunter.R;

public class BindEmailActivity$$ViewBinder<T extends BindEmailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Find required view by id referenced from generated code, and assign to field within target object
        View view = (View) finder.findRequiredView(source, R.id.activity_bind_email_first, "field 'etFirstEmail'");
        target.etFirstEmail = (EditText) finder.castView(view, R.id.activity_bind_email_first, "field 'etFirstEmail'");

        View view1 = (View) finder.findRequiredView(source, R.id.activity_bind_email_second, "field 'etSecondEmail'");
        target.etSecondEmail = (EditText) finder.castView(view1, R.id.activity_bind_email_second, "field 'etSecondEmail'");

        View view2 = (View) finder.findRequiredView(source, R.id.btn_title_right, "method 'clickSave'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSave();
            }
        });

        // Clicks on the root container view itself are forwarded to clickRootContainer.
        View view3 = (View) finder.findRequiredView(source, R.id.activity_bind_email_root_container, "method 'clickRootContainer'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickRootContainer();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.etFirstEmail = null;
        target.etSecondEmail = null;
    }
}
