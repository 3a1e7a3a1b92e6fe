/*
 * Opens an order's help page for a signed-in user and checks the URL it loads: the web host, the
 * order id, the user's token and a locale. The page closes itself when the page script's
 * backToOrder is called. A tel: link is handed to the dialler through the web view client, and the
 * page stays shown.
 */
package com.raldadex.activity.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.raldadex.Environment;
import com.raldadex.Screens;
import com.raldadex.hunter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The help page of an order, as the orders tab and the order page open it: the server's page for
 * that order, for this user, which closes itself through the script's backToOrder.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderHelpActivityTest {

    @Test
    public void theOrdersHelpPageLoadsForTheUserAndClosesWhenThePageSaysSo() {
        Screens.signIn(Screens.USER);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderHelpActivity.class);
        intent.putExtra("orderId", "O17");
        OrderHelpActivity page = Screens.open(OrderHelpActivity.class, intent);

        String url = shadowOf((WebView) page.findViewById(R.id.activity_order_help_container)).getLastLoadedUrl();
        // Starts with the web host and the order's help path for O17, and its query must carry the
        // user's token and a locale.
        assertTrue(url, url.startsWith(Environment.RALDADEX_FIIISH_WEB_HOST + "/orders/O17/help?"));
        assertTrue(url, url.contains("token=tok-7") && url.contains("locale="));

        // Calls the method the page's script calls to go back to the order.
        page.backToOrder();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPhoneLinkOnTheHelpPageOpensTheDiallerAndLeavesThePageShown() {
        Screens.signIn(Screens.USER);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderHelpActivity.class);
        intent.putExtra("orderId", "O17");
        OrderHelpActivity page = Screens.open(OrderHelpActivity.class, intent);
        WebView web = (WebView) page.findViewById(R.id.activity_order_help_container);

        // Returning true means the web view does not try to load the tel: link itself.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4001234567"));

        Intent dial = shadowOf(page).getNextStartedActivity();
        // ACTION_DIAL only opens the dial pad with the number filled in; nothing is called without
        // the user.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:4001234567"), dial.getData());
        assertEquals(View.VISIBLE, web.getVisibility());
    }

}
