/*
 * Edits one free-text reason in a single field, with a Save button in the title bar. onCreate
 * fills the field and a default result with the incoming reason. Save replaces that result with
 * the trimmed text and closes the screen.
 */
package com.raldadex.activity.customer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.raldadex.AppUtils;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.hunter.R;
import com.raldadex.utils.AlertUtils;

import quabelia.architecture.annotation.FindViewById;

/**
 * Writes the refund's own reason for the refund page. Starts with the page's current reason
 * (CustomerApplyDrawbackActivity.TAG_DRAW_BACK_OTHER_REASON); Save returns the typed reason under
 * KEY_SAVE_REASON. Leaving without saving returns the current reason unchanged, since the page
 * takes the reason from any result that carries data.
 */
public class EditDrawbackReasonActivity extends FishBaseActivity {

    public static final String KEY_SAVE_REASON = "save_reason";

    @FindViewById(id = R.id.activity_edit_drawback_reason_et_reason)
    private EditText etReason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addCenterView(R.layout.activity_edit_drawback_reason, EditDrawbackReasonActivity.class);
        titleChangeToTravel();
        setTitleString(R.string.activity_edit_drawback_reason_title);
        setTopLeftView(AppUtils.getLeftDrawableId());
        setTopRightViewText(getStringMethod(R.string.fish_save));
        topRightView.setOnClickListener(this);

        String currentReason = getIntent().getStringExtra(CustomerApplyDrawbackActivity.TAG_DRAW_BACK_OTHER_REASON);
        // A missing extra becomes an empty reason, so the field, the cursor and the default result
        // all work on a non-null string.
        if (currentReason == null) {
            currentReason = "";
        }
        etReason.setText(currentReason);
        // Puts the cursor at the end of the text, ready for appending.
        etReason.setSelection(currentReason.length());
        setPassintent(new Intent().putExtra(KEY_SAVE_REASON, currentReason));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_title_right) {
            // Trimmed, so a reason of only spaces counts as empty: it is refused with a toast and
            // the screen stays open.
            String reason = etReason.getText().toString().trim();
            if (TextUtils.isEmpty(reason)) {
                AlertUtils.showToastView(this, 0, getStringMethod(R.string.fish_write_empty));
                return;
            }
            // Replaces the default result set in onCreate.
            setPassintent(new Intent().putExtra(KEY_SAVE_REASON, reason));
            setUpdate(true);
            finish();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public String getPageName() {
        return "退款其他原因";
    }
}
