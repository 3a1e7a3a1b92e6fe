/*
 * Drives the order page into the refund form and back. Both tests open an order page for an order
 * built with "show_help" and 1, press its left button, and keep the CustomerApplyDrawbackActivity
 * intent it starts. That intent opens the form, so the form's result can later be handed back to
 * the same order page through receiveResult. The first test sends the form through its script
 * method and expects the order to be requested again. The second leaves by the title's back button
 * and expects no such request.
 */
package com.raldadex.activity.customer;

import static com.raldadex.Screens.idle;
import static com.raldadex.Screens.started;
import static com.raldadex.Screens.tap;
import static com.raldadex.activity.customer.OrderPages.details;
import static com.raldadex.activity.customer.OrderPages.openDetails;
import static com.raldadex.activity.customer.OrderPages.order;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.raldadex.Environment;
import com.raldadex.Screens;
import com.raldadex.http.FakeServer;
import com.raldadex.hunter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A refund asked for from the order page: the server's refund form of that order opens, and when
 * the form is sent the order page fetches the order again and shows its new state.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerApplyDrawbackActivityTest {

    @Test
    public void theRefundFormOfTheOrderOpensAndTheOrderIsReloadedWhenItIsSent() {
        FakeServer server = FakeServer.install();
        Screens.signIn(Screens.USER);
        // With 1 as the second argument the left button leads to this full-screen form; the
        // special-policy test uses 2 and gets a dialog instead.
        CustomerOrderDetailsActivity details = openDetails(order("show_help", 1));
        details.findViewById(R.id.customer_order_detail_bt_left).performClick();
        Intent apply = started(details, CustomerApplyDrawbackActivity.class);

        CustomerApplyDrawbackActivity form = Screens.open(CustomerApplyDrawbackActivity.class, apply);
        String url = shadowOf((WebView) form.findViewById(R.id.webView_apply_drawback)).getLastLoadedUrl();
        // The form loads the server's new-refund page for order O17, with the signed-in user's
        // token in the query.
        assertTrue(url, url.startsWith(Environment.FISH_URL_HOST + "/orders/O17/drawbacks/new?"));
        assertTrue(url, url.contains("token=tok-7"));

        form.jumpToOrderDetails("O17");
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // Hands the form's result to the order page under the intent that started the form, as the
        // system would on return; without it the page never learns that the form was sent.
        shadowOf(details).receiveResult(apply, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        // The reloaded order comes back in a state that hides the order's root container, which
        // lets the assertion below tell that the page used the new answer.
        server.answer("/api/v1/orders/O17", details("O17", "show_none", 0));
        idle();

        assertEquals(View.GONE, details.findViewById(R.id.customer_order_detail_rl_root_container).getVisibility());
    }

    @Test
    public void leavingTheRefundFormUnsentAsksForNoOrder() {
        FakeServer server = FakeServer.install();
        Screens.signIn(Screens.USER);
        CustomerOrderDetailsActivity details = openDetails(order("show_help", 1));
        details.findViewById(R.id.customer_order_detail_bt_left).performClick();
        Intent apply = started(details, CustomerApplyDrawbackActivity.class);
        CustomerApplyDrawbackActivity form = Screens.open(CustomerApplyDrawbackActivity.class, apply);
        // Drops the requests made while opening both pages, so the check below only sees what
        // leaving the form causes.
        server.requests.clear();

        tap(form, R.id.btn_title_left);
        assertTrue(form.isFinishing());
        shadowOf(details).receiveResult(apply, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        idle();

        assertFalse(server.urls().toString(), server.urls().toString().contains("/api/v1/orders/"));
    }
}
