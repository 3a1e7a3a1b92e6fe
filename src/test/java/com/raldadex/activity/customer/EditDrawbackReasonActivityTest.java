/*
 * Checks how the refund page gets its "other" reason. The page starts the reason screen, the
 * screen is built from that intent, and its result is fed back to the page. The page's answer is
 * read as the last URL its web view loaded, which is a script call carrying the reason. Each test
 * opens a fresh refund page.
 */
package com.raldadex.activity.customer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.raldadex.hunter.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The refund page asks for its own reason through the reason screen and writes what comes back
 * into the page.
 */
@RunWith(RobolectricTestRunner.class)
public class EditDrawbackReasonActivityTest {

    private CustomerApplyDrawbackActivity page;

    @Before
    public void openRefundPage() {
        page = Robolectric.buildActivity(CustomerApplyDrawbackActivity.class).setup().get();
    }

    /**
     * A null typed value leaves with the top-left button and does not save. The return value is
     * the script URL the page loaded after receiving the result.
     */
    private String reasonWrittenIntoThePage(String pageReason, String typed) {
        page.jumpToOtherReason(pageReason);
        Intent started = shadowOf(page).getNextStartedActivity();
        EditDrawbackReasonActivity editor = Robolectric.buildActivity(EditDrawbackReasonActivity.class, started)
                .setup().get();
        if (typed != null) {
            ((EditText) editor.findViewById(R.id.activity_edit_drawback_reason_et_reason)).setText(typed);
            editor.topRightView.performClick();
        } else {
            editor.topLeftView.performClick();
        }
        // The editor's result code and intent go back with the original intent as the request, as
        // the page would receive them.
        shadowOf(page).receiveResult(started, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        return shadowOf((WebView) page.findViewById(R.id.webView_apply_drawback)).getLastLoadedUrl();
    }

    @Test
    public void aSavedReasonReachesThePage() {
        assertEquals("javascript:androidJs.setDrawbackOtherReason(\"Flight cancelled\")",
                reasonWrittenIntoThePage("Plans changed", "  Flight cancelled "));
    }

    @Test
    public void leavingWithoutSavingLeavesThePagesReason() {
        assertEquals("javascript:androidJs.setDrawbackOtherReason(\"Plans changed\")",
                reasonWrittenIntoThePage("Plans changed", null));
        // With no reason on the page and none saved, the call still runs, with an empty string.
        assertEquals("javascript:androidJs.setDrawbackOtherReason(\"\")",
                reasonWrittenIntoThePage(null, null));
    }
}
