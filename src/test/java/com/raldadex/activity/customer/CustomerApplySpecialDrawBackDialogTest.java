/*
 * Checks the third-party refund path of the order page. For an order built with 2 as its second
 * argument, the left button shows CustomerApplySpecialDrawBackDialog, held in the page's
 * applySpecialdrawbackDialog field, instead of starting the refund form. The test then calls the
 * dialog's script method directly and checks its three effects: the clipboard, the toast and the
 * started activity.
 */
package com.raldadex.activity.customer;

import static com.raldadex.Screens.tap;
import static com.raldadex.activity.customer.OrderPages.openDetails;
import static com.raldadex.activity.customer.OrderPages.order;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.raldadex.Environment;
import com.raldadex.Screens;
import com.raldadex.http.FakeServer;
import com.raldadex.hunter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An order refunded through a third party: the order page opens the special refund policy, whose
 * script copies the text the user needs and opens WeChat.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerApplySpecialDrawBackDialogTest {

    @Test
    public void theSpecialPolicyOpensAndItsScriptCopiesTheTextAndOpensWeChat() {
        FakeServer.install();
        Screens.signIn(Screens.USER);
        CustomerOrderDetailsActivity details = openDetails(order("show_help", 2));
        tap(details, R.id.customer_order_detail_bt_left);

        CustomerApplySpecialDrawBackDialog special = details.applySpecialdrawbackDialog;
        assertTrue(special.isShowing());
        String url = shadowOf((WebView) special.getDialog().findViewById(R.id.webView_special_drawback)).getLastLoadedUrl();
        // The dialog's web view loads the special-policy page with the signed-in user's token in
        // the query.
        assertTrue(url, url.startsWith(Environment.FISH_URL_HOST + "/orders/special_policy?") && url.contains("token=tok-7"));

        // Called as the page's script would call it; the first argument is what lands on the
        // clipboard and the second is the toast text.
        special.copyAndOpen("raldadex-service", "Copied, paste it in WeChat");
        ClipboardManager clipboard = (ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("raldadex-service", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied, paste it in WeChat", Screens.toast());
        Intent weChat = shadowOf(details).getNextStartedActivity();
        // The started activity is addressed to the WeChat package.
        assertEquals("com.tencent.mm", weChat.getComponent().getPackageName());
    }

}
