/*
 * Opens CustomerDrawbackActivity before each test, as a user signed in with Screens.USER and
 * served by a FakeServer. The page is a web view of the server's refund list. Its script methods,
 * called directly here, first fetch the order and then act on the answer: jumpToOrderDetails
 * starts the order page, and showOrderDrawback shows the refund-policy popup.
 */
package com.raldadex.activity.customer;

import static com.raldadex.Screens.idle;
import static com.raldadex.Screens.latestPopup;
import static com.raldadex.Screens.started;
import static com.raldadex.activity.customer.OrderPages.details;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.raldadex.Environment;
import com.raldadex.Screens;
import com.raldadex.http.FakeServer;
import com.raldadex.hunter.R;
import com.raldadex.travel.bean.BookingBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The user's refunds, the server's page: its script opens a refunded order, or that order's
 * refund policy.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerDrawbackActivityTest {

    private FakeServer server;
    private CustomerDrawbackActivity page;

    /** Opened as the "me" tab opens it for a signed-in user. */
    @Before
    public void openRefunds() {
        server = FakeServer.install();
        Screens.signIn(Screens.USER);
        page = Screens.open(CustomerDrawbackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CustomerDrawbackActivity.class));
    }

    @Test
    public void theRefundsPageLoadsForTheUserAndOpensAnOrder() {
        String url = shadowOf((WebView) page.findViewById(R.id.webView_drawback)).getLastLoadedUrl();
        // The refund list is loaded with the signed-in user's token in the query.
        assertTrue(url, url.startsWith(Environment.FISH_URL_HOST + "/orders/my_drawback?") && url.contains("token=tok-7"));

        page.jumpToOrderDetails("O17");
        server.answer("/api/v1/orders/O17", details("O17", "show_help", 1));
        idle();
        // The order page is started only after the order answer has arrived, and it receives the
        // fetched order as a BookingBean.
        Intent details = started(page, CustomerOrderDetailsActivity.class);
        assertEquals("O17", ((BookingBean) details.getSerializableExtra(CustomerOrderDetailsActivity.KEY_GET_ORDER_INFOS)).orderId);
    }

    @Test
    public void theScriptOpensTheOrdersRefundPolicy() {
        page.showOrderDrawback("O17", "1");
        server.answer("/api/v1/orders/O17", details("O17", "show_help", 1));
        idle();

        PopupWindow policy = latestPopup();
        assertTrue(policy.isShowing());
        // The refund-policy request that follows the popup must carry values from the order's
        // details answer, the house H3 among them.
        String url = server.take("drawback").getUrl();
        assertTrue(url, url.contains("H3") && url.contains("2024-07-01"));
    }

}
